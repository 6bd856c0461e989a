/*
 * Camera callback that the legacy camera API invokes at exposure to give visual feedback through a
 * view the caller passes in; the hide is posted on that view's own queue, so it runs on the UI
 * thread.
 */
package app.camera;

import android.hardware.Camera;
import android.view.View;

/**
 * At the moment of exposure the dim overlay blinks: shown, then hidden after 100 ms.
 */
public final class ShutterCallback implements Camera.ShutterCallback {
    public final View overlay;
    public final int kind;

    public ShutterCallback(View overlay, int kind) {
        this.overlay = overlay;
        this.kind = kind;
    }

    @Override
    public void onShutter() {
        // A null overlay makes the callback do nothing.
        if (overlay != null) {
            overlay.setVisibility(View.VISIBLE);
            overlay.postDelayed(() -> overlay.setVisibility(View.GONE), 100L);
        }
    }
}
