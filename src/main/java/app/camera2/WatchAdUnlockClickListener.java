/*
 * Click listener that logs an AdGate event under Camera_Capture and, when StaticUtils reports a
 * network, closes the activity's progressDialog2 and asks RewardManager to show a reward for
 * unlocking, passing a RewardCallback built from this listener. Offline it shows a localized
 * connection-error toast and leaves the dialog open.
 */
package app.camera2;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.otherModule.horizontalPicker.RewardManager;
import com.cylatro.hdcamera.util.BaseActivity;
import com.cylatro.hdcamera.util.StaticUtils;

import java.util.ArrayList;

public final class WatchAdUnlockClickListener implements View.OnClickListener {

    public final CameraActivity activity;

    public WatchAdUnlockClickListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public final void onClick(View view) {
        ArrayList list = CameraApplicationApp.activityStack;
        CameraActivity cameraActivity = this.activity;
        String str = "UnlockFilterDialog_WatchAdButton";
        String str2 = "Camera_Capture";
        // The event is logged before the network check, so offline taps are counted too.
        AdGate.logCustomEvent(cameraActivity, str2, str);
        if (StaticUtils.isNetworkAvailable(cameraActivity)) {

            // progressDialog2 is used without a null check, so it must exist before this click.
            cameraActivity.progressDialog2.dismiss();
            RewardManager.INSTANCE.showRewardToUnlock(cameraActivity, new RewardCallback(this));
        } else {
            try {
                Activity activity = cameraActivity;
                int i = R.string.please_check_your_internet_connection;
                // Duration 0 is Toast.LENGTH_SHORT; any exception here is dropped.
                Toast.makeText(activity, BaseActivity.Companion.getRealStringFromOtherLanguage(activity, i), 0).show();
            } catch (Exception unused) {
            }
        }
    }
}
