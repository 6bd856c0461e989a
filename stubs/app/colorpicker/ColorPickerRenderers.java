// Stand-in for the colour-picker library's renderer factory (not served here): the wheel type is
// only kept.
package app.colorpicker;

import com.cylatro.hdcamera.views.colorpicker.ColorPickerView;

public final class ColorPickerRenderers {
    private ColorPickerRenderers() {
    }

    public static Object forWheelType(ColorPickerView.WHEEL_TYPE type) {
        return type;
    }
}
