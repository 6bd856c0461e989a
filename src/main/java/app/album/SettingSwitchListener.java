/*
 * Persists a settings-screen switch toggle, with the setting chosen by an id fixed at
 * construction: 0 floating camera button, 1 shutter sound, 2 focus shoot, 3 review picture, and
 * anything else day/night. Each branch writes the negation of the value currently stored, read
 * through the SettingsStore getter, rather than the isChecked argument, then recolours the switch
 * with updateSwitchColor. Day/night also reapplies theme colours and the status bar after saving.
 */
package app.album;

import android.content.SharedPreferences;

import app.prefs.SettingsStore;
import prefs.PreferenceWriter;
import app.switches.SwitchChangeListener;

import com.cylatro.hdcamera.activity.SettingActivity;
import com.cylatro.hdcamera.views.siswitch.SISwitch;

public final class SettingSwitchListener implements SwitchChangeListener {
    public final SettingActivity activity;
    public final int settingId;

    public SettingSwitchListener(SettingActivity settingActivity, int settingId) {
        this.settingId = settingId;
        this.activity = settingActivity;
    }

    @Override
    public final void onCheckedChanged(SISwitch switchView, boolean isChecked) {
        switch (this.settingId) {
            case 0:
                SettingActivity settingActivity = this.activity;
                SettingActivity settingActivity2 = SettingActivity.instance;
                SettingsStore config = settingActivity.getConfig();
                if (config != null) {
                    // Example: if isFloatingCameraButton() returns true, false is stored whatever
                    // isChecked says, so the stored value and the switch agree only if they
                    // matched before the tap.
                    PreferenceWriter.putBoolean(config.settingPrefs, "floating_camera_button", !config.isFloatingCameraButton());
                    settingActivity.updateSwitchColor(switchView, isChecked);
                    return;
                }
                return;
            case 1:
                SettingActivity settingActivity3 = this.activity;
                SettingActivity settingActivity4 = SettingActivity.instance;
                settingActivity3.updateSwitchColor(switchView, isChecked);
                SettingsStore config2 = settingActivity3.getConfig();
                if (config2 != null) {
                    PreferenceWriter.putBoolean(config2.settingPrefs, "shutter_sound", !config2.isShutterSound());
                    return;
                }
                return;
            case 2:
                SettingActivity settingActivity5 = this.activity;
                SettingActivity settingActivity6 = SettingActivity.instance;
                SettingsStore config3 = settingActivity5.getConfig();
                if (config3 != null) {
                    PreferenceWriter.putBoolean(config3.settingPrefs, "focus_shoot", !config3.isFocusShoot());
                    settingActivity5.updateSwitchColor(switchView, isChecked);
                    return;
                }
                return;
            case 3:
                SettingActivity settingActivity7 = this.activity;
                SettingActivity settingActivity8 = SettingActivity.instance;
                SettingsStore config4 = settingActivity7.getConfig();
                if (config4 != null) {
                    PreferenceWriter.putBoolean(config4.settingPrefs, "review_picture", !config4.isReviewPicture());
                    settingActivity7.updateSwitchColor(switchView, isChecked);
                    return;
                }
                return;
            default:
                SettingActivity settingActivity9 = this.activity;
                SettingActivity settingActivity10 = SettingActivity.instance;
                SettingsStore config5 = settingActivity9.getConfig();
                if (config5 != null) {
                    settingActivity9.updateSwitchColor(switchView, isChecked);
                    // Written through a direct editor instead of PreferenceWriter. apply updates
                    // the in-memory preferences at once, so later reads in this process see the
                    // new day_night value before the theme and status bar are refreshed.
                    SharedPreferences.Editor edit = config5.settingPrefs.edit();
                    edit.putBoolean("day_night", !config5.isDayNight());
                    edit.apply();
                    settingActivity9.applyThemeColors();
                    settingActivity9.setStatusBar();
                    return;
                }
                return;
        }
    }
}
