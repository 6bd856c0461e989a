/*
 * Runs the runtime-permission screen: onCreate sets the layout, opens the "Permission"
 * preferences, places a native ad and hides the media or storage row by API level, and onResume
 * recomputes the granted state and theme colors. requestMissingPermissions batches every missing
 * permission under request code 100. onRequestPermissionsResult branches on that code and several
 * others, writing boolean flags to SharedPreferences so a later denial can be told apart from an
 * earlier one. Depending on those flags and on shouldShowRequestPermissionRationale, it
 * re-requests, refreshes the UI, or shows one of three dialogs. hasAllPermissions is the "all
 * granted" test used by updatePermissionState and by the per-code branches.
 */
package com.cylatro.hdcamera.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.camera2.AdGate;
import app.album.PermissionClickListener;
import app.album.PermissionViewSupplier;
import app.util.ContextExtKt;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.otherModule.horizontalPicker.CustomNativeCamera;
import com.cylatro.hdcamera.util.Ai;
import com.cylatro.hdcamera.util.BaseActivity;
import com.cylatro.hdcamera.util.MyTextView;
import com.cylatro.hdcamera.util.PreferenceAdvance;
import com.facebook.ads.NativeAdLayout;
import kotlin.LazyKt;

import nativeads.NativeAdLoader;

import kotlin.Lazy;

import prefs.PreferenceWriter;

import java.util.ArrayList;

/**
 * Screen that asks for the camera, audio, notification and storage permissions
 * and shows dialogs when they are denied.
 */
public final class PermissionActivity extends BaseActivity {

    public static final int DEFAULT_STATE = 0;

    // Views of the layout, looked up lazily
    public final Lazy rootLayout$delegate;
    /**
     * Each delegate is a Kotlin lazy, so its PermissionViewSupplier runs once, on the first
     * getValue(), and the result is cached for later reads.
     */
    public final Lazy continueButtonText$delegate;
    public final Lazy checkIcon$delegate;
    public final Lazy mediaSectionLayout$delegate;
    public final Lazy storageSectionLayout$delegate;
    public final Lazy headerLayout$delegate;
    public final Lazy titleText$delegate;
    public final Lazy descriptionText$delegate;
    public final Lazy positiveButtonText$delegate;
    public final Lazy negativeButtonText$delegate;
    public final Lazy optionText$delegate;
    public final Lazy subtitleText$delegate;

    // Dialogs shown to the user and SharedPreferences that store the permission state
    public Dialog dialog;
    /**
     * Holds the checkreadwrite2, checkcameraperm and checkrecaudio flags read and written by the
     * request-code 102 to 105 branches.
     */
    public SharedPreferences myPermissionPref;
    /**
     * Holds the AudioPermission, filePermission, firstTimeCall and perctialClick flags, and is
     * obtained with the same preferences name as myPermissionPref.
     */
    public SharedPreferences preferences;
    /**
     * Stays null until showSettingsDialog first runs; updatePermissionState reads it inside a try,
     * so a null there is absorbed by its catch.
     */
    public AlertDialog dialogSettings;
    /**
     * Replaced by a new dialog on each showAllowDialog call, so it always refers to the most
     * recently built allow dialog.
     */
    public AlertDialog dialogAllow;

