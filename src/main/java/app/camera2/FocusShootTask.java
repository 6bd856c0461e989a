/*
 * Runs on the thread started by FocusShootListener. With flash on, task 0 hands the listener to
 * CameraAsyncTask with code 2 instead of capturing here. With flash off it captures, then queues
 * task 1 on the UI thread, whose default path creates its Handler there. Exceptions during capture
 * are swallowed, so a failed photo queues no follow-up.
 */
package app.camera2;

import android.os.Handler;

import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.util.ConstantsKt;
import com.cylatro.hdcamera.util.StaticUtils;
import com.cylatro.hdcamera.util.enums.Flash;

import app.camera.CameraController;
import capture.CameraAsyncTask;

// Task 0 takes the photo after focusing (through CameraAsyncTask when the flash is on);
// any other task posts a CameraStartupTask on a Handler
public final class FocusShootTask implements Runnable {
        public final int taskId;
        public final FocusShootListener listener;

        public FocusShootTask(FocusShootListener listener, int taskId) {
            this.taskId = taskId;
            this.listener = listener;
        }

        @Override
        public final void run() {
            switch (taskId) {
                case 0: {
                    CameraActivity activity = listener.activity;
                    if (StaticUtils.flashMode != Flash.OFF) {
                        new CameraAsyncTask(2, listener).execute(new Void[0]);
                    } else {
                        try {
                            if (CameraActivity.cameraController2 != null) {
                                // The countdown flag and premium filter count are updated before
                                // takePhoto, matching the delayed capture path.
                                activity.countdownActive = true;
                                activity.countPremiumFilterCapture();
                                CameraController cameraController = (CameraController) CameraActivity.cameraController2.controller;
                                cameraController.takePhoto(activity.dimOverlay, activity.getConfig().isShutterSound(), ConstantsKt.getModes(StaticUtils.currentMode));
                                activity.runOnUiThread(new FocusShootTask(listener, 1));
                            }
                        } catch (Exception e) {

                        }
                    }
                    break;
                }
                    
                default: {
                    FocusShootListener listener = this.listener;
                    listener.getClass();
                    // Handler() binds to the current thread's Looper, which exists when this path
                    // is reached through runOnUiThread.
                    new Handler().post(new CameraStartupTask(listener.activity, 9));
                    break;
                }
            }
        }
    }
