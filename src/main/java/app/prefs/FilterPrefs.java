/*
 * Reads and writes values in the "mainSharedPreferences" file obtained through PreferenceAdvance.
 * Missing keys read as false, 0 or FilterType.NONE, and a stored filter name that valueOf rejects
 * also falls back to NONE.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.cylatro.hdcamera.util.PreferenceAdvance;
import com.martin.ads.omoshiroilib.filter.helper.FilterType;

import prefs.PreferenceWriter;

public final class FilterPrefs {

    public final SharedPreferences prefs;
    /** The name some screens read the same file by. */
    public final SharedPreferences preferences;

    public FilterPrefs(Context context) {
        this.prefs = new PreferenceAdvance(context).getPrefs("mainSharedPreferences");
        // Both fields refer to the same SharedPreferences object, so writes through either name
        // show in the other.
        this.preferences = this.prefs;
    }

    public final void putBoolean(String key, boolean value) {
        PreferenceWriter.putBoolean(this.prefs, key, value);
    }

    public final Boolean getBoolean(String key) {
        return this.prefs.getBoolean(key, false);
    }

    /**
     * The value comes before the key here, unlike putBoolean; apply returns before the disk write
     * finishes.
     */
    public final void putInt(int value, String key) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public final int getInt(String key) {
        return this.prefs.getInt(key, 0);
    }

    public final FilterType getFilterType() {
        FilterType filterType;
        String string = this.prefs.getString("MyEnum", "NONE");
        try {
            filterType = FilterType.valueOf(string);
        } catch (Exception e) {
            filterType = FilterType.NONE;
        }
        return filterType;
    }
}
