/*
 * Holds the thumb's paints and paths; only the ring colour is fixed at construction.
 */
package thumb;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * The round thumb of a ColorSeekBar: a disc of the current colour inside a white ring, size pixels
 * across.
 */
public final class ThumbDrawer {
    public final int size;
    public float ringWidth;
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This is the same object as strokePaint, so changing one changes both.
     */
    public final Paint ringPaint = strokePaint;
    public final Path outerPath = new Path();
    public final Path innerPath = new Path();

    public ThumbDrawer(int size) {
        this.size = size;
        // White is the ring's colour; the fill colour is set elsewhere.
        strokePaint.setColor(Color.WHITE);
    }
}
