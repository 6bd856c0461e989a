/*
 * Handles every tap on the settings screen and its reset dialog, selected by an action code fixed
 * at construction. Most codes log a SettingScreen event first, then either pass the activity to
 * CameraGgUtil.getCameraGg().sendToNextScreen with a SettingInterstitialDismissHandler carrying a
 * destination code, or build an intent for purchase, share, privacy policy or store rating. Code
 * 14 creates the reset dialog, stores it in the activity's dialog field and wires its buttons to
 * new listeners with codes 6 and 8, which read that same field to close it. Most external-launch
 * failures end in a toast or are swallowed.
 */
package app.album;

import com.cylatro.hdcamera.activity.PurchasePlanActivity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import app.camera2.AdGate;
import dialogs.ConnectionErrorDialog;
import app.common.ClickThrottle;

import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.SettingActivity;
import com.cylatro.hdcamera.model.CamModelAp;
import com.cylatro.hdcamera.otherModule.horizontalPicker.CameraGgUtil;
import com.cylatro.hdcamera.util.PreferenceAdvance;
import com.cylatro.hdcamera.util.StaticUtils;

import java.util.ArrayList;

public final class SettingClickListener implements View.OnClickListener {
    public final int action;
    public final SettingActivity activity;

    public SettingClickListener(SettingActivity settingActivity, int action) {
        this.action = action;
        this.activity = settingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String sUrl;
        switch (this.action) {
            case 0:
                SettingActivity settingActivity = this.activity;
                SettingActivity settingActivity2 = SettingActivity.instance;
                ArrayList list = CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(settingActivity, "SettingScreen", "PremiumButtonPress");
                // The press is logged before the network check, and without a connection
                // ConnectionErrorDialog.show takes the place of the purchase screen.
                if (!StaticUtils.isNetworkAvailable(settingActivity)) {
                    ConnectionErrorDialog.show(settingActivity);
                    return;
                } else {
                    settingActivity.startActivity(new Intent(settingActivity, PurchasePlanActivity.class));
                    return;
                }
            case 1:
                SettingActivity settingActivity3 = this.activity;
                SettingActivity settingActivity4 = SettingActivity.instance;
                ArrayList list2 = CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(settingActivity3, "SettingScreen", "Volume_Button");
                CameraGgUtil.getCameraGg().sendToNextScreen(settingActivity3, new SettingInterstitialDismissHandler(settingActivity3, 3));
                return;
            case 2:
                SettingActivity settingActivity5 = this.activity;
                SettingActivity settingActivity6 = SettingActivity.instance;
                ArrayList list3 = CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(settingActivity5, "SettingScreen", "Language_Button");
                CameraGgUtil.getCameraGg().sendToNextScreen(settingActivity5, new SettingInterstitialDismissHandler(settingActivity5, 5));
                return;
            case 3:
                SettingActivity settingActivity7 = this.activity;
                SettingActivity settingActivity8 = SettingActivity.instance;
                ArrayList list4 = CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(settingActivity7, "SettingScreen", "Grid_Line_Button");
                CameraGgUtil.getCameraGg().sendToNextScreen(settingActivity7, new SettingInterstitialDismissHandler(settingActivity7, 0));
                return;
            case 4:
                SettingActivity settingActivity9 = this.activity;
                SettingActivity settingActivity10 = SettingActivity.instance;
                ArrayList list5 = CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(settingActivity9, "SettingScreen", "Photo_Watermark_Button");
                CameraGgUtil.getCameraGg().sendToNextScreen(settingActivity9, new SettingInterstitialDismissHandler(settingActivity9, 2));
                return;
            case 5:
                SettingActivity settingActivity11 = this.activity;
                SettingActivity settingActivity12 = SettingActivity.instance;
                ArrayList list6 = CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(settingActivity11, "SettingScreen", "Picture_Quality_Button");
                CameraGgUtil.getCameraGg().sendToNextScreen(settingActivity11, new SettingInterstitialDismissHandler(settingActivity11, 4));
                return;
            case 6:
                // Reset dialog No button: closes the dialog stored by code 14 if one exists and
                // leaves the settings unchanged.
                Dialog dialog = this.activity.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 7:
                SettingActivity settingActivity13 = this.activity;
                SettingActivity settingActivity14 = SettingActivity.instance;
                ArrayList list7 = CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(settingActivity13, "SettingScreen", "Video_Quality_Button");
                CameraGgUtil.getCameraGg().sendToNextScreen(settingActivity13, new SettingInterstitialDismissHandler(settingActivity13, 6));
                return;
            case 8:
                // Reset dialog Yes button: the dialog is closed first, then settings are wiped and
                // the screen is closed.
                Dialog dialog2 = this.activity.dialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                SharedPreferences.Editor editor = new PreferenceAdvance(this.activity).getPrefs("settingSharedPreferences").edit();
                // clear removes every key in settingSharedPreferences. apply commits to memory at
                // once and to disk in the background, before finish closes the screen.
                editor.clear();
                editor.apply();
                this.activity.finish();
                return;
            case 9:
                SettingActivity settingActivity15 = this.activity;
                SettingActivity settingActivity16 = SettingActivity.instance;
                ArrayList list8 = CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(settingActivity15, "SettingScreen", "Feedback_Button");
                CameraGgUtil.getCameraGg().sendToNextScreen(settingActivity15, new SettingInterstitialDismissHandler(settingActivity15, 7));
                return;
            case 10:
                SettingActivity settingActivity17 = this.activity;
                SettingActivity settingActivity18 = SettingActivity.instance;
                // Goes through the OnBackPressedDispatcher, so any enabled back callback handles
                // it before the default behaviour.
                settingActivity17.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 11:
                SettingActivity settingActivity19 = this.activity;
                SettingActivity settingActivity20 = SettingActivity.instance;
                // A tap that ClickThrottle.isTooSoon(1500L) reports as too soon is dropped before
                // anything is logged.
                if (ClickThrottle.isTooSoon(1500L)) {
                    return;
                }
                ArrayList list9 = CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(settingActivity19, "SettingScreen", "Share_Button");
                // A chooser wraps the SEND intent so the user picks the target app; any failure to
                // start it is silently ignored.
                try {
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra("android.intent.extra.SUBJECT", "share app");
                    shareIntent.putExtra("android.intent.extra.TEXT", "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=" + settingActivity19.getPackageName());
                    settingActivity19.startActivity(Intent.createChooser(shareIntent, "choose one"));
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 12:
                SettingActivity settingActivity21 = this.activity;
                SettingActivity settingActivity22 = SettingActivity.instance;
                ArrayList list10 = CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(settingActivity21, "SettingScreen", "Privacy_Policy_Button");
                try {
                    CamModelAp camModelAp;
                    String privacy;
                    String stringUrl;
                    // The URL comes from the app details object. A missing app instance, details
                    // or privacy field gives null, and surrounding whitespace is trimmed, so a
                    // value of only spaces becomes empty.
                    if (CameraApplicationApp.instance != null && (camModelAp = CameraApplicationApp.getAppDetails()) != null
                            && (privacy = camModelAp.privacy) != null) {
                        stringUrl = kotlin.text.StringsKt.trim((CharSequence) privacy).toString();
                    } else {
                        stringUrl = null;
                    }
                    // A null or empty URL shows a toast and starts no activity.
                    if (stringUrl == null || stringUrl.length() == 0) {
                        Toast.makeText(settingActivity21, "Unable to open", 0).show();
                        return;
                    }
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringUrl));
                    // NEW_TASK lets the viewer start in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Prefer Chrome, fall back to any browser
                    intent.setPackage("com.android.chrome");
                    // If the named browser package is absent, ActivityNotFoundException clears the
                    // package and retries with any handler. If that retry throws as well, the
                    // exception escapes this inner try and the outer catch shows the toast.
                    try {
                        settingActivity21.startActivity(intent);
                        return;
                    } catch (ActivityNotFoundException unused2) {
                        intent.setPackage(null);
                        settingActivity21.startActivity(intent);
                        return;
                    } catch (Exception unused3) {
                        Toast.makeText(settingActivity21, "Unable to open", 0).show();
                        return;
                    }
                } catch (Exception unused4) {
                    Toast.makeText(settingActivity21, "Unable to open", 0).show();
                    return;
                }
            case 13:
                SettingActivity settingActivity23 = this.activity;
                SettingActivity settingActivity24 = SettingActivity.instance;
                ArrayList list11 = CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(settingActivity23, "SettingScreen", "Rate_Button");
                try {
                    // The store listing is built from this app's package name. Only
                    // ActivityNotFoundException gets a toast; other exceptions are ignored.
                    sUrl = "https://play.google.com/store/apps/details?id=" + settingActivity23.getPackageName();
                    Intent launchRate = new Intent("android.intent.action.VIEW");
                    launchRate.setData(Uri.parse(sUrl));
                    settingActivity23.startActivity(launchRate);
                    return;
                } catch (ActivityNotFoundException unused5) {
                    Toast.makeText(settingActivity23, " unable to find app", 0).show();
                    return;
                } catch (Exception unused6) {
                    return;
                }
            case 14:
                SettingActivity settingActivity25 = this.activity;
                SettingActivity settingActivity26 = SettingActivity.instance;
                ArrayList list12 = CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(settingActivity25, "SettingScreen", "Reset_Camera_Button");
                try {
                    // The new Dialog replaces whatever the activity's dialog field held, and codes
                    // 6 and 8 later read this field rather than a captured copy.
                    settingActivity25.dialog = new Dialog(settingActivity25);
                    Dialog dialog3 = settingActivity25.dialog;
                    if (dialog3 != null) {
                        dialog3.setCancelable(true);
                    }
                    Dialog dialog4 = settingActivity25.dialog;
                    if (dialog4 != null) {
                        Window window = dialog4.getWindow();
                        if (window != null) {
                            // A transparent window background means only the inflated layout's own
                            // drawing is visible.
                            window.setBackgroundDrawableResource(android.R.color.transparent);
                        }
                    }
                    // The layout is inflated without a parent. If tvNo or tvYes is missing, the
                    // setOnClickListener calls below throw, the outer catch swallows it, and the
                    // dialog is never shown.
                    View layoutView = LayoutInflater.from(settingActivity25).inflate(R.layout.dialog_reset_settings, null);
                    View tvNo = (TextView) layoutView.findViewById(R.id.tvNo);
                    View tvYes = (TextView) layoutView.findViewById(R.id.tvYes);
                    Dialog dialog5 = settingActivity25.dialog;
                    if (dialog5 != null) {
                        dialog5.setContentView(layoutView);
                    }
                    tvNo.setOnClickListener(new SettingClickListener(settingActivity25, 6));
                    tvYes.setOnClickListener(new SettingClickListener(settingActivity25, 8));
                    Dialog dialog6 = settingActivity25.dialog;
                    if (dialog6 != null) {
                        dialog6.show();
                        return;
                    }
                    return;
                } catch (Exception unused7) {
                    return;
                }
            // Covers 15 and any unlisted code, opening how-to-use with handler code 1.
            default:
                SettingActivity settingActivity27 = this.activity;
                SettingActivity settingActivity28 = SettingActivity.instance;
                ArrayList list13 = CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(settingActivity27, "SettingScreen", "Howtouse_Button");
                CameraGgUtil.getCameraGg().sendToNextScreen(settingActivity27, new SettingInterstitialDismissHandler(settingActivity27, 1));
                return;
        }
    }
}
