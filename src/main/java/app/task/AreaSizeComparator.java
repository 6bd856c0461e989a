package app.task;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Orders camera sizes by area (width times height), smallest first (kind 1).
 */
public final class AreaSizeComparator implements Comparator {
    public final int kind;

    public AreaSizeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        Camera.Size first = (Camera.Size) a;
        Camera.Size second = (Camera.Size) b;
        return Long.compare((long) first.width * first.height, (long) second.width * second.height);
    }
}
