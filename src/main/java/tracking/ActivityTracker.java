/*
 * isHidden is a plain substring test: /sdcard/.thumbs/a.jpg is hidden, while /sdcard/a.jpg is not.
 */
package tracking;

/** Shared helper; the gallery uses isHidden. */
public final class ActivityTracker {
    private ActivityTracker() {
    }

    /** True when the file or one of its folders is hidden (its name starts with a dot). */
    public static boolean isHidden(String path) {
        return path.contains("/.");
    }
}
