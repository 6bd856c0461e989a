package app.album;

import android.content.DialogInterface;

import com.cylatro.hdcamera.activity.cam_setting_activity.PhotoWatermarkActivity;
import com.cylatro.hdcamera.util.BaseActivity;

/**
 * action must match the activity's type. Any value casts to PhotoWatermarkActivity (action 0, the
 * video viewer's, is VideoDismissListener). A mismatch throws ClassCastException when the dialog
 * is dismissed.
 */
public final class ActivityDismissListener implements DialogInterface.OnDismissListener{
    public final int action;
    public final BaseActivity activity;
    public ActivityDismissListener(BaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    @Override
    public final void onDismiss(DialogInterface dialog) {
        BaseActivity activity = this.activity;

        switch (action) {
            default: {
                ((PhotoWatermarkActivity)activity).updateLabelsAndSwitches();
                break;
            }
        }
    }
}
