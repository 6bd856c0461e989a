/*
 * Receives colour picker callbacks for the watermark screen and stores the chosen text colour in
 * the activity's settings preferences. A live change writes the colour and repaints the preview
 * icon from the stored value. A final selection writes the colour and asks the activity to refresh
 * its text colour. It also stores each non-null colour of the picked set as one string of
 * concatenated hex codes.
 */
package app.settings;

import android.widget.ImageView;

import com.cylatro.hdcamera.activity.cam_setting_activity.PhotoWatermarkActivity;

import java.util.Locale;

import app.prefs.SettingsStore;
import app.colorpicker.ColorPickerClickListener;
import colorpicker.ColorPickerListener;

/**
 * Callback receiver for watermark-related user events.
 */
public final class WatermarkColorListener implements ColorPickerListener, ColorPickerClickListener {
    /** The activity. */
    public final PhotoWatermarkActivity activity;

    /**
     * Instantiates a new watermark color listener for the given activity.
     *
     * @param activity the activity
     */
    public WatermarkColorListener(final PhotoWatermarkActivity activity) {
        this.activity = activity;
    }

    /**
     * Handles the onColorSelected event.
     *
     * @param color the color
     */
    @Override
    public void onColorChanged(final int color) {
        final PhotoWatermarkActivity owner = this.activity;
        final SettingsStore config = owner.getConfig();
        // getConfig can return null; checkNotNull then throws before anything is written.
        kotlin.jvm.internal.Intrinsics.checkNotNull(config);
        config.settingPrefs.edit().putInt("custom_text_color", color).apply();
        // The preview icon is obtained through the activity's delegate rather than by a direct
        // lookup here.
        final Object value = owner.colorPickerIcon$delegate.getValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        final ImageView preview = (ImageView) value;
        final SettingsStore updatedConfig = owner.getConfig();
        kotlin.jvm.internal.Intrinsics.checkNotNull(updatedConfig);
        // The colour is read back from preferences rather than taken from the argument; apply has
        // already updated the in-memory values, so the default is not reached here.
        owner.setColorFilter1(owner, preview, updatedConfig.settingPrefs.getInt("custom_text_color", -73449));
    }

    /**
     * Handles the onColorsSelected event.
     *
     * @param color   the selected color
     * @param colours the colours
     */
    @Override
    public void onColorsSelected(final int color, final Integer[] colours) {
        final PhotoWatermarkActivity owner = this.activity;
        final SettingsStore config = owner.getConfig();
        kotlin.jvm.internal.Intrinsics.checkNotNull(config);
        config.settingPrefs.edit().putInt("custom_text_color", color).apply();
        // apply updates the in-memory preferences at once, so any read of the colour made by
        // updateTextColor already sees the new value.
        owner.updateTextColor();
        // Stays null until the first non-null colour, so an empty array, or one holding only
        // nulls, leads String.valueOf to store the text "null".
        StringBuilder builder = null;
        final java.util.Iterator<Integer> iterator = java.util.Arrays.asList(colours).iterator();
        while (iterator.hasNext()) {
            final Integer colour = (Integer) iterator.next();
            if (colour == null) continue;
            if (builder == null) {
                final String initial = "";
                builder = new StringBuilder(initial);
            }
            // toHexString treats the value as unsigned, so 0xFF112233 becomes FF112233 after
            // upper-casing and is appended as #FF112233; colours are joined with no separator.
            final String hex = Integer.toHexString(colour);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(hex, "toHexString(...)");
            final Locale locale = Locale.getDefault();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
            final String upperHex = hex.toUpperCase(locale);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(upperHex, "toUpperCase(...)");
            builder.append("#".concat(upperHex));
        }
        final SettingsStore updatedConfig = owner.getConfig();
        kotlin.jvm.internal.Intrinsics.checkNotNull(updatedConfig);
        final String joined = String.valueOf(builder);
        updatedConfig.settingPrefs.edit().putString("custom_text_color_string", joined).apply();
    }
}
