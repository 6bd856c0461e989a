package base;

import android.os.Looper;

/**
 * Thread checks for the flag cache.
 */
public final class InterpolatorSpec {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
