package app.task;

import android.view.View;

import app.adapter.PickerAdapter;
import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.R;

/**
 * Camera-screen steps run on the UI thread against the current camera screen: 2 brings the mode
 * picker back to the selected mode, 3 and 5 uncover the preview once it has settled after a
 * surface or ratio change.
 */
public final class UiRunnable implements Runnable {
    public final int kind;

    public UiRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        CameraActivity activity = CameraActivity.activeInstance;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (kind) {
            case 2:
                activity.filterList.smoothScrollToPosition(PickerAdapter.selectedPosition);
                return;
            default:
                activity.findViewById(R.id.blureImage).setVisibility(View.GONE);
                activity.findViewById(R.id.blureImage2).setVisibility(View.GONE);
        }
    }
}
