/*
 * Reopens the camera through the controller held statically by CameraActivity; it does nothing
 * when the holder or its controller is null.
 */
package components;

import app.camera.CameraController;
import app.camera.gl.CameraRenderer;
import com.cylatro.hdcamera.CameraActivity;

/**
 * Work queued on the GL thread of the camera preview. Kind 2 follows a new aspect ratio: the
 * camera is opened again so preview and picture sizes are chosen for the ratio.
 */
public final class GlTask implements Runnable {
    public final CameraActivity activity;
    public final int kind;

    public GlTask(CameraActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (CameraActivity.cameraController2 == null) {
            return;
        }
        // The controller is stored untyped and cast here, so a holder of another type throws
        // ClassCastException.
        CameraController controller = (CameraController) CameraActivity.cameraController2.controller;
        if (controller != null) {
            // Passes CameraRenderer.frontCamera as it stands when the task runs, not as it stood
            // when the task was queued.
            controller.reopenCamera(CameraRenderer.frontCamera);
        }
    }
}
