/*
 * Passes every touch on the view to the session's scale detector, if there is one, without
 * consuming the touch.
 */
package input;

import android.view.MotionEvent;
import android.view.View;

import session.CameraSession;

/**
 * Touches on the GL preview go to the session's pinch detector (kind 3); a tap (kind 11) is taken
 * by the view so it does not fall through to the layouts below.
 */
public final class SessionTouchListener implements View.OnTouchListener, View.OnClickListener {
    public final int kind;
    public final CameraSession session;

    public SessionTouchListener(int kind, CameraSession session) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (session.scaleDetector != null) {
            session.scaleDetector.onTouchEvent(event);
        }
        // Returning false leaves the event unconsumed, so the view's own handling, including click
        // detection, still runs.
        return false;
    }

    @Override
    public void onClick(View view) {
    }
}
