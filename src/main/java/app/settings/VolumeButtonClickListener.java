/*
 * Handles clicks on the volume button action screen. Index 0 goes back, index 1 logs CameraShutter
 * and stores 0 through Si.setVolumeKey, and any other index logs SystemVolume and stores 1; each
 * save is followed by updateVolumeKeySelection.
 */
package app.settings;

import android.view.View;

import app.camera2.AdGate;
import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.activity.cam_setting_activity.VolumeButtonActionActivity;
import com.cylatro.hdcamera.util.Si;

import java.util.ArrayList;

/**
 * Click handler for the volume button action screen; the index selects the action.
 */
public final class VolumeButtonClickListener implements View.OnClickListener {
    /**
     * Offset by one from the stored value, since 0 means back: index 1 saves 0 and index 2 saves
     * 1.
     */
    public final int index;
    public final VolumeButtonActionActivity activity;

    public VolumeButtonClickListener(VolumeButtonActionActivity volumeButtonActionActivity, int index) {
        this.index = index;
        this.activity = volumeButtonActionActivity;
    }

    @Override
    public final void onClick(View view) {
        VolumeButtonActionActivity activity = this.activity;
        switch (index) {
            case 0: {
                int defaultIndex = VolumeButtonActionActivity.DEFAULT_INDEX;
                // Back goes through the activity's dispatcher, so callbacks registered there get
                // the event first; nothing is saved.
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 1: {
                int defaultIndex = VolumeButtonActionActivity.DEFAULT_INDEX;
                ArrayList activities = CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(activity, "Setting_VolumeButtonAction", "CameraShutter");
                Si.setVolumeKey(activity, 0);
                activity.updateVolumeKeySelection();
                return;
            }
            // Every index other than 0 and 1, not just 2, selects SystemVolume.
            default: {
                int defaultIndex = VolumeButtonActionActivity.DEFAULT_INDEX;
                ArrayList activities = CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(activity, "Setting_VolumeButtonAction", "SystemVolume");
                Si.setVolumeKey(activity, 1);
                activity.updateVolumeKeySelection();
                return;
            }
        }
    }
}
