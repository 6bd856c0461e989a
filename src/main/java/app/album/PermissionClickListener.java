/*
 * Handles the clicks of PermissionActivity's buttons and dialog buttons, with the action int
 * chosen at construction picking the behaviour. Some actions leave the app, through finishAffinity
 * or the system settings. Others check hasAllPermissions and then either continue to
 * CameraActivity, refresh the screen's permission state, or call requestMissingPermissions. The
 * dialog actions read the activity's Kotlin lateinit dialog fields, so those dialogs must already
 * be assigned before their buttons can be clicked.
 */
package app.album;

import com.cylatro.hdcamera.CameraActivity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.camera2.AdGate;

import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.PermissionActivity;
import com.cylatro.hdcamera.otherModule.horizontalPicker.CameraGgUtil;
import com.cylatro.hdcamera.util.ConstantsKt;

import java.util.ArrayList;

public final class PermissionClickListener implements View.OnClickListener {
    public final int action;
    public final PermissionActivity activity;
    public PermissionClickListener(PermissionActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PermissionActivity activity = this.activity;
        switch (action) {
            case 0: {
                final int state = PermissionActivity.DEFAULT_STATE;
                    try {
                        // openAppSetting can throw, for example when no activity handles the
                        // request, and the empty catch turns that into a click that does nothing.
                        ConstantsKt.openAppSetting(activity);
                } catch (Exception e) {
                }

                break;
            }
            case 1: {
                final int state = PermissionActivity.DEFAULT_STATE;
                // finishAffinity closes this activity and every activity below it in the same task
                // that shares its affinity.
                activity.finishAffinity();
                break;
            }
            case 2: {
            int state = PermissionActivity.DEFAULT_STATE;
            ArrayList list = CameraApplicationApp.activityStack;
            AdGate.logCustomEvent(activity, "Permission", "Allow_Click");


                if (activity.hasAllPermissions()) {
                    // The move to CameraActivity happens only inside the callback given to
                    // sendToNextScreen. Finishing there removes the permission screen, so Back
                    // from the camera does not return to it.
                    CameraGgUtil.getCameraGg().sendToNextScreen(activity, event -> {
                        activity.startActivity(new Intent(activity, CameraActivity.class));
                        activity.finish();
                    });
                } else {
                    activity.requestMissingPermissions();
                }

                break;
}            case 3: {
                int state = PermissionActivity.DEFAULT_STATE;
                // This is the dialog variant of the allow button. Instead of navigating, it
                // refreshes the screen through updatePermissionState when everything is granted,
                // and the dialog is dismissed in both branches.
                if (activity.hasAllPermissions()) {
                    activity.updatePermissionState();
                } else {
                    activity.requestMissingPermissions();
                }

                Dialog allowDialog = activity.dialogAllow;


                if (allowDialog == null) {
                    // This Kotlin runtime helper always throws
                    // UninitializedPropertyAccessException naming the field, so the throw null
                    // after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("dialogAllow");
                    throw null;
                    }

                allowDialog.dismiss();
                break;
            }
            case 4: {
            final int state = PermissionActivity.DEFAULT_STATE;
                    activity.finishAffinity();
                break;
            }
            case 5: {
                Dialog dialog = activity.dialog;
                if (dialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                }

                dialog.dismiss();
                // Opens this app's details page in system settings. The package Uri is built from
                // the running package name, so it follows any package rename.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                // Request code 11 is the value the activity receives when the settings screen
                // returns.
                activity.startActivityForResult(intent, 11);
                // new Handler() binds to the current thread's Looper, which is the UI thread in
                // onClick. The hint toast is therefore shown on the UI thread 600 ms after
                // settings is launched.
                Handler handler = new Handler();
                Runnable runnable = () -> Toast.makeText(activity, R.string.permission_settings_hint, Toast.LENGTH_LONG).show();
                handler.postDelayed(runnable, 600L);
                break;
            }
            default: {
                Dialog dialog = activity.dialog;
                // The default branch only dismisses the dialog and, like case 5, throws if that
                // lateinit field was never set.
                if (dialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                }

                dialog.dismiss();
                break;
            }
        }

    }
}
