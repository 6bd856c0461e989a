/*
 * requireContext throws when the fragment is not attached, so call this only while it is attached.
 */
package views;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import theme.ColorResolver;

/** Sets a label's text to a colour resource read through the fragment's context. */
public final class ViewUtils {
    public static void setTextColor(Fragment fragment, int colorRes, TextView textView) {
        textView.setTextColor(ColorResolver.getColor(fragment.requireContext(), colorRes));
    }
}
