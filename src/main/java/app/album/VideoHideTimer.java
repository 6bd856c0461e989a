/*
 * A CountDownTimer ticking once per second whose finish action depends on which constructor built
 * it. target holds either the activity or the callback, and onFinish casts it according to mode.
 * onTick does nothing in either mode, so only the end of the countdown has an effect.
 */
package app.album;

import android.os.CountDownTimer;
import android.view.View;

import com.cylatro.hdcamera.activity.VideoViewerActivity;

import timer.FinishCallback;

/**
 * Mode 0 hides the video seek controls after three seconds; mode 1 hands the finish to a callback.
 */
public final class VideoHideTimer extends CountDownTimer {
    public final int mode;
    public final Object target;
    /**
     * The caller sets the duration in milliseconds. Example: 5000 runs the callback once, about
     * five seconds after start().
     */
    public VideoHideTimer(long millisInFuture, FinishCallback callback) {
        super(millisInFuture, 1000L);
        mode = 1;
        target=callback;
    }

    /**
     * Neither constructor starts the timer, so the owner must call start(). Calling start() again
     * after cancel() restarts the full three seconds.
     */
    public VideoHideTimer(VideoViewerActivity videoViewerActivity) {
        super(3000L, 1000L);
        mode = 0;
        target = videoViewerActivity;
    }

    @Override
    public final void onFinish() {
        // Any mode other than 0 takes the callback path. The constructors only ever set 0 or 1.
        switch (mode) {
            case 0: {
                ((VideoViewerActivity)target).seekLayout.setVisibility(View.GONE);
                break;
            }
            default: {
                ((FinishCallback)target).onFinish();
                break;
            }
        }
    }
    @Override
    public final void onTick(long millisUntilFinished) {
        switch (mode) {
            case 0: {
                break;
            }
            case 1: {
                break;
            }
        }
    }
}