    /**
     * Only registers the lazy lookups; no view is resolved until a delegate is first read, and in
     * this class that first read happens after setContentView in onCreate.
     */
    public PermissionActivity() {
        // The supplier indices do not follow field order: the root layout uses 9, and 10 and 11
        // come after negativeButtonText's 8, so match fields to indices by value, not by position.
        this.rootLayout$delegate = LazyKt.lazy(new PermissionViewSupplier(this, 9));
        this.continueButtonText$delegate = LazyKt.lazy(new PermissionViewSupplier(this, 0));
        this.checkIcon$delegate = LazyKt.lazy(new PermissionViewSupplier(this, 1));
        this.mediaSectionLayout$delegate = LazyKt.lazy(new PermissionViewSupplier(this, 2));
        this.storageSectionLayout$delegate = LazyKt.lazy(new PermissionViewSupplier(this, 3));
        this.headerLayout$delegate = LazyKt.lazy(new PermissionViewSupplier(this, 4));
        this.titleText$delegate = LazyKt.lazy(new PermissionViewSupplier(this, 5));
        this.descriptionText$delegate = LazyKt.lazy(new PermissionViewSupplier(this, 6));
        this.positiveButtonText$delegate = LazyKt.lazy(new PermissionViewSupplier(this, 7));
        this.negativeButtonText$delegate = LazyKt.lazy(new PermissionViewSupplier(this, 8));
        this.optionText$delegate = LazyKt.lazy(new PermissionViewSupplier(this, 10));
        this.subtitleText$delegate = LazyKt.lazy(new PermissionViewSupplier(this, 11));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the layout for the activity
        setContentView(R.layout.activity_permission);

        // Initialize shared preferences for permission management
        this.myPermissionPref = new PreferenceAdvance(this).getPrefs("Permission");
        // Uses the same name as the line above, so both fields address the same preference keys.
        this.preferences = new PreferenceAdvance(this).getPrefs("Permission");

        RelativeLayout rootLayout = (RelativeLayout) this.rootLayout$delegate.getValue();
        // The root layout gets a PermissionClickListener with code 2, resolved lazily here for the
        // first time.
        rootLayout.setOnClickListener(new PermissionClickListener(this, 2));


        // Shows a native ad in one of the two ad containers
        if (AdGate.isGoogleAds()) {
            // Only one of the two ad paths runs per creation; when AdGate.isGoogleAds() is true,
            // the small frame and banner containers are handed to CustomNativeCamera.
            FrameLayout framSmall = (FrameLayout) findViewById(R.id.framSmall);
            RelativeLayout rlBanner = (RelativeLayout) findViewById(R.id.rlBanner);

            CustomNativeCamera.fillFrameWithCustomSmall(this, framSmall, rlBanner, 1, true);
        } else {
            // Otherwise the NativeAdLoader singleton fills the other container set, and the
            // small-frame path is never touched.
            NativeAdLoader nativeAdLoader = NativeAdLoader.getInstance();
            RelativeLayout rlFullAD = (RelativeLayout) findViewById(R.id.relFasBanner);
            FrameLayout inc_fb_ads = (FrameLayout) findViewById(R.id.framefbattach);
            NativeAdLayout ll_navative_sdk_ads = (NativeAdLayout) findViewById(R.id.nativelayfbsLayout);

            nativeAdLoader.loadNativeAd(this, rlFullAD, inc_fb_ads, ll_navative_sdk_ads);
        }

        // The media row only applies from API 33, where READ_MEDIA_IMAGES and READ_MEDIA_VIDEO
        // exist.
        if (Build.VERSION.SDK_INT < 33) {
            RelativeLayout mediaSectionLayout = (RelativeLayout) this.mediaSectionLayout$delegate.getValue();
            mediaSectionLayout.setVisibility(View.GONE);
        }
        // Together with the check above, this matches the storage rule in
        // requestMissingPermissions: API 29 hides only the media row, API 31 hides both rows, and
        // API 33 and later hide only the storage row.
        if (Build.VERSION.SDK_INT > 29) {
            RelativeLayout storageSectionLayout = (RelativeLayout) this.storageSectionLayout$delegate.getValue();
            storageSectionLayout.setVisibility(View.GONE);
        }
    }

