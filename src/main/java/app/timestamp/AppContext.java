package app.timestamp;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.cylatro.hdcamera.CameraActivity;

/**
 * The camera screen now showing, set by CameraActivity.onCreate and read by the camera's GL and
 * capture code.
 */
public final class AppContext {
    public static CameraActivity activity;

    /** Puts the hidden overlay image into the screen's content, once. */
    public static void attachView(Activity screen, View view) {
        if (screen != null && view != null && view.getParent() == null) {
            screen.addContentView(view, view.getLayoutParams());
        }
    }

    /** Brings the overlay image (the last preview frame) back over the preview. */
    public static void refresh(Activity screen, ImageView image) {
        if (screen != null && image != null && image.getDrawable() != null) {
            image.setVisibility(View.VISIBLE);
            image.bringToFront();
        }
    }

    /** On pause the overlay image keeps covering the preview with the last frame it holds. */
    public static void captureInto(Activity screen, ImageView image) {
        refresh(screen, image);
    }
}
