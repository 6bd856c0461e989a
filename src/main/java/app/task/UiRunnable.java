package app.task;

import app.adapter.PickerAdapter;
import app.camera.gl.CameraUiTask;
import app.timestamp.AppContext;

/**
 * Posted a while after the preview (re)starts, 1.5 s after a surface change (kind 3) or 2 s after
 * a ratio change (kind 5): reveals the live preview by running CameraUiTask 4 on the camera screen
 * (the freeze-frame images hidden, the GL view opaque). Kind 2, posted 5 s after a tap on the mode
 * picker, brings the picker back to the selected mode.
 */
public final class UiRunnable implements Runnable {
    public final int kind;

    public UiRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (AppContext.activity != null) {
            if (kind == 2) {
                AppContext.activity.filterList.smoothScrollToPosition(PickerAdapter.selectedPosition);
                return;
            }
            new CameraUiTask(AppContext.activity, 4).run();
        }
    }
}
