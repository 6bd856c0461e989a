/*
 * True only on the main thread; a thread with no looper gets null from myLooper, so the result is
 * false.
 */
package base;

import android.os.Looper;

/**
 * Thread checks for the flag cache.
 */
public final class ThreadCheck {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
