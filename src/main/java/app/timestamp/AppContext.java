/*
 * Static holder for the current CameraActivity, plus helpers for the camera screen's images.
 * attachView adds the overlay ImageView to the content view, captureInto fills it with a GL frame
 * (refresh only forwards to it), and loadThumbnail loads the newest gallery item. captureInto hops
 * from the UI thread to the GL thread and back.
 */
package app.timestamp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cylatro.hdcamera.CameraActivity;
import com.martin.ads.omoshiroilib.glessential.GLRootView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

/**
 * The camera screen now showing (set by CameraActivity.onCreate and read by the camera's GL and
 * capture code), and its freeze-frame overlay: a copy of the current preview frame shown while the
 * camera restarts.
 */
public final class AppContext {
    public static CameraActivity activity;

    /**
     * Puts the overlay image into the activity's content, once.
     */
    public static void attachView(Activity activity, ImageView view) {
        // addView would throw if the view already had a parent, so this check makes repeat calls
        // do nothing.
        if (view.getParent() == null) {
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        }
    }

    /** Shows the gallery's newest photo or video in the camera's gallery button. */
    public static void loadThumbnail(android.content.Context context, ImageView view) {
        try (android.database.Cursor cursor = context.getContentResolver().query(android.provider.MediaStore.Files.getContentUri("external"),
                new String[]{android.provider.MediaStore.MediaColumns.DATA}, "media_type IN (1, 3)", null, "date_added DESC")) {
            // Rows are sorted newest first, so the first row is the newest image or video. An
            // empty result leaves the view unchanged.
            if (cursor != null && cursor.moveToFirst()) {
                com.bumptech.glide.Glide.with(context).load(cursor.getString(0)).circleCrop().into(view);
            }
        }
    }

    public static void refresh(Activity activity, ImageView view) {
        captureInto(activity, view);
    }

    /**
     * Reads the current preview frame on the GL thread and shows it in the overlay image.
     */
    public static void captureInto(Activity activity, ImageView view) {
        GLRootView glView = CameraActivity.glRootView;
        if (glView == null) {
            return;
        }
        // The read is queued to the GL thread, where the view's EGL context is current. The bitmap
        // is then handed back to the UI thread, the only thread allowed to touch the view.
        glView.queueEvent(() -> {
            GL10 gl = (GL10) ((EGL10) EGLContext.getEGL()).eglGetCurrentContext().getGL();
            Bitmap frame = CameraActivity.captureGlBitmap(gl, glView.getWidth(), glView.getHeight());
            activity.runOnUiThread(() -> view.setImageBitmap(frame));
        });
    }
}
