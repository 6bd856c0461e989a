/*
 * Drives the first-run screens under Robolectric, building one fresh activity per test and
 * checking which screen each one starts next from the intents Robolectric records. setUp resets
 * process-wide state that outlives a single test in the same JVM, namely the interstitial tap gate
 * and the cached premium preferences, and marks the device online. Tests steer routing by writing
 * mainSharedPreferences flags and the app_details JSON, then call a router method or tap a view.
 * They advance the main looper's clock with pass so delayed work runs. next and classOf read the
 * component of the started intent, and next fails the test when nothing was started.
 */
package com.cylatro.hdcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cylatro.hdcamera.activity.ExitActivity;
import com.cylatro.hdcamera.activity.PermissionActivity;
import com.cylatro.hdcamera.activity.SplashActivity;
import com.cylatro.hdcamera.activity.StartActivity;
import com.cylatro.hdcamera.activity.cam_setting_activity.HowToUseActivity;
import com.cylatro.hdcamera.activity.cam_setting_activity.LanguageActivity;
import com.cylatro.hdcamera.otherModule.horizontalPicker.CameraGgUtil;
import com.cylatro.hdcamera.util.BaseActivity;
import com.cylatro.hdcamera.util.PreferenceAdvance;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** The first-run route and the onboarding screens: splash, language, how-to-use, start, permission, exit. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /**
     * The application context, fetched anew in setUp for every test; every preference file and
     * system service below is reached through it.
     */
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Creates and registers the androidx.startup provider under this authority, so its
        // initialisers have run before any activity here is built.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class, "com.cylatro.hdcamera.androidx-startup");
        // The interstitial gate is a process singleton: start each test as a fresh process, with no tap taken yet.
        CameraGgUtil.getCameraGg().mLastClickTime = 0;
        PreferenceAdvance.Companion.setSharedPreferences(null); // the premium state is cached per process
        // An online device.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Gives the shadow ConnectivityManager an active Wi-Fi network. The arguments are the
        // detailed state, type, subtype 0, available and connected state, so any check for an
        // active connected network passes.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * The file the onboarding flags live in: openFirstTime, languageCode, languagePosition and
     * how_to_use_first_time are seeded here before a screen is built and asserted after.
     */
    private SharedPreferences main() {
        return app.getSharedPreferences("mainSharedPreferences", Context.MODE_PRIVATE);
    }

    /** Remote settings as the splash's remote-config listener stores them. */
    private void remote(String json) {
        // commit rather than apply writes synchronously, so the value is stored before the
        // activity built next reads it. Each call replaces the whole JSON, so keys a test leaves
        // out are absent.
        CameraApplicationApp.prefs.edit().putString("app_details", json).commit();
    }

    private static void pass(long millis) {
        // Moves the paused main looper's clock forward by millis and runs every task posted up to
        // then; this is how the splash countdown and the screens' delayed steps fire without real
        // waiting.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** The class name of the next screen the activity started. */
    private static String next(Activity activity) {
        // Robolectric removes the returned intent from its queue, so a second call sees the
        // following start, or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return classOf(intent);
    }

    private static String classOf(Intent intent) {
        // Works only for explicit intents; an implicit one has no component, and this throws
        // NullPointerException.
        return intent.getComponent().getClassName();
    }

    /**
     * Kept as strings because these screens are only compared by class name here.
     */
    private static final String CAMERA = "com.cylatro.hdcamera.CameraActivity";
    private static final String PURCHASE = "com.cylatro.hdcamera.activity.PurchasePlanActivity";

    private void grant(String... permissions) {
        // Grants on the application shadow, so later permission checks by the activities under
        // test report these permissions as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    @Test
    public void onlineSplashLoadsItsInterstitialAndRoutesFirstRunToLanguage() {
        // The remote settings the fetch brings: Google ads on, an ad on every gated tap.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("app_details",
                "{\"adstatus\":\"1\",\"typewhichads\":\"google\",\"admobinter\":\"i\",\"counter\":\"1\"}"));
        InterstitialAd ad = new InterstitialAd();
        // The ad placed in this static slot is the one the splash's load is expected to take; the
        // assertNull after the countdown checks the slot was emptied.
        InterstitialAd.handed = ad;
        SplashActivity.fullScreenAdLoaded = false; // once per process
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Traced timing: at 5 s the ad has been taken but no screen has started; at 7 s the
            // countdown has ended, the language screen has started and the splash is finishing.
            pass(5000);
            assertNull(InterstitialAd.handed);                  // loaded while the countdown runs
            assertEquals(null, shadowOf(splash).getNextStartedActivity());
            pass(2000);
            Intent intent = shadowOf(splash).getNextStartedActivity();
            assertEquals(LanguageActivity.class.getName(), classOf(intent));
            // Defaulting to true makes the check prove the extra was set to false, not merely
            // absent.
            assertFalse(intent.getBooleanExtra("fromSettingScreen", true));
            assertTrue(splash.isFinishing());
            CameraGgUtil.getCameraGg().sendToNextScreen(splash, closed -> { }); // the next gated tap shows it
            assertTrue(ad.shown);
            ad.dismiss();
        } finally {
            // Defaults sit on the FirebaseRemoteConfig singleton for the whole process, so the
            // finally block overwrites app_details even when an assertion above fails.
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("app_details", ""));
        }
    }

    @Test
    public void routerSkipsLanguageOnceChosen() {
        // openFirstTime is the flag the language screen sets once a language is chosen (asserted
        // in languageDoneStoresChoiceAndOpensStartScreen); with it set and appscreennumber 1 the
        // router goes straight to the start screen.
        main().edit().putBoolean("openFirstTime", true).commit();
        remote("{\"appscreennumber\":\"1\"}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Called directly, so the test needs no countdown time.
        splash.navigateOnboarding();
        assertEquals(StartActivity.class.getName(), next(splash));
    }

    @Test
    public void routerShowsTourWhenSwitchedOn() {
        main().edit().putBoolean("openFirstTime", true).commit();
        remote("{\"splashtour\":\"1\"}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.navigateOnboarding();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(HowToUseActivity.class.getName(), classOf(intent));
        // A true default again proves the extra was written as false.
        assertFalse(intent.getBooleanExtra("from_screen", true));
    }

    @Test
    public void routerSendsPremiumUsersToCamera() {
        main().edit().putBoolean("openFirstTime", true).commit();
        // setUp dropped the cached preferences, so the premium flag stored here is the one the
        // splash reads when it is built.
        PreferenceAdvance.Companion.setFullPremiumSuccess(app, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // navigateToMain, not navigateOnboarding: with premium on, this path opens the camera
        // screen.
        splash.navigateToMain();
        assertEquals(CAMERA, next(splash));
    }

    @Test
    public void routerShowsPurchaseOnceWhenAskedFirstTime() {
        main().edit().putBoolean("openFirstTime", true).commit();
        remote("{\"showpurchasefirsttime\":\"1\"}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.navigateToMain();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(PURCHASE, classOf(intent));
        assertTrue(intent.getBooleanExtra("isfromsplash", false));
        // Showing the purchase screen also stores a last-shown date, which must now be non-empty.
        assertFalse(PreferenceAdvance.Companion.getLastPremiumShownDate(app).isEmpty());
    }

    @Test
    public void languageDoneStoresChoiceAndOpensStartScreen() {
        remote("{\"appscreennumber\":\"1\"}");
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class,
                new Intent(app, LanguageActivity.class).putExtra("fromSettingScreen", false)).setup().get();
        // One second of looper time lets the screen's delayed setup run before the list is
        // touched.
        pass(1000);
        RecyclerView list = language.findViewById(R.id.languageRV);
        // Measuring and laying out the list by hand in a 1080x1920 box makes it bind view holders,
        // so position 1 can be found and clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        language.findViewById(R.id.setLanguageBtn).performClick();
        // Position 1 of the list is French: the stored code is fr and the stored position is 1.
        assertEquals("fr", main().getString("languageCode", ""));
        // Reading a string resource through the stored language proves the choice applies to
        // resources, not just to the saved code.
        assertEquals("Passer à premium", BaseActivity.Companion.getRealStringFromOtherLanguage(language, R.string.upgrade_to_premium));
        assertEquals(1, main().getInt("languagePosition", 0));
        assertTrue(main().getBoolean("openFirstTime", false));
        assertEquals(StartActivity.class.getName(), next(language));
        // The language screen finishes only after a short delay, and 600 ms of looper time covers
        // it.
        pass(600);
        assertTrue(language.isFinishing());
        // The tour after the choice: its first page's title and its button read in French.
        HowToUseActivity tour = Robolectric.buildActivity(HowToUseActivity.class).setup().get();
        pass(1000);
        assertEquals("Choisissez un mode", ((TextView) tour.findViewById(R.id.tvHowTitle)).getText().toString());
        assertEquals("Découvrir l'appli", ((TextView) tour.findViewById(R.id.tvBtn)).getText().toString());
    }

    @Test
    public void howToUsePagesThenStartScreen() {
        remote("{\"appscreennumber\":\"1\",\"splashtour\":\"1\"}");
        HowToUseActivity tour = Robolectric.buildActivity(HowToUseActivity.class,
                new Intent(app, HowToUseActivity.class).putExtra("from_screen", false)).setup().get();
        pass(1000);
        ViewPager pager = tour.findViewById(R.id.idViewPager);
        // Three pages: two taps move from page 0 to page 2, and a third tap on the last page sets
        // how_to_use_first_time and opens the start screen.
        assertEquals(3, pager.getAdapter().getCount());
        tour.findViewById(R.id.rlBtn).performClick();
        tour.findViewById(R.id.rlBtn).performClick();
        assertEquals(2, pager.getCurrentItem());
        tour.findViewById(R.id.rlBtn).performClick();
        assertTrue(main().getBoolean("how_to_use_first_time", false));
        assertEquals(StartActivity.class.getName(), next(tour));
    }

    @Test
    public void startAsksForPermissionsThenMovesOn() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        pass(1000);
        start.findViewById(R.id.start_layout).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
        // With nothing granted, the tap asks under request code 103, with CAMERA first.
        assertEquals(103, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        shadowOf(start).getNextStartedActivity(); // the system's permission prompt

        // With both CAMERA and RECORD_AUDIO granted, the same tap skips the request and opens the
        // camera screen.
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        pass(1000);
        start.findViewById(R.id.start_layout).performClick();
        assertEquals(CAMERA, next(start));
    }

    @Test
    public void startShowsDialogAfterRepeatedCameraDenial() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // With checkcameraperm already true, a further camera denial shows a dialog instead of
        // asking again.
        start.permissionPrefs.edit().putBoolean("checkcameraperm", true).commit();
        start.onRequestPermissionsResult(103, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.permission_dialog_grant).performClick();
        // The dialog's grant button opens the app's details page in system settings.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(start).getNextStartedActivity().getAction());
    }

    @Test
    public void permissionScreenAsksAndShowsAllowDialogOnDenial() {
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        pass(1000);
        screen.findViewById(R.id.rlBtn).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // The button asks under request code 100. The denial is then delivered under code 104 for
        // RECORD_AUDIO, and that result shows dialogAllow.
        assertEquals(100, request.requestCode);
        screen.onRequestPermissionsResult(104, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(screen.dialogAllow.isShowing());
    }

    @Test
    public void exitFinishesTheTaskAndCancelGoesBack() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.back_activity_exit).performClick();
        assertTrue(exit.isFinishing());

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Back on the start screen does not close it; it opens the exit screen.
        start.onBackPressed();
        assertEquals(ExitActivity.class.getName(), next(start));
    }
}
