// Stand-in for the colour-picker library's OK-button listener (not served here).
package app.colorpicker;

public interface ColorPickerClickListener {
    void onColorsSelected(int selectedColor, Integer[] allColors);
}
