package app.camera2;

import android.view.View;

import app.adapter.PickerAdapter;
import app.camera.ui.CameraTask;
import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.util.StaticUtils;

import travel.ithaka.android.horizontalpickerlib.PickerLayoutManager;

/**
 * Wraps the activity for the Runnable tasks; the reference is final and never changes. As the
 * mode picker's listener it switches to the mode that comes to rest in the middle.
 */
public final class ActivityHolder implements PickerLayoutManager.OnScrollStopListener {
    public final CameraActivity activity;

    public ActivityHolder(CameraActivity cameraActivity) {

        this.activity = cameraActivity;
    }

    @Override
    public void selectedView(View view) {
        int mode = activity.filterList.getChildAdapterPosition(view);
        if (mode < 0 || mode == StaticUtils.currentMode || !PickerLayoutManager.selectionEnabled) {
            return;
        }
        PickerLayoutManager.selectionEnabled = false;
        PickerAdapter.selectedPosition = mode;
        StaticUtils.currentMode = mode;
        new CameraTask(this, mode, 3).run();
    }
}
