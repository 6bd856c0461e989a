// Stand-in for the colour-picker library's dialog builder (not served here): an AlertDialog
// holding a ColorPickerView.
package app.colorpicker;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.cylatro.hdcamera.views.colorpicker.ColorPickerView;

public class ColorPickerDialog {
    public final AlertDialog.Builder builder;
    public final ColorPickerView pickerView;
    public final Integer[] initialColors = new Integer[1];
    public boolean colorEditEnabled;

    private ColorPickerDialog(Context context) {
        builder = new AlertDialog.Builder(context);
        pickerView = new ColorPickerView(context);
    }

    public static ColorPickerDialog with(Context context) {
        return new ColorPickerDialog(context);
    }

    public AlertDialog build() {
        if (initialColors[0] != null) pickerView.selectedColor = initialColors[0];
        builder.setView(pickerView);
        return builder.create();
    }
}
