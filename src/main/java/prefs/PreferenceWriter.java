/*
 * apply updates the in-memory preferences at once and writes them to disk asynchronously.
 */
package prefs;

import android.content.SharedPreferences;

/** Writes one boolean preference. */
public final class PreferenceWriter {

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
