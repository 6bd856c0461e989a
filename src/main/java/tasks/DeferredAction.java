/*
 * Kind 23 only flips the renderer's static camera flag; any other kind reads that flag and reopens
 * the controller's camera with it.
 */
package tasks;

import app.camera.CameraController;
import app.camera.gl.CameraRenderer;
import com.cylatro.hdcamera.util.StaticUtils;

/**
 * GL-thread steps of the camera switch: 23 points the renderer at the other camera before the
 * screen flips its flag; 28 then opens that camera and starts its preview.
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 23) {
            // Sets the opposite of the screen's current flag, so a screen flag of false gives
            // true.
            CameraRenderer.frontCamera = !StaticUtils.tempIsFront;
            return;
        }
        CameraController controller = (CameraController) target;
        // A null target skips the reopen.
        if (controller != null) {
            controller.reopenCamera(CameraRenderer.frontCamera);
        }
    }
}
