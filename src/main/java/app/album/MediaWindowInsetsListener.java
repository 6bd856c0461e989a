/*
 * Pushes the viewer's top layout below the top system inset and lifts the bottom layout above the
 * bottom inset by setting margins equal to the system window insets, then consumes those insets.
 */
package app.album;

import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cylatro.hdcamera.activity.MediaPagerViewerActivity;
import com.cylatro.hdcamera.util.UI;

import kotlin.jvm.internal.Intrinsics;

public final class MediaWindowInsetsListener implements View.OnApplyWindowInsetsListener {
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        Intrinsics.checkNotNullParameter(view, "v");
        Intrinsics.checkNotNullParameter(windowInsets, "insets");
        FrameLayout topLayout = MediaPagerViewerActivity.topLayout;
        if (topLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("flTop");
            throw null;
        }
        // Only the top value comes from the insets here; 0 is passed for the left, right and
        // bottom margins.
        UI.setMargins(topLayout, 0, windowInsets.getSystemWindowInsetTop(), 0, 0);
        LinearLayout bottomLayout = MediaPagerViewerActivity.bottomLayout;
        if (bottomLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("llBottom");
            throw null;
        }
        UI.setMargins(
                bottomLayout,
                0,
                0,
                0,
                windowInsets.getSystemWindowInsetBottom());
        // Consumed insets report zero system window insets, so views later in the dispatch do not
        // apply the same space again.
        return windowInsets.consumeSystemWindowInsets();
    }
}
