/*
 * Runs one step of a capture sequence chosen by taskId, always reaching the activity through
 * source.target, which must be a FocusShootListener or the cast throws. Task 1 sleeps, so it must
 * run off the UI thread; after taking the photo it queues task 3 on the UI thread, and since 3 has
 * no case it takes the default path. Every path other than 1 builds a Handler on the current
 * thread, which therefore needs a Looper.
 */
package app.camera2;

import android.os.Handler;

import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.util.ConstantsKt;
import com.cylatro.hdcamera.util.StaticUtils;

import app.camera.CameraController;
import capture.CameraAsyncTask;

// Task 1 waits briefly, then takes the photo; the other tasks post a CameraStartupTask on a Handler
public final class DelayedCaptureTask implements Runnable {
    public final int taskId;
    public final CameraAsyncTask source;

    public DelayedCaptureTask(CameraAsyncTask source, int taskId) {
        this.taskId = taskId;
        this.source = source;
    }

    @Override
    public final void run() {
        int i = this.taskId;
        switch (i) {
            case 0: {
                CameraAsyncTask caller = this.source;
                caller.getClass();
                new Handler().post(new CameraStartupTask(((FocusShootListener) caller.target).activity, 9));
                break;
            }
            case 1: {
                FocusShootListener listener = (FocusShootListener) source.target;
                try {
                    // A short pause before capture; an interrupt lands in the catch below and
                    // skips the photo.
                    Thread.sleep(650);
                    if (CameraActivity.cameraController2 != null) {
                        CameraActivity activity = listener.activity;
                        // The countdown flag and the premium filter count are set before
                        // takePhoto, which gets the shutter-sound setting and the mode for
                        // StaticUtils.currentMode.
                        activity.countdownActive = true;
                        activity.countPremiumFilterCapture();
                        CameraController cameraController = (CameraController) CameraActivity.cameraController2.controller;
                        boolean captureType = activity.getConfig().isShutterSound();
                        cameraController.takePhoto(activity.dimOverlay, captureType, ConstantsKt.getModes(StaticUtils.currentMode));

                        activity.runOnUiThread(new DelayedCaptureTask(source, 3));
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            }
            case 2:
                new Handler().post(new CameraStartupTask(((FocusShootListener) source.target).activity, 9));
                break;
            default:
                new Handler().post(new CameraStartupTask(((FocusShootListener) source.target).activity, 9));
                break;
        }
    }
}
