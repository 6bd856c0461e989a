/*
 * Goes through ContextCompat, which also applies the context's theme on newer platform versions.
 */
package theme;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Reads a colour resource. */
public final class ColorResolver {
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
