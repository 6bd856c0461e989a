/*
 * An auto-focus callback. For kind 0, once the one-shot focus reports back, successful or not, the
 * focus is cancelled and continuous-picture mode is set when the camera supports it.
 */
package app.camera;

import android.hardware.Camera;

import java.util.List;

/**
 * After a tap-to-focus (kind 0) the camera goes back to continuous focus once the one-shot focus
 * ends; other kinds only wait for the focus.
 */
public final class FocusCallback implements Camera.AutoFocusCallback {
    public final int kind;

    public FocusCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (kind != 0) {
            return;
        }
        try {
            camera.cancelAutoFocus();
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFocusModes();
            // If continuous-picture is not supported, the camera keeps its current focus mode.
            if (modes != null && modes.contains("continuous-picture")) {
                parameters.setFocusMode("continuous-picture");
                camera.setParameters(parameters);
            }
        } catch (Exception e) {
        }
    }
}
