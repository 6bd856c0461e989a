/*
 * Compares Camera.Size objects by area, or media.MediaItem objects by size or date, and kind alone
 * picks the branch. Both arguments must be of the type that kind expects, or the cast fails.
 */
package app.task;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Orders camera sizes by area (width times height), smallest first (kind 1); orders gallery items
 * oldest first (10, 16), smallest first (11, 17), newest first (12, 18) or largest first (13, 19).
 */
public final class AreaSizeComparator implements Comparator {
    public final int kind;

    public AreaSizeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        if (kind >= 10) {
            media.MediaItem x = (media.MediaItem) a;
            media.MediaItem y = (media.MediaItem) b;
            // Odd kinds sort by size and even ones by date. A null value counts as 0, so under
            // kind 11 an item with no size sorts before any item with a positive size.
            boolean bySize = kind % 2 == 1;
            long first = bySize ? (x.size != null ? x.size : 0L) : (x.addedDate != null ? x.addedDate : 0L);
            long second = bySize ? (y.size != null ? y.size : 0L) : (y.addedDate != null ? y.addedDate : 0L);
            boolean descending = kind == 12 || kind == 13 || kind == 18 || kind == 19;
            return descending ? Long.compare(second, first) : Long.compare(first, second);
        }
        Camera.Size first = (Camera.Size) a;
        Camera.Size second = (Camera.Size) b;
        // Areas are multiplied as long so large sizes cannot overflow int. For example, 1920×1080
        // gives 2073600, above 1280×720's 921600, so it sorts later.
        return Long.compare((long) first.width * first.height, (long) second.width * second.height);
    }
}