    // Handles the result of a permission request and shows the matching dialog or updates the stored state.
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request-code blocks below are separate if statements tested one after another, not
        // an else-if chain.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 100 is the batch request sent by requestMissingPermissions. Anything other than
        // PERMISSION_GRANTED counts as denied.
        if (requestCode == 100) {
            // permissions[i] is paired with grantResults[i] by index. When grantResults is empty,
            // as Android reports for an interrupted request, the list stays empty and the UI is
            // simply refreshed.
            ArrayList deniedPermissions = new ArrayList();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                }
            }
            if (deniedPermissions.isEmpty()) {
                // Every permission in this batch was granted, so only the label and check icon
                // need updating.
                updatePermissionState();
            } else {
                // rationaleAfterFlag keeps whatever the last permission that touched it set. It
                // becomes 1 when a permission shows a rationale after the shared "permission" flag
                // was already cleared, and 0 when a permission without rationale is recorded. The
                // loop covers every requested permission, granted ones included; those report no
                // rationale and take the else branch.
                int rationaleAfterFlag = 0;
                for (String permission : permissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        // The first rationale-showing permission only clears the shared flag,
                        // which defaults to true; later ones, in this result or a later one, set
                        // rationaleAfterFlag. Example: CAMERA and RECORD_AUDIO are both denied with
                        // rationale on a fresh install. CAMERA clears the flag, then RECORD_AUDIO
                        // sets rationaleAfterFlag to 1, so no settings dialog follows.
                        if (getConfig().mainPrefs.getBoolean("permission", true)) {
                            PreferenceWriter.putBoolean(getConfig().mainPrefs, "permission", false);
                        } else {
                            rationaleAfterFlag = 1;
                        }
                    } else {
                        // Once the shared flag is cleared, each permission with no rationale is
                        // stored under its own name as true; before that, nothing is stored. These
                        // per-permission keys are what the scan below reads.
                        if (!getConfig().mainPrefs.getBoolean("permission", true)) {
                            PreferenceWriter.putBoolean(getConfig().mainPrefs, permission, true);
                            rationaleAfterFlag = 0;
                        }
                    }
                }
                // Becomes true only when every requested permission, granted ones included,
                // already has its own key stored as true.
                boolean alllocationPermAsked = false;
                if (rationaleAfterFlag == 0) {
                    for (String permission : permissions) {
                        getConfig().mainPrefs.getBoolean(permission, false);
                    }
                    // All-match scan. Example: for [CAMERA, RECORD_AUDIO] with both keys true,
                    // index reaches 2 and the settings dialog opens; if RECORD_AUDIO's key is
                    // missing, the scan breaks at index 1 and no dialog is shown.
                    int permissionCount = permissions.length;
                    int index = 0;
                    while (true) {
                        if (index >= permissionCount) {
                            alllocationPermAsked = true;
                            break;
                        }
                        String permission = permissions[index];
                        if (!getConfig().mainPrefs.getBoolean(permission, false)) {
                            break;
                        }
                        index++;
                    }
                    if (alllocationPermAsked) {
                        showSettingsDialog();
                    }
                }
            }
        }
        // Audio result. A denial with a rationale stores AudioPermission, so a later denial
        // without a rationale, which typically means the user chose not to be asked again, shows
        // the permission dialog. A denial without a rationale and with the flag still unset shows
        // nothing.
        if (requestCode == Ai.REQUEST_AUDIO_PERMISSION) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
                PreferenceWriter.putBoolean(this.preferences, "AudioPermission", true);
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.RECORD_AUDIO")) {
                if (this.preferences.getBoolean("AudioPermission", false)) {
                    showPermissionDialog();
                }
            } else {
                PreferenceWriter.putBoolean(this.preferences, "AudioPermission", true);
            }
        }
        if (requestCode == Ai.REQUEST_FILE_PERMISSION) {
            // Ai.isPermissionProccess is set to FALSE before the result is evaluated, whatever the
            // outcome.
            Ai.isPermissionProccess = Boolean.FALSE;
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 33) {
                // On API 33 and later, the result counts as denied only when both video and images
                // are refused; either one granted takes the else branch and stores filePermission
                // and firstTimeCall.
                if (ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_VIDEO") != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED) {
                    // On API 34 and later, partial access through READ_MEDIA_VISUAL_USER_SELECTED
                    // stores firstTimeCall and perctialClick and shows no dialog.
                    if (sdkInt >= 34 && ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == PackageManager.PERMISSION_GRANTED) {
                        PreferenceWriter.putBoolean(this.preferences, "firstTimeCall", true);
                        PreferenceWriter.putBoolean(this.preferences, "perctialClick", true);
                    } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_MEDIA_VIDEO")) {
                        if (this.preferences.getBoolean("filePermission", false)) {
                            showPermissionDialog();
                        }
                    } else {
                        PreferenceWriter.putBoolean(this.preferences, "filePermission", true);
                    }
                } else {
                    PreferenceWriter.putBoolean(this.preferences, "filePermission", true);
                    PreferenceWriter.putBoolean(this.preferences, "firstTimeCall", true);
                }
            } else if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                PreferenceWriter.putBoolean(this.preferences, "filePermission", true);
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                if (this.preferences.getBoolean("filePermission", false)) {
                    showPermissionDialog();
                }
            } else {
                PreferenceWriter.putBoolean(this.preferences, "filePermission", true);
            }
        }
        // Storage-pair result. Both of the first two results must be granted. The catch below is
        // empty, so any exception ends this block with no dialog and no stored flag.
        if (requestCode == 102) {
            try {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    if (hasAllPermissions()) {
                        updatePermissionState();
                    } else {
                        requestMissingPermissions();
                    }
                    // checkreadwrite2 is written after the refresh or re-request call, so it is
                    // set even when other permissions are still missing.
                    SharedPreferences.Editor editor = this.myPermissionPref.edit();
                    editor.putBoolean("checkreadwrite2", true);
                    editor.apply();
                } else {
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 33) {
                        // Both media permissions still show a rationale, so the user can be asked
                        // again: the flag is recorded and the allow dialog appears unless
                        // everything is already granted.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_MEDIA_IMAGES")
                                && ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_MEDIA_VIDEO")) {
                            SharedPreferences.Editor editor2 = this.myPermissionPref.edit();
                            editor2.putBoolean("checkreadwrite2", true);
                            editor2.apply();
                            if (hasAllPermissions()) {
                                updatePermissionState();
                            } else {
                                showAllowDialog();
                            }
                        } else if (this.myPermissionPref.getBoolean("checkreadwrite2", false)) {
                            showSettingsDialog();
                        } else {
                            showAllowDialog();
                        }
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")
                            && ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        SharedPreferences.Editor editor3 = this.myPermissionPref.edit();
                        editor3.putBoolean("checkreadwrite2", true);
                        editor3.apply();
                        if (hasAllPermissions()) {
                            updatePermissionState();
                        } else {
                            showAllowDialog();
                        }
                    } else if (sdkInt <= 29) {
                        showSettingsDialog();
                    } else if (this.myPermissionPref.getBoolean("checkreadwrite2", false)) {
                        showSettingsDialog();
                    } else {
                        showAllowDialog();
                    }
                }
            } catch (Exception e) {
            }
        }
        // Camera result. Unlike codes 104 and 105, a first denial without a rationale re-requests
        // all missing permissions instead of showing the allow dialog.
        if (requestCode == 103) {
            try {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (hasAllPermissions()) {
                        updatePermissionState();
                    } else {
                        requestMissingPermissions();
                    }
                    SharedPreferences.Editor editor4 = this.myPermissionPref.edit();
                    editor4.putBoolean("checkcameraperm", true);
                    editor4.apply();
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
                    if (Build.VERSION.SDK_INT <= 29) {
                        showSettingsDialog();
                    } else if (this.myPermissionPref.getBoolean("checkcameraperm", false)) {
                        showSettingsDialog();
                    } else {
                        requestMissingPermissions();
                    }
                } else {
                    // A rationale means the user can still be asked, so the flag is recorded
                    // before re-requesting, and the next no-rationale denial reaches the settings
                    // dialog.
                    SharedPreferences.Editor editor5 = this.myPermissionPref.edit();
                    editor5.putBoolean("checkcameraperm", true);
                    editor5.apply();
                    if (hasAllPermissions()) {
                        updatePermissionState();
                    } else {
                        requestMissingPermissions();
                    }
                }
            } catch (Exception e) {
            }
        }
        // Audio result for code 104, with the same shape as code 103, except that both denied
        // branches show the allow dialog rather than re-requesting.
        if (requestCode == 104) {
            try {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (hasAllPermissions()) {
                        updatePermissionState();
                    } else {
                        requestMissingPermissions();
                    }
                    SharedPreferences.Editor editor6 = this.myPermissionPref.edit();
                    editor6.putBoolean("checkrecaudio", true);
                    editor6.apply();
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.RECORD_AUDIO")) {
                    if (Build.VERSION.SDK_INT <= 29) {
                        showSettingsDialog();
                    } else if (this.myPermissionPref.getBoolean("checkrecaudio", false)) {
                        showSettingsDialog();
                    } else {
                        showAllowDialog();
                    }
                } else {
                    SharedPreferences.Editor editor7 = this.myPermissionPref.edit();
                    editor7.putBoolean("checkrecaudio", true);
                    editor7.apply();
                    if (hasAllPermissions()) {
                        updatePermissionState();
                    } else {
                        showAllowDialog();
                    }
                }
            } catch (Exception e) {
            }
        }
        // Notification result. It reads and writes checkcameraperm, the same key as the code 103
        // branch, so a camera result also changes which dialog this branch picks, and the reverse.
        if (requestCode == 105) {
            try {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (hasAllPermissions()) {
                        updatePermissionState();
                    } else {
                        requestMissingPermissions();
                    }
                    SharedPreferences.Editor editor8 = this.myPermissionPref.edit();
                    editor8.putBoolean("checkcameraperm", true);
                    editor8.apply();
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.POST_NOTIFICATIONS")) {
                    if (Build.VERSION.SDK_INT <= 29) {
                        showSettingsDialog();
                    } else if (this.myPermissionPref.getBoolean("checkcameraperm", false)) {
                        showSettingsDialog();
                    } else {
                        showAllowDialog();
                    }
                } else {
                    SharedPreferences.Editor editor9 = this.myPermissionPref.edit();
                    editor9.putBoolean("checkcameraperm", true);
                    editor9.apply();
                    if (hasAllPermissions()) {
                        updatePermissionState();
                    } else {
                        showAllowDialog();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    // Refreshes the permission state and applies the theme colors to the layout.
    @Override
    public final void onResume() {
        // Calling updatePermissionState on every resume means that returning from system settings
        // with everything granted updates the label and dismisses any open settings dialog.
        super.onResume();

        // Update the UI to the current permission status whenever the activity resumes.
        updatePermissionState();

        // Theme colors come from BaseActivity getters and are reapplied on each resume rather than
        // once in onCreate, so a color change made elsewhere shows up when the screen returns.
        ContextExtKt.setBackgroundColorRes(this, (LinearLayout) this.headerLayout$delegate.getValue(), getScreenBackgroundColor());
        ContextExtKt.setTextColorRes(this, (MyTextView) this.titleText$delegate.getValue(), getTextColor());
        ContextExtKt.setTextColorRes(this, (MyTextView) this.descriptionText$delegate.getValue(), getTextColor());
        ContextExtKt.setTextColorRes(this, (MyTextView) this.positiveButtonText$delegate.getValue(), getTextColor());
        ContextExtKt.setTextColorRes(this, (MyTextView) this.negativeButtonText$delegate.getValue(), getTextColor());
        ContextExtKt.setTextColorRes(this, (MyTextView) this.optionText$delegate.getValue(), getTextColor());
        ContextExtKt.setTextColorRes(this, (MyTextView) this.subtitleText$delegate.getValue(), getComponentSubTitleColor());
    }

    // Requests every needed permission that is not granted yet.
    public final void requestMissingPermissions() {
        // No request is made once the activity is finishing or destroyed. If the state check
        // itself throws, the catch lets execution continue and the request still goes ahead.
        boolean isActive = false;
        try {
            if (!isFinishing() && !isDestroyed()) {
                isActive = true;
            }
            if (!isActive) {
                return;
            }
        } catch (Exception e) {
        }
        ArrayList missingPermissions = new ArrayList();
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add("android.permission.CAMERA");
        }
        // POST_NOTIFICATIONS is only added on API 33 and later, so older devices never receive it
        // in the batch.
        if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= 33) {
            missingPermissions.add("android.permission.POST_NOTIFICATIONS");
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add("android.permission.RECORD_AUDIO");
        }
        // On API 29 and lower, the two storage permissions are added together whenever either one
        // is missing. Example: on API 28 with READ granted and WRITE denied, both are requested.
        if (Build.VERSION.SDK_INT <= 29 && (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)) {
            missingPermissions.add("android.permission.READ_EXTERNAL_STORAGE");
            missingPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        // With nothing missing, no request is sent, so no code-100 result follows.
        if (!missingPermissions.isEmpty()) {
            // Code 100 routes the answer to the batch-result block at the top of
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, (String[]) missingPermissions.toArray(new String[0]), 100);
        }
    }

    /**
     * The required set depends on API level: 29 and lower need both storage permissions, camera
     * and audio; 30 and later need camera, audio and POST_NOTIFICATIONS. Any exception during the
     * checks returns false.
     */
    public final boolean hasAllPermissions() {
        try {
            if (Build.VERSION.SDK_INT <= 29) {
                if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            } else if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Builds a new dialog on every call, using the same layout as the settings dialog but with
     * "allow" and "exit" texts. It cannot be cancelled, so it closes only through its two buttons,
     * which use listener codes 3 and 4.
     */
    public final void showAllowDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_permission_new, null);
        MyTextView txtTitle = view.findViewById(R.id.txtTitle);
        MyTextView txtDesc = view.findViewById(R.id.txtDesc);
        MyTextView txtPositive = view.findViewById(R.id.txtPositive);
        MyTextView txtNegative = view.findViewById(R.id.txtNegative);

        txtTitle.setResId(R.string.permission_needed);
        txtDesc.setResId(R.string.please_allow_necessary_permission_to_continue);
        txtPositive.setResId(R.string.allow);
        txtNegative.setResId(R.string.exit);

        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        this.dialogAllow = alertDialog;
        Window window = alertDialog.getWindow();
        if (window != null) {
            // The transparent window background lets the inflated layout's own background and
            // shape show instead of the default dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        this.dialogAllow.setCancelable(false);
        txtPositive.setOnClickListener(new PermissionClickListener(this, 3));
        txtNegative.setOnClickListener(new PermissionClickListener(this, 4));
        this.dialogAllow.show();
    }

    /**
     * Returns early while a previous instance is still showing, so repeated denials do not stack
     * dialogs. Unlike the other two dialogs, this one can be cancelled with back or an outside
     * tap.
     */
    public final void showPermissionDialog() {
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        try {
            this.dialog = new Dialog(this);
            this.dialog.setCancelable(true);
            Window window = this.dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View inflate = layoutInflater.inflate(R.layout.dialog_permission, null);
            RelativeLayout background = (RelativeLayout) inflate.findViewById(R.id.rlBg);
            TextView grantButton = (TextView) inflate.findViewById(R.id.permission_dialog_grant);
            TextView cancelButton = (TextView) inflate.findViewById(R.id.permission_dialog_cancel);
            TextView titleView = (TextView) inflate.findViewById(R.id.tvTitle);
            TextView descriptionView = (TextView) inflate.findViewById(R.id.tvDescription);
            this.dialog.setContentView(inflate);
            // The grant and cancel buttons use listener codes 5 and 6; any failure while building
            // the dialog is printed and the dialog is not shown.
            grantButton.setOnClickListener(new PermissionClickListener(this, 5));
            cancelButton.setOnClickListener(new PermissionClickListener(this, 6));
            this.dialog.show();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Shares dialog_permission_new with showAllowDialog but sets the settings text and "setting"
     * and "cancel" labels. It cannot be cancelled, its buttons use listener codes 0 and 1, and it
     * replaces dialogSettings on each call.
     */
    public final void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_permission_new, null);
        MyTextView txtTitle = (MyTextView) view.findViewById(R.id.txtTitle);
        MyTextView txtDesc = (MyTextView) view.findViewById(R.id.txtDesc);
        MyTextView txtPositive = (MyTextView) view.findViewById(R.id.txtPositive);
        MyTextView txtNegative = (MyTextView) view.findViewById(R.id.txtNegative);
        txtTitle.setResId(R.string.permission_needed);
        txtDesc.setResId(R.string.click_on_setting_permission_and_allow_all_permission);
        txtPositive.setResId(R.string.setting);
        txtNegative.setResId(R.string.cancel);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        this.dialogSettings = alertDialog;
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        this.dialogSettings.setCancelable(false);
        txtPositive.setOnClickListener(new PermissionClickListener(this, 0));
        txtNegative.setOnClickListener(new PermissionClickListener(this, 1));
        this.dialogSettings.show();
    }

    // Updates the button text and check icon depending on whether all required permissions are granted.
    public final void updatePermissionState() {
        // All required permissions held: the label changes to continue_to_app, the check icon is
        // shown, and a visible settings dialog is closed.
        if (hasAllPermissions()) {
            MyTextView continueButtonText = (MyTextView) this.continueButtonText$delegate.getValue();
            continueButtonText.setResId(R.string.continue_to_app);

            ImageView checkIcon = (ImageView) this.checkIcon$delegate.getValue();
            checkIcon.setVisibility(View.VISIBLE);

            try {
                // Close the settings dialog if it's currently showing when permissions are granted.
                AlertDialog dialogSettings = this.dialogSettings;
                // Sits inside the try because dialogSettings is null until the settings dialog has
                // been shown once.
                if (dialogSettings.isShowing()) {
                    dialogSettings.dismiss();
                }
            } catch (Exception e) {
            }
            return;
        }
        // Any required permission missing: the label reads "allow" and the check icon is removed
        // from the layout with GONE.
        MyTextView continueButtonText = (MyTextView) this.continueButtonText$delegate.getValue();
        continueButtonText.setResId(R.string.allow);

        ImageView checkIcon = (ImageView) this.checkIcon$delegate.getValue();
        checkIcon.setVisibility(View.GONE);
    }
}
