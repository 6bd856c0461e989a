package util;

import android.content.Context;

/**
 * Size conversion for the tick bars.
 */
public final class AccessibleCheck {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
