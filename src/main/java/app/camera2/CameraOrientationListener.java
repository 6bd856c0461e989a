/*
 * Turns device orientation events into rotation state on the host activity, with three behaviours
 * picked by the constructor mode. Each mode ignores ORIENTATION_UNKNOWN (-1), smooths the new
 * angle against its previous smoothed value through CameraOpener, adds the display rotation and
 * stores the sum only when it changes. Mode 0 also feeds the rotation into the recorder's
 * orientation hint in intent mode and clears a first-use hint preference when handler message 7
 * was pending. The default mode passes the rotation to the Camera's orientation listeners and
 * restarts when message 6 was pending. Modes 0 and 1 cast the base to CameraActivity, other modes
 * to Camera.
 */
package app.camera2;

import android.content.Context;
import android.os.Handler;
import android.view.OrientationEventListener;

import com.android.camera.ActivityBase;
import com.android.camera.Camera;
import camera.settings.OrientationListener;
import camerautil.CameraOpener;
import camerautil.OrientationHelper.PreferencesEditor;
import camerautil.VideoRecorder;
import com.cylatro.hdcamera.CameraActivity;

public final class CameraOrientationListener extends OrientationEventListener {
    public final int mode;
    public final ActivityBase base;

    public CameraOrientationListener(ActivityBase camera, Context context, int mode) {
        super(context);
        this.mode = mode;
        base = camera;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        // Used only by the listener loop in the default branch.
        int index = 0;
        ActivityBase activityBase = base;
        switch (mode) {
            case 0:
                if (orientation != -1) {
                    CameraActivity cameraActivity = (CameraActivity) activityBase;
                    // The smoothed value is stored back, so the next event is smoothed against it.
                    // Adding display rotation gives the value compared with rotationCompensation.
                    cameraActivity.smoothedOrientation = CameraOpener.smoothOrientation(orientation, cameraActivity.smoothedOrientation);
                    int rotation = cameraActivity.smoothedOrientation + CameraOpener.getDisplayRotation(cameraActivity);
                    if (cameraActivity.rotationCompensation != rotation) {
                        cameraActivity.rotationCompensation = rotation;
                        if (cameraActivity.isIntentMode()) {
                            VideoRecorder recorder = cameraActivity.cameraController;
                            // The stored sum is not wrapped, so the hint is reduced mod 360; e.g.
                            // a stored 390 gives a hint of 30.
                            int hint = cameraActivity.rotationCompensation % 360;
                            // A recorder in state 5 rejects the hint with a RuntimeException that
                            // propagates out of the orientation callback.
                            if (recorder.state == 5) {
                                throw new RuntimeException("setOrientationHint called on an already released recorder!");
                            }
                            recorder.orientationHint = hint;

                            if (recorder.recorderState == 1) {
                                throw null;
                            }
                        }
                    }
                    Handler handler = cameraActivity.cameraHandler;
                    // The pending message is removed so its handler never sees it; the preference
                    // is written only when one was queued.
                    if (handler.hasMessages(7)) {
                        handler.removeMessages(7);
                        PreferencesEditor editor = (PreferencesEditor) cameraActivity.cameraPreferences.edit();
                        editor.putBoolean("pref_video_first_use_hint_shown_key", false);
                        editor.apply();
                    }
                    return;
                }
                return;
            case 1:
                if (orientation != -1) {
                    CameraActivity cameraActivity2 = (CameraActivity) activityBase;
                    // Mode 1 only tracks rotation, using panoDeviceOrientation as its smoothing
                    // state.
                    cameraActivity2.panoDeviceOrientation = CameraOpener.smoothOrientation(orientation, cameraActivity2.panoDeviceOrientation);
                    int rotation2 = cameraActivity2.panoDeviceOrientation + CameraOpener.getDisplayRotation(cameraActivity2);
                    if (cameraActivity2.rotationCompensation != rotation2) {
                        cameraActivity2.rotationCompensation = rotation2;
                        return;
                    }
                    return;
                }
                return;
            default:
                if (orientation != -1) {
                    Camera camera = (Camera) activityBase;
                    camera.smoothedOrientation = CameraOpener.smoothOrientation(orientation, camera.smoothedOrientation);
                    int displayOrientation = camera.smoothedOrientation + CameraOpener.getDisplayRotation(camera);
                    if (camera.displayOrientation != displayOrientation) {
                        camera.displayOrientation = displayOrientation;
                        // Slot 1 is null and is skipped by the null check below; the loop bound of
                        // 10 equals the array length.
                        OrientationListener[] orientationListenerArr = {camera.orientationListener0, null, camera.orientationListener2, camera.orientationListener3, camera.orientationListener4, camera.orientationListener5, camera.orientationListener6, camera.orientationListener7, camera.orientationListener8, camera.orientationListener9};
                        for (; index < 10; index++) {
                            OrientationListener listener = orientationListenerArr[index];
                            if (listener != null) {
                                listener.setOrientation(displayOrientation);
                            }
                        }
                    }
                    // As in mode 0, the pending message is consumed here and replaced by a direct
                    // restart call.
                    if (camera.orientationHandler.hasMessages(6)) {
                        camera.orientationHandler.removeMessages(6);
                        Camera.restartAfterOrientation(camera);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
