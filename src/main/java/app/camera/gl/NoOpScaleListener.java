/*
 * Accepts every scale gesture start and scale event by returning true, but does nothing on any of
 * them, so pinches have no effect.
 */
package app.camera.gl;

import android.view.ScaleGestureDetector;

public final class NoOpScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    }
}
