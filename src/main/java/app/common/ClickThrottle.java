package app.common;

import android.os.SystemClock;

/** Drops taps that come sooner than a given time after the last accepted one. */
public final class ClickThrottle {

    private static long lastClickTime;

    /** True when the last accepted tap was less than intervalMillis ago; otherwise records this tap. */
    public static boolean isTooSoon(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
