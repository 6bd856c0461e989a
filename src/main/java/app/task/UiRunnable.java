/*
 * Either recentres the mode picker (kind 2) or runs CameraUiTask 4 (any other kind), both against
 * the static AppContext.activity. When no camera screen is set, it does nothing.
 */
package app.task;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PickerAdapter;
import app.camera.gl.CameraUiTask;
import app.timestamp.AppContext;

/**
 * Posted a while after the preview (re)starts, 1.5 s after a surface change (kind 3) or 2 s after
 * a ratio change (kind 5): reveals the live preview by running CameraUiTask 4 on the camera screen
 * (the freeze-frame images hidden, the GL view opaque). Kind 2, posted 5 s after a tap on the mode
 * picker and once the picker is laid out, brings the picker back to the selected mode.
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
                // Centred as a tap centres it: the picker's padding would stop a scroll to the
                // position with the label's edge at the middle, next to its neighbour.
                RecyclerView picker = AppContext.activity.filterList;
                // findViewByPosition returns null when the selected label is not laid out, for
                // example when it is scrolled off screen.
                View label = picker.getLayoutManager().findViewByPosition(PickerAdapter.selectedPosition);
                if (label != null) {
                    // Scrolls by the gap between the label's centre and the picker's centre. A
                    // label spanning 300 to 500 in a 600-wide picker has its centre at 400, so the
                    // picker moves 400 − 300 = 100 pixels.
                    picker.smoothScrollBy((label.getLeft() + label.getRight()) / 2 - picker.getWidth() / 2, 0);
                } else {
                    picker.smoothScrollToPosition(PickerAdapter.selectedPosition);
                }
                return;
            }
            new CameraUiTask(AppContext.activity, 4).run();
        }
    }
}
