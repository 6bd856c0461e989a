/*
 * Rounds to the nearest pixel: 2.5 dp at density 3 gives 7.5, which becomes 8.
 */
package util;

import android.content.Context;

/**
 * Size conversion for the tick bars.
 */
public final class DpConverter {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
