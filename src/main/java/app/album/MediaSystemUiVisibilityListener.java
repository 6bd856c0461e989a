/*
 * Keeps the viewer's overlay bars in step with system UI visibility: when the flags hold both low
 * profile and fullscreen, it enables swiping and fades the static top and bottom layouts out,
 * otherwise it fades them back in. The fade-in is skipped during the first 500 ms after the
 * activity's createdAtMillis.
 */
package app.album;

import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cylatro.hdcamera.activity.MediaPagerViewerActivity;
import com.cylatro.hdcamera.util.UI;

import kotlin.jvm.internal.Intrinsics;

public final class MediaSystemUiVisibilityListener
        implements View.OnSystemUiVisibilityChangeListener {
    public final MediaPagerViewerActivity activity;

    public MediaSystemUiVisibilityListener(MediaPagerViewerActivity mediaPagerViewerActivity) {
        this.activity = mediaPagerViewerActivity;
    }

    public final void onSystemUiVisibilityChange(int i) {
        // Bit 1 is low profile and bit 4 is fullscreen; for example 5 sets z, while 4 or 1 alone
        // does not.
        boolean z = (i & 1) != 0 && (i & 4) != 0;
        MediaPagerViewerActivity.isSwipeEnabled = z;
        if (z) {
            FrameLayout topLayout = MediaPagerViewerActivity.topLayout;
            // Both static layouts must be assigned before any callback arrives; a null one throws
            // with the property name.
            if (topLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("flTop");
                throw null;
            }
            LinearLayout bottomLayout = MediaPagerViewerActivity.bottomLayout;
            if (bottomLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("llBottom");
                throw null;
            }
            UI.fadeOut(topLayout, bottomLayout);
        } else if (SystemClock.elapsedRealtime() - this.activity.createdAtMillis > 500) {
            FrameLayout topLayout = MediaPagerViewerActivity.topLayout;
            if (topLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("flTop");
                throw null;
            }
            LinearLayout bottomLayout = MediaPagerViewerActivity.bottomLayout;
            if (bottomLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("llBottom");
                throw null;
            }
            UI.fadeIn(topLayout, bottomLayout);
        }
    }
}
