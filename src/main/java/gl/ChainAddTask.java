/*
 * A Runnable whose branch is chosen by kind. Kind 20 casts owner to the panorama view and latches
 * the newest camera frame; any other kind casts owner to the activity and loads the saved image
 * into the thumbnail with Glide. run casts owner and value by kind, so the constructor used must
 * match the kind.
 */
package gl;

import android.graphics.SurfaceTexture;
import android.view.View;

import com.android.camera.MosaicRendererSurfaceView;
import com.bumptech.glide.Glide;
import com.cylatro.hdcamera.CameraActivity;

/**
 * Camera-screen steps with one argument: kind 20 runs on the panorama view's GL thread and takes
 * the new preview frame with its transform into matrix; kind 26 runs on the UI thread after a
 * photo was saved and shows it in the thumbnail.
 */
public final class ChainAddTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object value;

    public ChainAddTask(MosaicRendererSurfaceView view, int kind, float[] matrix) {
        this.owner = view;
        this.kind = kind;
        this.value = matrix;
    }

    public ChainAddTask(CameraActivity activity, int kind, String path) {
        this.owner = activity;
        this.kind = kind;
        this.value = path;
    }

    @Override
    public void run() {
        if (kind == 20) {
            SurfaceTexture texture = ((MosaicRendererSurfaceView) owner).renderer.surfaceTexture;
            // With no SurfaceTexture yet, the caller's matrix is left as it was.
            if (texture != null) {
                // updateTexImage must run on the thread that owns the GL context; the transform
                // read next belongs to the frame it latches.
                texture.updateTexImage();
                texture.getTransformMatrix((float[]) value);
            }
            return;
        }
        CameraActivity activity = (CameraActivity) owner;
        // A finishing activity gets no thumbnail update.
        if (activity.isFinishing()) {
            return;
        }
        Glide.with(activity).load((String) value).into(activity.thumbnailImage);
        activity.thumbnailImage.setVisibility(View.VISIBLE);
    }
}
