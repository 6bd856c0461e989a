package app.album;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.cylatro.hdcamera.activity.SplashActivity;

/**
 * Countdown for the splash screen. It starts at 6000 ms and drives its handler with message 1.
 */
public final class CountdownTimer {
    public final SplashActivity activity;
    public final boolean allowPause = true;
    public long duration;
    public long endTime;
    /** Each message 1 is one tick: it hands off to the next screen once the time is up, else waits for the next tick. */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountdownTimer.this) {
                long left = endTime - SystemClock.elapsedRealtime();
                if (left <= 0) {
                    activity.scheduleNextScreen();
                } else {
                    sendMessageDelayed(obtainMessage(1), Math.min(left, intervalMillis));
                }
            }
        }
    };
    public final long intervalMillis = 1000;
    public long remainingTime;

    public CountdownTimer(SplashActivity splashActivity) {
        this.activity = splashActivity;
        this.duration = 6000L;
    }

    public final void cancelTimer() {
        // Removes only pending messages whose what is 1.
        this.handler.removeMessages(1);
    }

    /** Remembers the time left and stops the countdown. */
    public final void pause() {
        if (allowPause) {
            long j = this.remainingTime;
            // A new remaining time is recorded only when none is stored yet, so a second pause
            // keeps the value from the first.
            if (j <= 0) {
                if (j <= 0) {
                    // Clamped at zero: endTime 10000 with now at 10400 gives 0, not -400.
                    j = this.endTime - SystemClock.elapsedRealtime();
                    if (j < 0) {
                        j = 0;
                    }
                }
                this.remainingTime = j;
                cancelTimer();
            }
        }
    }

    /** Restarts the countdown with the time left from the last pause. */
    public final void resume() {
        long j = this.remainingTime;
        // Does nothing when no time was saved. Clearing remainingTime afterwards makes a second
        // resume a no-op.
        if (j > 0) {
            this.duration = j;
            this.endTime = SystemClock.elapsedRealtime() + this.duration;
            Handler timerHandler = this.handler;
            timerHandler.sendMessage(timerHandler.obtainMessage(1));
            this.remainingTime = 0L;
        }
    }
}
