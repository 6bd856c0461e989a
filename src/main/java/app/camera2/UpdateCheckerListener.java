/*
 * Play Core update-check success callback that, while the CameraActivity is neither destroyed nor
 * finishing, compares the reported available version code with a fixed value and on a match asks
 * UpdateCheckerUtil to dismiss its update dialog.
 */
package app.camera2;

import android.app.Activity;

import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.util.UpdateCheckerUtil;

public final class UpdateCheckerListener implements com.google.android.gms.tasks.OnSuccessListener<com.google.android.play.core.appupdate.AppUpdateInfo> {

    public final CameraActivity activity;

    public UpdateCheckerListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.google.android.play.core.appupdate.AppUpdateInfo appUpdateInfo) {
        Activity host = this.activity;
        try {
            // The lifecycle checks keep the dialog call away from an activity that is going away,
            // and any Exception thrown inside is swallowed instead of reaching the Tasks API.
            if (!host.isDestroyed()) {
                if (!host.isFinishing()) {
                    int versionCode = appUpdateInfo.availableVersionCode();
                    // The update dialog is dismissed only when the available version code is 42.
                    // Every other value leaves it as is.
                    if (42 == versionCode) {
                        UpdateCheckerUtil.INSTANCE.dismissUpdateDialog();
                    }
                }
            }
        } catch (Exception unused) {
        }
    }
}
