package com.android.camera;

import android.content.SharedPreferences;

/** The "record location" camera setting. */
public final class RecordLocationPreference {
    public static final String KEY = "pref_camera_recordlocation_key";

    private RecordLocationPreference() {
    }

    public static boolean get(SharedPreferences prefs) {
        return "on".equals(prefs.getString(KEY, "none"));
    }
}
