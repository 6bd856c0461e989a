package app.settings;

import android.view.View;

import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.activity.cam_setting_activity.PictureQualityActivity;
import com.cylatro.hdcamera.util.Si;

import java.util.ArrayList;

import app.camera2.AdGate;

/**
 * Handles clicks on the picture quality options and the back button.
 */
public final class PictureQualityClickListener implements View.OnClickListener {
    /** The index. */
    public final int index;
    /** The activity. */
    public final PictureQualityActivity activity;

    /**
     * Instantiates a new picture quality click listener for the given activity.
     *
     * @param activity the activity
     * @param index    the index
     */
    public PictureQualityClickListener(final PictureQualityActivity activity, final int index) {
        // The index is fixed at construction, so each listener handles one option or the back
        // button.
        this.index = index;
        this.activity = activity;
    }

    /**
     * Called when the on click event fires.
     *
     * @param view the clicked view
     */
    @Override
    public final void onClick(final View view) {
        final PictureQualityActivity owner = this.activity;
        // Indices 0, 1 and 2 select high, medium and low quality. Every other value, including
        // negatives, takes the back-navigation branch.
        switch (index) {
            case 0:
                final int ZERO_INDEX = PictureQualityActivity.ZERO_INDEX;
                final ArrayList highActivities = CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(owner, "Setting_PictureQuality", "High");
                // The resolution value passed equals the index: high 0, medium 1, low 2.
                Si.setCameraPictureResolution(owner, 0);
                // The selection is redrawn only after the new resolution has been stored.
                owner.updateResolutionSelection();
                break;
            case 1:
                final int ZERO_INDEX1 = PictureQualityActivity.ZERO_INDEX;
                final ArrayList mediumActivities = CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(owner, "Setting_PictureQuality", "Medium");
                Si.setCameraPictureResolution(owner, 1);
                owner.updateResolutionSelection();
                break;
            case 2:
                final int ZERO_INDEX2 = PictureQualityActivity.ZERO_INDEX;
                final ArrayList lowActivities = CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(owner, "Setting_PictureQuality", "Low");
                Si.setCameraPictureResolution(owner, 2);
                owner.updateResolutionSelection();
                break;
            default:
                final int ZERO_INDEX3 = PictureQualityActivity.ZERO_INDEX;
                // This branch logs no event, unlike the three quality choices above.
                owner.getOnBackPressedDispatcher().onBackPressed();
                break;
        }
    }
}
