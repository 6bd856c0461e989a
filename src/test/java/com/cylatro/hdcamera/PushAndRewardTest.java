/*
 * Drives two flows in Robolectric. The first is the filter-unlock click listener on the camera
 * screen. With no ad settings stored it shows a failure dialog at once. Once ad settings are
 * committed to the application's preferences and a RewardedAd is placed on its static handed
 * field, the listener shows that ad, and the selected filter counts as unlocked after the reward
 * is earned and the ad dismissed. The second flow is a push message given to
 * FirebaseMessageReceiver, which posts a notification whose tap intent names the settings screen.
 * Main-looper time is advanced by hand between steps, so the order of calls matters.
 */
package com.cylatro.hdcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.cylatro.hdcamera.Service.FirebaseMessageReceiver;
import com.cylatro.hdcamera.activity.SettingActivity;
import com.cylatro.hdcamera.util.PreferenceAdvance;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.messaging.RemoteMessage;
import com.martin.ads.omoshiroilib.filter.helper.FilterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.camera2.WatchAdUnlockClickListener;
import app.prefs.FilterPrefs;

/** The rewarded ad that unlocks a filter, and a push message opens the screen it names. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.cylatro.hdcamera.otherModule") // their tap filters read the clock
public class PushAndRewardTest {
    /**
     * Ad settings JSON with ads turned on, google as the ad type, one-letter unit ids and a
     * counter of 1. It is stored only before the second click, so the first click still sees no
     * settings.
     */
    private static final String GOOGLE = "{\"adstatus\":\"1\",\"typewhichads\":\"google\",\"admobinter\":\"i\","
            + "\"admobappopen\":\"o\",\"admobreward\":\"r\",\"counter\":\"1\"}";

    /**
     * Uses commit rather than apply so the value is written before the listener reads
     * "app_details" on the same thread.
     */
    private static void settings(String json) {
        CameraApplicationApp.prefs.edit().putString("app_details", json).commit();
    }

    /**
     * Runs every task posted to the main looper that falls due within the next ms milliseconds;
     * delayed loads and shows happen only when this is called.
     */
    private static void pass(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void rewardedAdUnlocksTheChosenFilterAndNoAdShowsTheFailureDialog() {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).get();
        camera.settings = new FilterPrefs(camera);
        // Index 3 is the filter the final assertion checks through FilterType.values()[3], so the
        // two numbers must stay the same.
        camera.settings.putInt(3, "selectedValue");
        camera.progressDialog2 = new Dialog(camera);
        // Lets 700 ms of work posted while the activity was built run out before the first click.
        pass(700);
        new WatchAdUnlockClickListener(camera).onClick(null);    // no settings: fails at once
        // The failure dialog is recognised by its continue button rather than by its text.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.buttonContinueDialog));

        settings(GOOGLE);
        RewardedAd ad = new RewardedAd();
        // The ad placed here is the instance whose shown flag is checked below, so it must be set
        // before the click that requests a load.
        RewardedAd.handed = ad;
        pass(700);
        new WatchAdUnlockClickListener(camera).onClick(null);
        pass(1000);                                              // loaded, shown on the next tick
        assertTrue(ad.shown);
        // The reward is earned before the dismiss, and the unlock is checked only after both.
        ad.earnReward();
        ad.dismiss();
        assertTrue(PreferenceAdvance.Companion.isFilterUnlocked(camera, FilterType.values()[3]));
    }

    @Test
    public void pushMessagePostsANotificationThatOpensTheNamedScreen() {
        Bundle data = new Bundle();
        data.putString("title", "New");
        data.putString("description", "Try it");
        // The screen name "setting" is what leads to SettingActivity in the assertion below.
        data.putString("screen_name", "setting");
        data.putString("screen_mode", "photo");
        FirebaseMessageReceiver receiver = Robolectric.buildService(FirebaseMessageReceiver.class).create().get();
        receiver.onMessageReceived(new RemoteMessage(data));
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The receiver posts under notification id 15; getSavedIntent recovers the Intent wrapped
        // in the notification's PendingIntent.
        Intent opened = shadowOf(shadowOf(manager).getNotification(15).contentIntent).getSavedIntent();
        assertEquals(SettingActivity.class.getName(), opened.getComponent().getClassName());
    }

}
