/*
 * A Runnable that, when run, hands value to MosaicRenderer's static setWarping; it is queued to
 * run on the panorama view's GL thread.
 */
package common;

import com.android.camera.MosaicRendererSurfaceView;

import cn.quavitia.kxcamera.MosaicRenderer;

/**
 * GL-thread switch of the panorama view's warping (kind 8).
 */
public final class WarpingTask implements Runnable {
    public final MosaicRendererSurfaceView view;
    public final boolean value;
    public final int kind;

    public WarpingTask(MosaicRendererSurfaceView view, boolean value, int kind) {
        this.view = view;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The call is static, so it reaches the renderer class directly.
        MosaicRenderer.setWarping(value);
    }
}
