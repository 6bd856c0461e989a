/*
 * Handles the language screen's buttons: selector 0 is back, and any other value applies the
 * chosen language. Applying logs an event, writes the language name, list position and code to the
 * activity's FilterPrefs, and marks first open when AdGate's language flag is set. It then either
 * finishes, when opened from settings, or moves on through sendToNextScreen with a
 * LanguageDismissListener whose selector picks the destination.
 */
package app.settings;

import android.view.View;

import com.cylatro.hdcamera.activity.cam_setting_activity.LanguageActivity;
import com.cylatro.hdcamera.otherModule.horizontalPicker.CameraGgUtil;

import app.camera2.AdGate;
import app.prefs.FilterPrefs;
import app.prefs.SettingsStore;
import prefs.PreferenceWriter;

public final class LanguageClickListener implements View.OnClickListener {

    public final int selector;

    public final LanguageActivity activity;

    public LanguageClickListener(LanguageActivity languageActivity, int selector) {
        this.selector = selector;
        this.activity = languageActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LanguageActivity activity = this.activity;
        switch (this.selector) {
            case 0:
                activity.onBackPressed();
                break;
            default:
                AdGate.logCustomEvent(activity, "Language", "ApplyButton_" + activity.defaultLanguage);
                FilterPrefs sharedPrefer = activity.getSharedPrefer();
                // apply() saves asynchronously, and each of the three keys is written in its own
                // edit.
                sharedPrefer.prefs.edit().putString("Selectlanguage", activity.defaultLanguage).apply();
                FilterPrefs sharedPrefer2 = activity.getSharedPrefer();
                // This putInt takes the value first and the key second.
                sharedPrefer2.putInt(activity.selectedPosition, "languagePosition");
                FilterPrefs sharedPrefer3 = activity.getSharedPrefer();
                sharedPrefer3.prefs.edit().putString("languageCode", activity.selectedCode).apply();
                if (AdGate.isLanguageShow()) {
                    SettingsStore config = activity.getConfig();
                    // A null config only skips the first-open flag here.
                    if (config != null) {
                        PreferenceWriter.putBoolean(config.mainPrefs, "openFirstTime", true);
                    }
                }
                if (activity.getIntent().getBooleanExtra("fromSettingScreen", false)) {
                    activity.finish();
                    break;
                } else {
                    // Selector 0 leads to the tutorial, but only during the splash tour and while
                    // how_to_use_first_time is still false. Otherwise a screen number of 1 or more
                    // picks the start screen (1), and 0 or less picks the purchase/camera choice
                    // (2).
                    if (AdGate.isSplashTour()) {
                        SettingsStore config2 = activity.getConfig();
                        if (!config2.mainPrefs.getBoolean("how_to_use_first_time", false)) {
                            CameraGgUtil.getCameraGg().sendToNextScreen(activity, new LanguageDismissListener(activity, 0));
                            break;
                        }
                    }
                    if (AdGate.getAppScreenNumber() >= 1) {
                        CameraGgUtil.getCameraGg().sendToNextScreen(activity, new LanguageDismissListener(activity, 1));
                        break;
                    } else {
                        CameraGgUtil.getCameraGg().sendToNextScreen(activity, new LanguageDismissListener(activity, 2));
                        break;
                    }
                }
        }
    }
}
