/*
 * Opens one named preference file through PreferenceAdvance for a given Context and keeps both,
 * exposing them through getters and a reset that removes every key. The Companion mirrors a Kotlin
 * companion object and offers newInstance as an alternative to the constructor.
 */
package com.cylatro.hdcamera.util;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the gallery preference file for one Context, so callers can read it or wipe it.
 */
public class GalleryPreferences {

    private final Context context;
    private final SharedPreferences prefsGallery;

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker parameter only selects this overload, matching Kotlin's synthetic
         * constructor; the value passed is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final GalleryPreferences newInstance(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return new GalleryPreferences(context);
        }
    }

    public GalleryPreferences(Context context) {
        // Fails at once with an exception on a null context, before anything is stored.
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // Every instance opens this same fixed file, so a reset through any instance clears it for
        // all.
        SharedPreferences prefs = new PreferenceAdvance(context).getPrefs("gallerySharedPreferencesTemp");
        this.prefsGallery = prefs;
    }

    public final Context getContext() {
        return this.context;
    }

    public final SharedPreferences getPrefsGallery() {
        return this.prefsGallery;
    }

    /**
     * apply() writes to disk in the background; reads after it already see the cleared values.
     */
    public final void resetGalleryPreferences() {
        this.prefsGallery.edit().clear().apply();
    }
}
