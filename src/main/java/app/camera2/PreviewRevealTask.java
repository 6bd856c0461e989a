/*
 * Runnable that finishes switching the camera screen to one of two layouts after a mode change,
 * chosen by the mode passed in. Mode 0 reveals the mosaic view and panoLayout, hides the normal
 * preview surfaces, and resumes the camera if no device is open. Any other mode shows
 * timeLapseLayout and mainRelativeLayout and hides the panorama and overlay views. Both paths
 * re-enable the shutter layout and schedule the activity's delayed task, and they reopen mode
 * selection as their last step.
 */
package app.camera2;

import android.view.SurfaceView;
import android.view.View;

import com.android.camera.ActivityBase;
import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.R;

import travel.ithaka.android.horizontalpickerlib.PickerLayoutManager;

public final class PreviewRevealTask implements Runnable {
    public final ActivityHolder holder;
    public final int mode;

    public PreviewRevealTask(ActivityHolder activityHolder, int mode) {

        this.mode = mode;
        this.holder = activityHolder;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                CameraActivity activity = (CameraActivity) holder.activity;
                activity.findViewById(R.id.blureImage).setVisibility(View.INVISIBLE);
                activity.shutterLayout.setEnabled(true);
                activity.scheduleDelayedTask(500L);
                // The camera is resumed only when the static ActivityBase.cameraDevice is null; an
                // open device is left as it is.
                if (ActivityBase.cameraDevice == null) {
                    activity.resumeCamera();
                }
                try {
                    // Each view change sits in its own try block, so an exception on one view does
                    // not stop the rest of the switch.
                    if (activity.mosaicView != null) {
                        activity.mosaicView.setAlpha(1.0f);
                        activity.mosaicView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }
                try {
                    SurfaceView previewSurface = activity.previewSurface;
                    if (previewSurface != null) {
                        // Both alpha and visibility are changed, so the surface is transparent as
                        // well as removed from the layout.
                        previewSurface.setAlpha(0.0f);
                        activity.previewSurface.setVisibility(View.GONE);
                    }
                } catch (Exception e2) {
                }
                try {
                    if (CameraActivity.glRootView != null) {
                        CameraActivity.glRootView.setAlpha(0.0f);
                        CameraActivity.glRootView.setVisibility(View.GONE);
                    }
                } catch (Exception e3) {
                }
                activity.findViewById(R.id.blureImage2).setVisibility(View.GONE);
                activity.findViewById(R.id.blureImage).setVisibility(View.GONE);
                activity.panoLayout.setVisibility(View.VISIBLE);
                activity.timeLapseLayout.setVisibility(View.GONE);
                activity.mainRelativeLayout.setVisibility(View.GONE);
                // Reopening selection comes after every layout change, so
                // ActivityHolder.selectedView accepts the next mode only once this switch has
                // finished.
                PickerLayoutManager.selectionEnabled = true;
                return;
            default:
                ActivityHolder activityHolder = this.holder;
                try {
                    if (CameraActivity.glRootView != null) {
                        CameraActivity.glRootView.setAlpha(0.0f);
                        CameraActivity.glRootView.setVisibility(View.GONE);
                    }
                } catch (Exception e5) {
                }
                CameraActivity activity2 = (CameraActivity) activityHolder.activity;
                activity2.shutterLayout.setEnabled(true);
                activity2.scheduleDelayedTask(500L);
                activity2.findViewById(R.id.blureImage2).setVisibility(View.GONE);
                activity2.findViewById(R.id.blureImage).setVisibility(View.GONE);
                activity2.panoLayout.setVisibility(View.GONE);
                activity2.timeLapseLayout.setVisibility(View.VISIBLE);
                activity2.mainRelativeLayout.setVisibility(View.VISIBLE);
                activity2.overlayLayout.setVisibility(View.GONE);
                CameraActivity.overlayImage.setVisibility(View.GONE);
                PickerLayoutManager.selectionEnabled = true;
                return;
        }
    }
}
