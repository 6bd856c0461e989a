/*
 * Handles clicks on the video quality screen. Indices 0, 1 and 2 log a Setting_VideoQuality event
 * named High, Medium or Low, store the same number through Si.setCameraVideoResolution, and then
 * call updateQualitySelection on the activity; any other index goes back.
 */
package app.settings;

import android.view.View;

import app.camera2.AdGate;
import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.activity.cam_setting_activity.VideoQualityActivity;
import com.cylatro.hdcamera.util.Si;

import java.util.ArrayList;

/**
 * Click handler for the video quality screen; the index selects the action.
 */
public final class VideoQualityClickListener implements View.OnClickListener {
    /**
     * Equal to the stored resolution for 0 to 2, so index 1 stores 1 and logs Medium; 3 or any
     * other value means back.
     */
    public final int index;
    public final VideoQualityActivity activity;

    public VideoQualityClickListener(VideoQualityActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VideoQualityActivity activity = this.activity;
        switch (index) {
            case 0: {
                int defaultIndex = VideoQualityActivity.DEFAULT_INDEX;
                ArrayList activities = CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(activity, "Setting_VideoQuality", "High");
                Si.setCameraVideoResolution(activity, 0);
                activity.updateQualitySelection();
                break;
            }
            case 1: {
                int defaultIndex = VideoQualityActivity.DEFAULT_INDEX;
                ArrayList activities = CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(activity, "Setting_VideoQuality", "Medium");
                Si.setCameraVideoResolution(activity, 1);
                activity.updateQualitySelection();
                break;
            }
            case 2: {
                int defaultIndex = VideoQualityActivity.DEFAULT_INDEX;
                ArrayList activities = CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(activity, "Setting_VideoQuality", "Low");
                Si.setCameraVideoResolution(activity, 2);
                activity.updateQualitySelection();
                break;
            }
            default: {
                int defaultIndex = VideoQualityActivity.DEFAULT_INDEX;
                // Back goes through the activity's dispatcher, so registered callbacks get it
                // first, and nothing is stored on this path.
                activity.getOnBackPressedDispatcher().onBackPressed();
                break;
            }
        }
    }
}
