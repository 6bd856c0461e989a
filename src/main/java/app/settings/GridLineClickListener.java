/*
 * Handles taps on the grid-line setup screen, with the selector fixed at construction deciding
 * which button this listener serves. Selectors 0 to 3 each log an analytics event, pass a grid
 * code from 1 to 4 to Si.setGridLines and then ask the activity to refresh its selection. Any
 * other selector acts as the back button and goes through the activity's back-press dispatcher.
 */
package app.settings;

import android.view.View;

import com.cylatro.hdcamera.activity.cam_setting_activity.GridLineSetupActivity;
import com.cylatro.hdcamera.util.Si;

import app.camera2.AdGate;

public final class GridLineClickListener implements View.OnClickListener {

    /**
     * Chosen by whoever builds the listener: 0 to 3 match the four grid buttons in order, and any
     * other value means back.
     */
    public final int selector;

    public final GridLineSetupActivity activity;

    public GridLineClickListener(GridLineSetupActivity gridLineSetupActivity, int selector) {
        this.selector = selector;
        this.activity = gridLineSetupActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        GridLineSetupActivity gridLineSetupActivity = this.activity;
        switch (this.selector) {
            case 0:
                AdGate.logCustomEvent(gridLineSetupActivity, "Setting_Grid", "3_3 Button");
                // The stored codes are the selector plus one. 3x3 is 1, 4x4 is 2, center grid is
                // 3 and angular is 4, as the camera and the settings row read them.
                Si.setGridLines(gridLineSetupActivity, 1);
                // Runs after setGridLines in each grid case, so the screen is refreshed only once
                // the new code has been passed on.
                gridLineSetupActivity.applyGridSelection();
                break;
            case 1:
                AdGate.logCustomEvent(gridLineSetupActivity, "Setting_Grid", "4_4 Button");
                Si.setGridLines(gridLineSetupActivity, 2);
                gridLineSetupActivity.applyGridSelection();
                break;
            case 2:
                AdGate.logCustomEvent(gridLineSetupActivity, "Setting_Grid", "Center_Grid_Button");
                Si.setGridLines(gridLineSetupActivity, 3);
                gridLineSetupActivity.applyGridSelection();
                break;
            case 3:
                AdGate.logCustomEvent(gridLineSetupActivity, "Setting_Grid", "Angular_Button");
                Si.setGridLines(gridLineSetupActivity, 4);
                gridLineSetupActivity.applyGridSelection();
                break;
            default:
                // Going through the dispatcher rather than calling finish lets any registered back
                // callbacks run before the default back handling.
                gridLineSetupActivity.getOnBackPressedDispatcher().onBackPressed();
                break;
        }
    }
}
