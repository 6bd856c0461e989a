/*
 * A single callback carrying the newly selected tick index.
 */
package picker;

/**
 * Told the index of the value a tick bar (ProExposureSeekBar) now points at.
 */
public interface ValueChangeListener {
    void onValueSelected(int index);
}
