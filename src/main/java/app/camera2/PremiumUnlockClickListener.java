/*
 * Click listener that logs an AdGate event under Camera_Capture and then sends the user to
 * PurchasePlanActivity with fromPremium set, but only when StaticUtils reports a network. Without
 * one it shows a localized connection-error toast instead and leaves the activity's
 * progressDialog2 open.
 */
package app.camera2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.PurchasePlanActivity;
import com.cylatro.hdcamera.util.BaseActivity;
import com.cylatro.hdcamera.util.StaticUtils;

import java.util.ArrayList;

public final class PremiumUnlockClickListener implements View.OnClickListener {

    public final CameraActivity activity;

    public PremiumUnlockClickListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public final void onClick(View view) {
        ArrayList list = CameraApplicationApp.activityStack;
        CameraActivity cameraActivity = this.activity;
        String str = "UnlockFilterDialog_PremiumButton";
        String str2 = "Camera_Capture";
        // The event is logged before the network check, so offline taps are counted too.
        AdGate.logCustomEvent(cameraActivity, str2, str);
        if (StaticUtils.isNetworkAvailable(cameraActivity)) {

            // progressDialog2 is used without a null check, so it must have been created before
            // this click.
            cameraActivity.progressDialog2.dismiss();
            Intent intent = new Intent((Context) cameraActivity, PurchasePlanActivity.class);
            intent.putExtra("fromPremium",true);
            cameraActivity.startActivity(intent);
        } else {
            try {
                Activity activity = cameraActivity;
                int i = R.string.please_check_your_internet_connection;
                // Duration 0 is Toast.LENGTH_SHORT; an exception while resolving the string or
                // showing the toast is dropped and the click ends silently.
                Toast.makeText(activity, BaseActivity.Companion.getRealStringFromOtherLanguage(activity, i), 0).show();
            } catch (Exception unused) {
            }
        }
    }
}
