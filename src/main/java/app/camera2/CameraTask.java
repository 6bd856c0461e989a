/*
 * Runnable that performs one of two camera-screen actions, chosen by the mode fixed at
 * construction, on the CameraActivity it reaches through the owning CameraAsyncTask's uiTask. Mode
 * 0 reports that a capture has started, cancels three pending activity callbacks and disables the
 * gallery and flash buttons. Every other mode hands the activity to
 * CameraActivity.startCaptureDelay.
 */
package app.camera2;

import android.widget.ImageView;

import com.cylatro.hdcamera.CameraActivity;

import capture.CameraAsyncTask;
import session.CameraSession;
import app.camera.gl.CameraUiTask;

public final class CameraTask implements Runnable {

    /**
     * 0 selects the capture-start steps; any other value, for example 1, selects the delayed
     * capture start.
     */
    public final int mode;
    public final CameraAsyncTask owner;

    public CameraTask(CameraAsyncTask ownerTask, int mode) {
        this.mode = mode;
        this.owner = ownerTask;
    }

    @Override
    public final void run() {
        CameraAsyncTask owner = this.owner;

        switch (mode) {
            case 0:
                // owner.uiTask is cast to CameraUiTask here and again at each later step, so a
                // task of another type throws ClassCastException before any activity method runs.
                CameraUiTask uiTask0 = (CameraUiTask) owner.uiTask;
                CameraActivity activity0 = uiTask0.activity;
                CameraSession cameraController = CameraActivity.cameraController2;
                activity0.onCaptureStarted();
                CameraUiTask uiTask1 = (CameraUiTask) owner.uiTask;
                CameraActivity activity1 = uiTask1.activity;
                activity1.cancelSecondaryDelayedTask();

                CameraUiTask uiTask2 = (CameraUiTask) owner.uiTask;
                CameraActivity activity2 = uiTask2.activity;
                activity2.cancelTimeout();

                CameraUiTask uiTask3 = (CameraUiTask) owner.uiTask;
                CameraActivity activity3 = uiTask3.activity;
                activity3.cancelUiRunnable();

                CameraUiTask uiTask4 = (CameraUiTask) owner.uiTask;
                CameraActivity activity4 = uiTask4.activity;
                ImageView galleryButton5 = activity4.galleryButton;

                // A disabled button ignores taps, and nothing in this task enables either button
                // again.
                galleryButton5.setEnabled(false);

                CameraUiTask uiTask5 = (CameraUiTask) owner.uiTask;
                CameraActivity activity5 = uiTask5.activity;
                ImageView flashButton6 = activity5.flashButton2;
                flashButton6.setEnabled(false);
                break;

            default:
                CameraUiTask uiTask = (CameraUiTask) owner.uiTask;
                CameraActivity activity = uiTask.activity;
                CameraActivity.startCaptureDelay(activity);
                break;
        }
    }
}
