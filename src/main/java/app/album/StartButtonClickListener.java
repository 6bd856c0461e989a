/*
 * One click handler for the start screen's buttons, with kind choosing the action: 0 opens the
 * app's system settings from the permission dialog, 1 closes that dialog, 2 starts, 3 shares, 4
 * rates, and any other value opens the privacy page. Start and share taps pass through
 * ClickThrottle.isTooSoon(1000L) first; the other branches have no throttle. Launches of other
 * apps sit in try blocks, and some failures are ignored while others show a short toast.
 */
package app.album;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import app.common.ClickThrottle;

import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.StartActivity;
import com.cylatro.hdcamera.model.CamModelAp;
import com.cylatro.hdcamera.otherModule.horizontalPicker.CameraGgUtil;

import app.camera2.AdGate;
import kotlin.text.StringsKt;

public final class StartButtonClickListener implements View.OnClickListener {
    public final StartActivity activity;
    public final int kind;

    public StartButtonClickListener(StartActivity startActivity, int kind) {
        this.kind = kind;
        this.activity = startActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        StartActivity startActivity = this.activity;
        switch (this.kind) {
            case 0: {
                // permissionDialog may be null, and the check skips dismiss in that case.
                Dialog dialog = startActivity.permissionDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Open the app's system settings page.
                try {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", startActivity.getPackageName(), null));
                    // Request code 11 is the code the activity receives in its result callback
                    // when the user returns from settings.
                    startActivity.startActivityForResult(intent, 11);
                } catch (Exception e) {
                    // No settings screen available; continue anyway.
                }
                // The hint toast is posted 600 ms later and shows even if the settings launch
                // failed. A no-argument Handler binds to the current thread's looper, here the
                // main thread that delivers clicks.
                new Handler().postDelayed(() -> Toast.makeText(startActivity, R.string.permission_settings_hint, Toast.LENGTH_LONG).show(), 600L);
                return;
            }
            case 1: {
                Dialog dialog = startActivity.permissionDialog;
                // Kind 1 only closes the dialog; it logs nothing and launches nothing.
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            case 2: {
                // Taps are ignored, and nothing is logged, while ClickThrottle.isTooSoon(1000L) returns true.
                if (!ClickThrottle.isTooSoon(1000L)) {
                    AdGate.logCustomEvent(startActivity, "StartScreen", "Start_Button");
                    // With every permission granted, the next screen opens through CameraGgUtil's
                    // sendToNextScreen callback. Otherwise the missing permissions are requested
                    // and nothing is opened yet.
                    if (startActivity.hasAllPermissions()) {
                        // The callback ignores its event argument and always calls openNextScreen.
                        CameraGgUtil.getCameraGg()
                                .sendToNextScreen(startActivity, event -> startActivity.openNextScreen());
                    } else {
                        startActivity.requestMissingPermissions();
                    }
                }
                return;
            }
            case 3: {
                if (!ClickThrottle.isTooSoon(1000L)) {
                    AdGate.logCustomEvent(startActivity, "StartScreen", "Share_Button");
                    try {
                        // The chooser lists any app that accepts plain text. The shared text ends
                        // with a store link built from this package name, so it follows the
                        // installed package id.
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("text/plain");
                        intent.putExtra("android.intent.extra.SUBJECT", "share app");
                        intent.putExtra("android.intent.extra.TEXT",
                                "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id="
                                + startActivity.getPackageName());
                        startActivity.startActivity(Intent.createChooser(intent, "choose one"));
                    } catch (Exception e) {
                        // Sharing is optional; ignore failures.
                    }
                }
                return;
            }
            case 4: {
                // Unlike start and share, this branch has no ClickThrottle check.
                AdGate.logCustomEvent(startActivity, "StartScreen", "Rate_Button");
                try {
                    String s = "https://play.google.com/store/apps/details?id=" + startActivity.getPackageName();
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(s));
                    startActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Reached when no app can handle the store link; other exceptions are caught
                    // below and ignored.
                    Toast.makeText(startActivity, " unable to find app", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    // Ignore any other failure to open the store page.
                }
                return;
            }
            default: {
                AdGate.logCustomEvent(startActivity, "StartScreen", "Privacy_Button");
                try {
                    // The privacy URL is read through getAppDetails up to three times, and each
                    // read is guarded against a null app instance or null details. A null value,
                    // or one that is empty after trimming, falls through to the Unable to open
                    // toast; for example, a value of three spaces trims to length 0.
                    if ((CameraApplicationApp.instance != null ? CameraApplicationApp.getAppDetails() : null) != null) {
                        CamModelAp ap;
                        String privacy;
                        if (CameraApplicationApp.instance != null && (ap = CameraApplicationApp.getAppDetails()) != null) {
                            privacy = ap.privacy;
                        } else {
                            privacy = null;
                        }
                        if (privacy != null) {
                            CamModelAp ap1;
                            String privacy1;
                            if (CameraApplicationApp.instance != null && (ap1 = CameraApplicationApp.getAppDetails()) != null) {
                                privacy1 = ap1.privacy;
                            } else {
                                privacy1 = null;
                            }
                            if (StringsKt.trim((CharSequence) privacy1).toString().length() != 0) {
                                CamModelAp ap2;
                                String privacy2;
                                if (CameraApplicationApp.instance != null && (ap2 = CameraApplicationApp.getAppDetails()) != null) {
                                    privacy2 = ap2.privacy;
                                } else {
                                    privacy2 = null;
                                }
                                Uri uri = Uri.parse(privacy2);
                                Intent intent = new Intent("android.intent.action.VIEW", uri);
                                // FLAG_ACTIVITY_NEW_TASK starts the browser in its own task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Prefer Chrome, fall back to any browser.
                                intent.setPackage("com.android.chrome");
                                // If Chrome is not installed, the package is cleared and any
                                // browser is tried. An exception from that second launch escapes
                                // this catch and reaches the outer catch, which shows the toast.
                                try {
                                    startActivity.startActivity(intent);
                                    return;
                                } catch (ActivityNotFoundException e) {
                                    intent.setPackage(null);
                                    startActivity.startActivity(intent);
                                    return;
                                } catch (Exception e) {
                                    // Any other failure while launching Chrome returns quietly,
                                    // without a toast.
                                    return;
                                }
                            }
                        }
                        Toast.makeText(startActivity, "Unable to open", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(startActivity, "Unable to open", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any other exception in this branch shows the same toast as a missing URL.
                    Toast.makeText(startActivity, "Unable to open", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
