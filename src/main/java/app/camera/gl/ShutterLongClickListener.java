/*
 * Handles a long press in one of two ways, chosen by action. For a preview session the press is
 * consumed with no further effect. For the activity it logs a Camera_Bottom ShutterLongPress
 * event. It then sets isLongPress unless the camera is switching or the current mode is video or
 * short video. Both paths return true, so every long press is consumed.
 */
package app.camera.gl;

import android.view.ScaleGestureDetector;
import android.view.View;

import app.camera2.AdGate;

import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.util.StaticUtils;
import com.cylatro.hdcamera.util.enums.Modes;

import session.CameraSession;

/** Long-click handler: action 0 for the preview session, otherwise the shutter of a {@link CameraActivity}. */
public final class ShutterLongClickListener implements View.OnLongClickListener {

    public final int action;
    public final Object target;

    /**
     * target must be a CameraSession for action 0 and a CameraActivity for any other action,
     * because onLongClick casts it that way.
     */
    public ShutterLongClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (action) {
            case 0:
                CameraSession cam = (CameraSession) target;
                if (!((ScaleGestureDetector) cam.scaleDetector).isInProgress()) {
                    cam.getClass();
                }
                return true;
            default:
                CameraActivity activity = (CameraActivity)target;
                AdGate.logCustomEvent(activity, "Camera_Bottom", "ShutterLongPress");
                if (!activity.isSwitchingCamera && StaticUtils.currentMode != Modes.VIDEO.ordinal() && StaticUtils.currentMode != Modes.SHORT_VIDEO.ordinal()) {
                    activity.isLongPress = true;
                }
                return true;
        }
    }
}
