// Stand-in for Firebase Analytics' com.google.firebase.analytics.FirebaseAnalytics: logged events are
// kept in memory (loggedEvents, newest last) instead of being sent anywhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** Names of the events logged so far, in order. */
    public final List<String> loggedEvents = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    /**
     * Keeps only the name and ignores params, unlike Firebase, which uploads both.
     */
    public void logEvent(String name, Bundle params) {
        loggedEvents.add(name);
    }
}
