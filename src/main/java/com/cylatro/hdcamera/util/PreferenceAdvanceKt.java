/*
 * Static helper that builds a new PreferenceAdvance for the given context on every call.
 */
package com.cylatro.hdcamera.util;

import android.content.Context;

public final class PreferenceAdvanceKt {

    public static final PreferenceAdvance getPreferenceAdvance(Context context) {
        return new PreferenceAdvance(context);
    }
}
