/*
 * Static helpers shared by the app's screens: a global tap throttle and formatters for file sizes,
 * durations and dates. The throttle keeps one static timestamp that every caller reads and writes.
 * A tap accepted on one button therefore delays taps on every other button that checks it.
 */
package app.common;

import android.os.SystemClock;

import java.util.Locale;

/** Drops taps that come sooner than a given time after the last accepted one. */
public final class ClickThrottle {

    /**
     * Zero means no tap has been recorded yet, so the first check always passes. The value comes
     * from the monotonic elapsed-realtime clock, so changing the wall clock does not affect
     * throttling.
     */
    private static long lastClickTime;

    /** True when the last accepted tap was less than intervalMillis ago; otherwise records this tap. */
    public static boolean isTooSoon(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        // Example: last accepted tap at 10000 and now 10300 with interval 500 gives 300 < 500, so
        // the method returns true and the timestamp stays at 10000.
        if (lastClickTime != 0 && now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** Records a tap now, so the next isTooSoon check counts from it. */
    public static void touch() {
        lastClickTime = SystemClock.elapsedRealtime();
    }

    /** The same check as isTooSoon, under the name the viewer's buttons call. */
    public static boolean isClickTooSoon(long intervalMillis) {
        return isTooSoon(intervalMillis);
    }

    /** Bytes as B, KB, MB or GB with one decimal, e.g. 1536 gives "1.5 KB". */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        // unit is floor(log2(bytes)) / 10. For 1536 the highest set bit is 10, so unit is 1 and
        // the divisor is 1024, giving 1.5; index 1 of the padded letter string gives K.
        int unit = (63 - Long.numberOfLeadingZeros(bytes)) / 10;
        return String.format(Locale.US, "%.1f %sB", bytes / (double) (1L << (unit * 10)), " KMGTPE".charAt(unit));
    }

    /** A seek position in milliseconds, written as formatDuration writes it. */
    public static String formatTime(long millis) {
        return formatDuration(millis);
    }

    /** The day of a time, as the favourites' section keys compare it ("15 Dec 2026"). */
    public static String formatDate(long timeMillis) {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe;
        // month names follow the default locale.
        return new java.text.SimpleDateFormat("dd MMM yyyy", java.util.Locale.getDefault()).format(new java.util.Date(timeMillis));
    }

    /** A duration in milliseconds as m:ss, or h:mm:ss from one hour up. */
    public static String formatDuration(long millis) {
        // Sub-second remainders are truncated. Example: 3725999 ms gives 3725 s, which prints as
        // 1:02:05.
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(java.util.Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
