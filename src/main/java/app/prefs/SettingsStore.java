/*
 * Fetches five named SharedPreferences files through PreferenceAdvance in the constructor and
 * exposes typed getters and setters, each tied to one file and one key. Three alias fields point
 * at the same objects as mainPrefs, settingPrefs and cameraPrefs, so changes made through either
 * name are shared. Getters return a fixed default when a key is absent. Setters other than
 * setFirstTime write through an editor with apply, which returns before the disk write finishes.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.util.PreferenceAdvance;

import kotlin.jvm.internal.Intrinsics;

import prefs.PreferenceWriter;

/**
 * Reads and writes the settings kept in the app's SharedPreferences files.
 */
public class SettingsStore {

    public final Context context;
    public final SharedPreferences mainPrefs;        // "mainSharedPreferences"
    public final SharedPreferences settingPrefs;     // "settingSharedPreferences"
    public final SharedPreferences cameraPrefs;      // "cameraSharedPreferences"
    public final SharedPreferences galleryPrefs;     // "gallerySharedPreferences"
    public final SharedPreferences galleryTempPrefs; // "gallerySharedPreferencesTemp"
    // The names some screens use for the files above.
    public final SharedPreferences preferences;      // mainPrefs
    public final SharedPreferences prefs;            // settingPrefs
    public final SharedPreferences sizePrefs;        // cameraPrefs

    public SettingsStore(Context context) {
        // Throws on a null context before any file is fetched.
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // Each file is fetched once here and reused by every accessor for the object's lifetime.
        this.mainPrefs = new PreferenceAdvance(context).getPrefs("mainSharedPreferences");
        this.settingPrefs = new PreferenceAdvance(context).getPrefs("settingSharedPreferences");
        this.cameraPrefs = new PreferenceAdvance(context).getPrefs("cameraSharedPreferences");
        this.galleryPrefs = new PreferenceAdvance(context).getPrefs("gallerySharedPreferences");
        this.galleryTempPrefs = new PreferenceAdvance(context).getPrefs("gallerySharedPreferencesTemp");
        this.preferences = mainPrefs;
        this.prefs = settingPrefs;
        this.sizePrefs = cameraPrefs;

    }

    // ---- mainSharedPreferences

    public final void setFirstTime(boolean value) {
        // This write goes through PreferenceWriter, unlike the other setters, which use an editor.
        PreferenceWriter.putBoolean(mainPrefs, "first_time", value);
    }

    // ---- settingSharedPreferences

    public final boolean isShutterSound() {
        // Every boolean setting in this file reads false until its key has been written.
        return settingPrefs.getBoolean("shutter_sound", false);
    }

    public final boolean isFocusShoot() {
        return settingPrefs.getBoolean("focus_shoot", false);
    }

    public final boolean isTimeWatermark() {
        return settingPrefs.getBoolean("time_watermark", false);
    }

    public final boolean isDateWatermark() {
        return settingPrefs.getBoolean("date_watermark", false);
    }

    public final boolean isCustomWatermark() {
        return settingPrefs.getBoolean("custom_watermark", false);
    }

    public final String getCustomText() {
        // The app name is the default, so unset custom text reads as the app name; checkNotNull
        // throws if getString ever returns null.
        String defaultText = context.getString(R.string.app_name);
        String customText = settingPrefs.getString("custom_text", defaultText);
        Intrinsics.checkNotNull(customText);
        return customText;
    }

    public final void setCustomTextStyle(String value) {
        // A null style throws before anything is written.
        Intrinsics.checkNotNullParameter(value, "style");
        SharedPreferences.Editor editor = settingPrefs.edit();
        editor.putString("custom_text_style", value);
        editor.apply();
    }

    public final boolean isDayNight() {
        return settingPrefs.getBoolean("day_night", false);
    }

    public final boolean isReviewPicture() {
        return settingPrefs.getBoolean("review_picture", false);
    }

    public final boolean isFloatingCameraButton() {
        return settingPrefs.getBoolean("floating_camera_button", false);
    }

    // ---- cameraSharedPreferences

    public final void setCustomTextSize(int value) {
        // Text size is stored in cameraSharedPreferences, apart from the other text settings in
        // settingSharedPreferences, so readers must use that file.
        SharedPreferences.Editor editor = cameraPrefs.edit();
        editor.putInt("custom_text_size", value);
        editor.apply();
    }

    // ---- gallerySharedPreferences

    public final int getGalleryGrid() {
        // Reads 4 until setGalleryGrid stores another value.
        return galleryPrefs.getInt("gallery_grid", 4);
    }

    public final void setGalleryGrid(int value) {
        SharedPreferences.Editor editor = galleryPrefs.edit();
        editor.putInt("gallery_grid", value);
        editor.apply();
    }

    // ---- gallerySharedPreferencesTemp

    public final int getGallerySort() {
        // Sort order lives in the separate gallerySharedPreferencesTemp file and reads 0 until
        // set.
        return galleryTempPrefs.getInt("gallery_sort", 0);
    }

    public final void setGallerySort(int value) {
        SharedPreferences.Editor editor = galleryTempPrefs.edit();
        editor.putInt("gallery_sort", value);
        editor.apply();
    }
}
