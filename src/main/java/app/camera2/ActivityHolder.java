package app.camera2;

import com.cylatro.hdcamera.CameraActivity;

/**
 * Wraps the activity for the Runnable tasks; the reference is final and never changes.
 */
public final class ActivityHolder {
    public final CameraActivity activity;

    public ActivityHolder(CameraActivity cameraActivity) {

        this.activity = cameraActivity;
    }
}
