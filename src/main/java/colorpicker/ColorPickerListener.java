package colorpicker;

/**
 * Told the colour a ColorSeekBar now shows.
 */
public interface ColorPickerListener {
    void onColorChanged(int color);
}
