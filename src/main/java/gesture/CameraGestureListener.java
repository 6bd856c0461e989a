/*
 * Gesture callbacks for the camera activity: only a fling is handled, and it asks the indicator
 * container to dismiss its settings popup.
 */
package gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.cylatro.hdcamera.CameraActivity;

/**
 * Gestures on the time-lapse screen (kind 2): a swipe across closes the settings popup of the
 * indicator controls.
 */
public final class CameraGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final int kind;
    public final CameraActivity activity;

    public CameraGestureListener(int kind, CameraActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The dismiss call's result is reported as whether the fling was consumed; other gestures
        // keep SimpleOnGestureListener's defaults, which return false.
        return activity.indicatorContainer.dismissSettingPopup();
    }
}
