/*
 * A static helper that lets a screen's content extend into a display cutout on the short edges;
 * below API 28 it changes nothing.
 */
package display;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/** The camera screen draws under a display cutout. */
public final class WindowSetup {
    private WindowSetup() {
    }

    public static void apply(Activity activity) {
        // layoutInDisplayCutoutMode exists only from API 28 onward.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // The edited params take effect only once they are set back on the window.
            activity.getWindow().setAttributes(lp);
        }
    }
}
