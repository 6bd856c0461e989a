/*
 * Drives the ad gate, the app-open manager and analytics through Robolectric's main looper, moving
 * its clock by hand so that tap spacing and posted work happen on cue. The gate and the manager
 * are shared singletons, and prefs persist across tests, so each test resets the clock state or
 * restores the flags it changed.
 */
package com.cylatro.hdcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cylatro.hdcamera.otherModule.horizontalPicker.CameraGgUtil;
import com.cylatro.hdcamera.otherModule.horizontalPicker.ManagerAppopenApp;
import com.cylatro.hdcamera.util.PreferenceAdvance;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.camera2.AdGate;

/** Ads and analytics over the stand-ins (the rewarded unlock and the push message are in PushAndRewardTest). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.cylatro.hdcamera.otherModule") // their tap filters read the clock
public class AdsTest {
    /**
     * Google ads on, with one-letter unit ids and a counter of 1.
     */
    private static final String GOOGLE = "{\"adstatus\":\"1\",\"typewhichads\":\"google\",\"admobinter\":\"i\","
            + "\"admobappopen\":\"o\",\"admobreward\":\"r\",\"counter\":\"1\"}";

    private static void settings(String json) {
        // commit writes synchronously, so the gate reads the new json at once.
        CameraApplicationApp.prefs.edit().putString("app_details", json).commit();
    }

    private static void pass(long ms) {
        // Runs every main-looper task that falls due within the given time and moves the clock
        // forward.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** The gate is a singleton: its last accepted tap may come from another test's clock. */
    private static void readyToTap() {
        CameraGgUtil.getCameraGg().mLastClickTime = 0;
        // 700 ms is the gap the gate needs between accepted taps, as the spacing test shows.
        pass(700);
    }

    private static List<String> gatedClick(Activity activity) {
        List<String> closed = new ArrayList<>();
        // The continuation's argument is collected, so the list size counts how often the gate
        // moved on.
        CameraGgUtil.getCameraGg().sendToNextScreen(activity, closed::add);
        return closed;
    }

    @Test
    public void interstitialGateShowsTheHandedAdAndMovesOnWhenItCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        readyToTap();
        assertEquals(1, gatedClick(activity).size());          // no settings: on at once

        settings(GOOGLE);
        InterstitialAd ad = new InterstitialAd();
        InterstitialAd.handed = ad;
        // Loads the ad the test handed out, so that the next tap can show it.
        CameraGgUtil.getCameraGg().callFetchInterGg(activity);
        readyToTap();
        List<String> closed = gatedClick(activity);
        assertTrue(ad.shown);
        // While the ad is up the continuation has not run; dismissing the ad runs it once.
        assertTrue(closed.isEmpty());
        ad.dismiss();
        assertEquals(1, closed.size());
    }

    @Test
    public void tapsWithin700msOfTheLastOneAreDropped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        readyToTap();
        assertEquals(1, gatedClick(activity).size());
        // A tap 300 ms after an accepted one is dropped; a tap 700 ms after it passes.
        pass(300);
        assertTrue(gatedClick(activity).isEmpty());
        pass(400);
        assertEquals(1, gatedClick(activity).size());
    }

    @Test
    public void premiumUsersGetNoInterstitial() {
        settings(GOOGLE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        readyToTap();
        PreferenceAdvance.Companion.setPurchaseRemoveAdSuccess(activity, true);
        try {
            InterstitialAd.handed = new InterstitialAd();
            CameraGgUtil.getCameraGg().callFetchInterGg(activity);
            // Lets any posted load work run before the check.
            pass(10);
            assertNotNull(InterstitialAd.handed);               // nothing was loaded
            assertEquals(1, gatedClick(activity).size());
        } finally {
            // Restores the shared static and the preference, so later tests start without premium.
            InterstitialAd.handed = null;
            PreferenceAdvance.Companion.setPurchaseRemoveAdSuccess(activity, false);
        }
    }

    @Test
    public void appOpenAdShowsOnReturnToTheForeground() {
        settings(GOOGLE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ManagerAppopenApp.Companion.setManagingCurrActivity(activity);
        AppOpenAd ad = new AppOpenAd();
        AppOpenAd.handed = ad;
        CameraApplicationApp.isFirstStart = true;               // splash still up: load only
        ManagerAppopenApp.Companion.callAppopenFetchForNew();
        pass(10);
        assertFalse(ad.shown);
        CameraApplicationApp.isFirstStart = false;
        CameraApplicationApp.instance.onStart();                // the app comes back to the foreground
        pass(100);
        assertTrue(ad.shown);
        ad.dismiss();
        // Dismissing the ad clears the manager's showing flag.
        assertFalse(ManagerAppopenApp.showingOpenAtTime);
        // Restored because the flag is static and shared with other tests.
        CameraApplicationApp.isFirstStart = true;
    }

    @Test
    public void loggedEventReachesAnalytics() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdGate.logCustomEvent(activity, "home", "open");
        // The event name joins the prefix, the screen and the action with underscores.
        assertTrue(FirebaseAnalytics.getInstance(activity).loggedEvents.contains("CustomEvent_home_open"));
    }

    @Test
    public void adGateRules() {
        // An upper-case type still counts as google, and a non-numeric counter falls back to 3.
        settings("{\"typewhichads\":\"GOOGLE\",\"counter\":\"x\",\"adstatus\":\"1\",\"admobappopen\":\"o\"}");
        assertTrue(AdGate.isGoogleAds());
        assertEquals(3, AdGate.getCounter());
        assertFalse(AdGate.isAdsOff());
        assertFalse(AdGate.isAppOpenAdDisabled());
        // Empty settings mean ads off, no reward unit and the language screen shown.
        settings("");
        assertTrue(AdGate.isAdsOff());
        assertTrue(AdGate.isAdmobRewardEmpty());
        assertTrue(AdGate.isLanguageShow());
    }
}
