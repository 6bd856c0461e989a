/*
 * Returning true consumes the touch; both kinds only decide that and take no other action
 * themselves.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

import com.cylatro.hdcamera.CameraActivity;

import travel.ithaka.android.horizontalpickerlib.PickerLayoutManager;

/**
 * Touch filters of the camera screen: kind 3 keeps the mode picker still while a mode switch is
 * running; kind 2 hands the touch to the screen's gesture detector.
 */
public final class RecyclerTouchListener implements View.OnTouchListener {
    public final int kind;
    public final CameraActivity activity;

    public RecyclerTouchListener(int kind) {
        this(kind, null);
    }

    public RecyclerTouchListener(int kind, CameraActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (kind == 2) {
            // Without a detector the touch passes on; otherwise the detector's own answer decides.
            return activity.gestureDetector != null && activity.gestureDetector.onTouchEvent(event);
        }
        // Kinds other than 2 block touches exactly while the picker's static selectionEnabled flag
        // is false.
        return !PickerLayoutManager.selectionEnabled;
    }
}
