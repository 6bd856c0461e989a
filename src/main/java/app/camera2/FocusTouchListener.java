/*
 * Touch listener that passes every event first to the focus view's onTouchUp and then to the
 * activity's onCameraTouch. It returns true to consume the event, so the view's own touch handling
 * is skipped.
 */
package app.camera2;

import android.view.MotionEvent;
import android.view.View;

import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.otherModule.camera.CameraFocusView;

public final class FocusTouchListener implements View.OnTouchListener {
    public final CameraActivity activity;
    public final CameraFocusView focusView;

    public FocusTouchListener(CameraActivity cameraActivity, CameraFocusView cameraFocusView) {
        this.activity = cameraActivity;
        this.focusView = cameraFocusView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.focusView.onTouchUp(motionEvent);
        this.activity.onCameraTouch(motionEvent);
        return true;
    }
}
