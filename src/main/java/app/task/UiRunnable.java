package app.task;

import app.camera.gl.CameraUiTask;
import app.timestamp.AppContext;

/**
 * Posted a while after the preview (re)starts, 1.5 s after a surface change (kind 3) or 2 s after
 * a ratio change (kind 5): reveals the live preview by running CameraUiTask 4 on the camera screen
 * (the freeze-frame images hidden, the GL view opaque).
 */
public final class UiRunnable implements Runnable {
    public final int kind;

    public UiRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (AppContext.context != null) {
            new CameraUiTask(AppContext.context, 4).run();
        }
    }
}
