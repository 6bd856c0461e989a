/*
 * A single callback that carries the chosen mode as an int.
 */
package mode;

/** Told which mode was chosen. */
public interface ModeSelectionListener {
    void onModeSelected(int mode);
}
