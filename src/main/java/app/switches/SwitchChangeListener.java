/*
 * One callback per flip, given the SISwitch that changed and its new checked state.
 */
package app.switches;

import com.cylatro.hdcamera.views.siswitch.SISwitch;

/**
 * Told when the user flips an SISwitch.
 */
public interface SwitchChangeListener {
    void onCheckedChanged(SISwitch switchView, boolean isChecked);
}
