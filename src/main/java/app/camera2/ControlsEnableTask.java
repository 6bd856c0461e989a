/*
 * Runnable that re-enables the shutter buttons and flash icon on the activity held by an
 * ActivityHolder, then completes one of two transitions chosen by its mode.
 */
package app.camera2;

import android.view.View;

import com.cylatro.hdcamera.CameraActivity;

import travel.ithaka.android.horizontalpickerlib.PickerLayoutManager;

public final class ControlsEnableTask implements Runnable {
    public final ActivityHolder holder;
    public final int mode;

    public ControlsEnableTask(ActivityHolder activityHolder, int mode) {

        this.mode = mode;
        this.holder = activityHolder;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ActivityHolder activityHolder = this.holder;
                activityHolder.activity.shutterButton.setEnabled(true);
                activityHolder.activity.shutterButton2.setEnabled(true);
                activityHolder.activity.flashIcon.setEnabled(true);
                // Mode 0 also clears the static effectsLayoutManager flag and hides the shared
                // overlayImage, but leaves mode selection closed.
                CameraActivity.effectsLayoutManager = false;
                CameraActivity.overlayImage.setVisibility(View.GONE);
                return;
            default:
                ActivityHolder activityHolder2 = this.holder;
                activityHolder2.activity.shutterButton.setEnabled(true);
                activityHolder2.activity.shutterButton2.setEnabled(true);
                activityHolder2.activity.flashIcon.setEnabled(true);
                activityHolder2.activity.setupProControls();
                // Only this branch reopens mode selection. ActivityHolder.selectedView closes it
                // before starting a CameraTask and ignores every later stop until it is true
                // again.
                PickerLayoutManager.selectionEnabled = true;
                return;
        }
    }
}
