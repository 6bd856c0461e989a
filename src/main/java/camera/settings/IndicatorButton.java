/*
 * One static resource id shared by all callers, 0 until setImageResourceId first runs.
 */
package camera.settings;

/** The icon every indicator button draws behind its setting's icon. */
public final class IndicatorButton {
    public static int imageResourceId;

    private IndicatorButton() {
    }

    public static void setImageResourceId(int resId) {
        imageResourceId = resId;
    }
}
