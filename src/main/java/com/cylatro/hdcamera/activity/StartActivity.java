/*
 * Home screen that wires its start, share, rate and privacy controls to click listeners, fills one
 * ad slot, and runs the runtime permission flow. requestMissingPermissions asks for one permission
 * group at a time. Each answer comes back through onRequestPermissionsResult, which either asks
 * for the next missing group, opens the next screen once hasAllPermissions is true, or shows the
 * permission dialog. Per-group flags in the "Permission" preferences record that a group has
 * already been answered, and later denials read them to decide whether the dialog appears.
 * openNextScreen picks the purchase screen or the camera screen from premium state and AdGate
 * checks.
 */
package com.cylatro.hdcamera.activity;

import com.cylatro.hdcamera.CameraActivity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import nativeads.NativeAdLoader;
import app.album.StartButtonClickListener;
import app.camera2.AdGate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.otherModule.horizontalPicker.CustomNativeCamera;
import com.cylatro.hdcamera.util.PreferenceAdvance;
import com.facebook.ads.NativeAdLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class StartActivity extends AppCompatActivity {

    public LinearLayout startLayout;
    public LinearLayout shareLayout;
    public LinearLayout rateUsLayout;
    public RelativeLayout privacyLayout;
    public Dialog permissionDialog;
    public SharedPreferences permissionPrefs;

    public static final int DEFAULT_PERMISSION_STATE = 0;

    @Override
    public final void onBackPressed() {
        startActivity(new Intent(this, ExitActivity.class));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        PreferenceAdvance preferenceAdvance = new PreferenceAdvance(this);
        // This preference file holds the checkreadwrite, checkcameraperm and checkrecaudio flags
        // that onRequestPermissionsResult reads and writes.
        permissionPrefs = preferenceAdvance.getPrefs("Permission");
        startLayout = findViewById(R.id.start_layout);
        shareLayout = findViewById(R.id.shareLayout);
        rateUsLayout = findViewById(R.id.rateUsLayout);
        privacyLayout = findViewById(R.id.privacyLayout);
        // Each control is wired only if the layout contains it. Every listener gets this activity
        // and its own code: 2 start, 3 share, 4 rate, 5 privacy. The permission dialog uses 0 and
        // 1.
        if (startLayout != null) {
            startLayout.setOnClickListener(new StartButtonClickListener(this, 2));
        }
        if (shareLayout != null) {
            shareLayout.setOnClickListener(new StartButtonClickListener(this, 3));
        }
        // AdGate chooses the ad path. One path fills the framSmall/rlBanner views, and the other
        // hands three separate container views to NativeAdLoader.
        if (AdGate.isGoogleAds()) {
            CustomNativeCamera.fillFrameWithCustomSmall(this, findViewById(R.id.framSmall), findViewById(R.id.rlBanner), 1, false);
        } else {
            NativeAdLoader instance = NativeAdLoader.getInstance();
            RelativeLayout bannerContainer = findViewById(R.id.relFasBanner);
            FrameLayout fbAdFrame = findViewById(R.id.framefbattach);
            NativeAdLayout fbNativeSmall = findViewById(R.id.nativelayfbsLayout);
            instance.loadNativeAd(this, bannerContainer, fbAdFrame, fbNativeSmall);
        }
        if (rateUsLayout != null) {
            rateUsLayout.setOnClickListener(new StartButtonClickListener(this, 4));
        }
        if (privacyLayout != null) {
            privacyLayout.setOnClickListener(new StartButtonClickListener(this, 5));
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 102: storage / media, 103: camera, 104: microphone
        if (requestCode == 102) {
            try {
                // This is the denied path if the array is empty or either of the first two results
                // is not granted. For example, [GRANTED, DENIED] takes the denied path.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED
                        || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // A rationale is shown only when both media permissions report one,
                        // meaning the user refused without blocking further prompts. The flag is
                        // then stored, and the code either proceeds or shows the dialog.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_MEDIA_IMAGES")
                                && ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_MEDIA_VIDEO")) {
                            SharedPreferences.Editor editor = permissionPrefs != null ? permissionPrefs.edit() : null;
                            if (editor != null) editor.putBoolean("checkreadwrite", true);
                            if (editor != null) editor.apply();
                            if (hasAllPermissions()) {
                                openNextScreen();
                            } else {
                                showPermissionDialog();
                            }
                        } else if (permissionPrefs != null && permissionPrefs.getBoolean("checkreadwrite", false)) {
                            showPermissionDialog();
                        }
                    } else {
                        // Below API 33 the same test uses the legacy storage pair. If both report
                        // a rationale, only the flag is recorded and no dialog is shown.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")
                                && ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            SharedPreferences.Editor prefsEditor = permissionPrefs != null ? permissionPrefs.edit() : null;
                            if (prefsEditor != null) prefsEditor.putBoolean("checkreadwrite", true);
                            if (prefsEditor != null) prefsEditor.apply();
                        } else if (permissionPrefs != null && permissionPrefs.getBoolean("checkreadwrite", false)) {
                            showPermissionDialog();
                        } else {
                            showPermissionDialog();
                        }
                    }
                } else {
                    // On a grant, the flow either moves on or chains to the next missing group.
                    // The flag is stored in both cases.
                    if (hasAllPermissions()) {
                        openNextScreen();
                    } else {
                        requestMissingPermissions();
                    }
                    SharedPreferences.Editor prefsEditor = permissionPrefs != null ? permissionPrefs.edit() : null;
                    if (prefsEditor != null) prefsEditor.putBoolean("checkreadwrite", true);
                    if (prefsEditor != null) prefsEditor.apply();
                }
            } catch (Exception ignored) {
            }
        }
        // The camera result follows the microphone pattern. A rationale records the flag, and no
        // rationale shows the dialog only when the flag is already set. A first refusal that
        // blocks further prompts therefore shows nothing.
        if (requestCode == 103) {
            try {
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
                        if (permissionPrefs != null && permissionPrefs.getBoolean("checkcameraperm", false)) {
                            showPermissionDialog();
                        }
                    } else {
                        SharedPreferences.Editor prefsEditor = permissionPrefs != null ? permissionPrefs.edit() : null;
                        if (prefsEditor != null) prefsEditor.putBoolean("checkcameraperm", true);
                        if (prefsEditor != null) prefsEditor.apply();
                    }
                } else {
                    if (hasAllPermissions()) {
                        openNextScreen();
                    } else {
                        requestMissingPermissions();
                    }
                    SharedPreferences.Editor prefsEditor = permissionPrefs != null ? permissionPrefs.edit() : null;
                    if (prefsEditor != null) prefsEditor.putBoolean("checkcameraperm", true);
                    if (prefsEditor != null) prefsEditor.apply();
                }
            } catch (Exception ignored) {
            }
        }
        // The microphone result mirrors the camera branch, using the checkrecaudio flag.
        if (requestCode == 104) {
            try {
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.RECORD_AUDIO")) {
                        if (permissionPrefs != null && permissionPrefs.getBoolean("checkrecaudio", false)) {
                            showPermissionDialog();
                        }
                    } else {
                        SharedPreferences.Editor prefsEditor = permissionPrefs != null ? permissionPrefs.edit() : null;
                        if (prefsEditor != null) prefsEditor.putBoolean("checkrecaudio", true);
                        if (prefsEditor != null) prefsEditor.apply();
                    }
                } else {
                    if (hasAllPermissions()) {
                        openNextScreen();
                    } else {
                        requestMissingPermissions();
                    }
                    SharedPreferences.Editor prefsEditor = permissionPrefs != null ? permissionPrefs.edit() : null;
                    if (prefsEditor != null) prefsEditor.putBoolean("checkrecaudio", true);
                    if (prefsEditor != null) prefsEditor.apply();
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Each resume logs a screen_view event. Analytics failures are swallowed so they
            // cannot break onResume.
            Bundle params = new Bundle();
            params.putString("screen_name", "StartActivity");
            params.putString("screen_class", "StartActivity");
            FirebaseAnalytics.getInstance(this).logEvent("screen_view", params);
        } catch (Exception ignored) {
        }
    }

    /**
     * Asks for at most one group per call, in order: camera (103), microphone (104), then storage
     * (102) on API 29 and below. With everything held it does nothing.
     */
    public final void requestMissingPermissions() {
        // Each branch returns right after its request, so only one system prompt is pending at a
        // time. The answer re-enters onRequestPermissionsResult, which calls back here for the
        // next group.
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 103);
            return;
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.RECORD_AUDIO"}, 104);
            return;
        }
        // Storage is requested only up to API 29. On newer versions this method only ever asks for
        // camera and microphone.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 102);
            }
        }
    }

    public final boolean hasAllPermissions() {
        // The same cut-off requestMissingPermissions uses for storage. Newer versions need only
        // camera and microphone.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            return ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Premium users always go straight to the camera screen. Other users see the first-time
     * purchase screen if AdGate allows it and it has not been shown yet. Failing that, they go to
     * the camera unless the daily check or the interval check asks for the purchase screen.
     */
    public final void openNextScreen() {
        if (!PreferenceAdvance.Companion.isHaveAnyPremium(this)) {
            if (AdGate.shouldShowPurchaseFirstTime() && !PreferenceAdvance.Companion.isFirstTimePremiumShown(this)) {
                // The show date is recorded before the first-time purchase screen launches. Only
                // this branch writes it.
                PreferenceAdvance.Companion.updateLastPremiumShownDate(this);
                Intent navigationIntent = new Intent(this, PurchasePlanActivity.class);
                // Both purchase-screen launches set isfromsplash to true.
                navigationIntent.putExtra("isfromsplash", true);
                startActivity(navigationIntent);
            } else if (!AdGate.shouldShowPurchaseToday(this) && !AdGate.shouldShowPremiumByInterval(this)) {
                startActivity(new Intent(this, CameraActivity.class));
            } else {
                Intent navigationIntent = new Intent(this, PurchasePlanActivity.class);
                navigationIntent.putExtra("isfromsplash", true);
                startActivity(navigationIntent);
            }
        } else {
            startActivity(new Intent(this, CameraActivity.class));
        }
    }

    /**
     * Builds a new Dialog on every call and stores it in permissionDialog, replacing any earlier
     * reference. Any exception while building or showing it is swallowed.
     */
    public final void showPermissionDialog() {
        try {
            permissionDialog = new Dialog(this);
            permissionDialog.setCancelable(true);
            Dialog dialog = permissionDialog;
            if (dialog != null) {
                Window window = dialog.getWindow();
                // A transparent window background lets the inflated layout supply the dialog's
                // visible shape.
                if (window != null) window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            final View view = layoutInflater.inflate(R.layout.dialog_permission, null);
            TextView grantButton = view.findViewById(R.id.permission_dialog_grant);
            TextView cancelButton = view.findViewById(R.id.permission_dialog_cancel);
            Dialog contentDialog = permissionDialog;
            if (contentDialog != null) contentDialog.setContentView(view);
            // The grant button uses listener code 0 and the cancel button uses code 1.
            grantButton.setOnClickListener(new StartButtonClickListener(this, 0));
            cancelButton.setOnClickListener(new StartButtonClickListener(this, 1));
            Dialog dialog1 = permissionDialog;
            if (dialog1 != null) dialog1.show();
        } catch (Exception ignored) {
        }
    }
}
