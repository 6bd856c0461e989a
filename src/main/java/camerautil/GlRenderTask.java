package camerautil;

import com.android.camera.MosaicRendererSurfaceView;

import cn.quavitia.kxcamera.MosaicRenderer;

/**
 * GL-thread work of the panorama view: kind 0 aligns the preview to the latest camera frame, kind 1
 * also hands that frame to the CPU-side mosaic and opens the view's frameReady.
 */
public final class GlRenderTask implements Runnable {
    public final MosaicRendererSurfaceView view;
    public final int kind;

    public GlRenderTask(MosaicRendererSurfaceView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        MosaicRenderer.updateMatrix();
        if (kind == 1) {
            MosaicRenderer.transferGPUtoCPU();
            view.frameReady.open();
        }
    }
}
