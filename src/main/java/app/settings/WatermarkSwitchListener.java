/*
 * Reacts to the three watermark switches, one instance per switch chosen by index: 0 is the time
 * stamp, 1 the custom text and any other value the date stamp. Each change logs a custom event
 * through AdGate and recolours the switch for its new state. It then flips the matching boolean in
 * the activity's settings preferences. Finally it asks the activity to refresh the seek bar and
 * visibility.
 */
package app.settings;

import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.activity.cam_setting_activity.PhotoWatermarkActivity;
import com.cylatro.hdcamera.views.siswitch.SISwitch;

import java.util.ArrayList;

import app.camera2.AdGate;
import app.prefs.SettingsStore;
import app.switches.SwitchChangeListener;

/**
 * Handles the watermark switches, selected by index.
 */
public final class WatermarkSwitchListener implements SwitchChangeListener {
    /** The index. */
    public final int index;
    /** The activity. */
    public final PhotoWatermarkActivity activity;

    /**
     * Instantiates a new watermark switch listener for the given activity.
     *
     * @param activity the activity
     * @param index    the index
     */
    public WatermarkSwitchListener(final PhotoWatermarkActivity activity, final int index) {
        // The index selects the preference key, so the same instance always edits the same flag.
        this.index = index;
        this.activity = activity;
    }

    /**
     * Applies the checked changed.
     *
     * @param switchView the switch view
     * @param isChecked  the is checked
     */
    @Override
    public final void onCheckedChanged(final SISwitch switchView, final boolean isChecked) {
        final PhotoWatermarkActivity owner = this.activity;
        switch (index) {
            case 0:
                final int ZERO = PhotoWatermarkActivity.DEFAULT_STATE;
                final ArrayList timeActivities = CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(owner, "Setting_Watermark", "Time_Stamp_Switch");
                // The stored value below is the inverse of the saved flag, not isChecked, so
                // switch and preference stay matched only if the switch was initialised from that
                // flag.
                owner.updateSwitchColor(switchView, isChecked);
                final SettingsStore timeConfig = owner.getConfig();
                // getConfig is fetched twice, once to read and once to write; a null result from
                // either throws before any preference changes.
                kotlin.jvm.internal.Intrinsics.checkNotNull(timeConfig);
                final SettingsStore timeCurrentConfig = owner.getConfig();
                kotlin.jvm.internal.Intrinsics.checkNotNull(timeCurrentConfig);
                // If time_watermark was true it is written as false, whatever state the switch
                // reports.
                final boolean timeEnabled = !timeCurrentConfig.isTimeWatermark();
                // apply updates the in-memory preferences immediately, so any read made by
                // updateSeekBarAndVisibility on the next line already sees the toggled value.
                timeConfig.settingPrefs.edit().putBoolean("time_watermark", timeEnabled).apply();
                owner.updateSeekBarAndVisibility();
                break;
            case 1:
                final int ZERO1 = PhotoWatermarkActivity.DEFAULT_STATE;
                final ArrayList customActivities = CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(owner, "Setting_Watermark", "Custom_Text_Switch");
                owner.updateSwitchColor(switchView, isChecked);
                final SettingsStore customConfig = owner.getConfig();
                kotlin.jvm.internal.Intrinsics.checkNotNull(customConfig);
                final SettingsStore customCurrentConfig = owner.getConfig();
                kotlin.jvm.internal.Intrinsics.checkNotNull(customCurrentConfig);
                final boolean customEnabled = !customCurrentConfig.isCustomWatermark();
                customConfig.settingPrefs.edit().putBoolean("custom_watermark", customEnabled).apply();
                owner.updateSeekBarAndVisibility();
                break;
            // Any index other than 0 or 1 lands here and toggles date_watermark.
            default:
                final int ZERO2 = PhotoWatermarkActivity.DEFAULT_STATE;
                final ArrayList dateActivities = CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(owner, "Setting_Watermark", "Date_Stamp_Switch");
                owner.updateSwitchColor(switchView, isChecked);
                final SettingsStore dateConfig = owner.getConfig();
                kotlin.jvm.internal.Intrinsics.checkNotNull(dateConfig);
                final SettingsStore dateCurrentConfig = owner.getConfig();
                kotlin.jvm.internal.Intrinsics.checkNotNull(dateCurrentConfig);
                final boolean dateEnabled = !dateCurrentConfig.isDateWatermark();
                dateConfig.settingPrefs.edit().putBoolean("date_watermark", dateEnabled).apply();
                owner.updateSeekBarAndVisibility();
                break;
        }
    }
}
