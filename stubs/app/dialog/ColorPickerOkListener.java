// Stand-in for the colour-picker library's OK-button handler (not served here): hands the picked
// colour to the listener.
package app.dialog;

import android.content.DialogInterface;

import app.colorpicker.ColorPickerClickListener;
import app.colorpicker.ColorPickerDialog;

public class ColorPickerOkListener implements DialogInterface.OnClickListener {
    private final ColorPickerDialog dialog;
    private final ColorPickerClickListener listener;

    public ColorPickerOkListener(ColorPickerDialog dialog, ColorPickerClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        int color = dialog.pickerView.selectedColor;
        listener.onColorsSelected(color, new Integer[]{color});
    }
}
