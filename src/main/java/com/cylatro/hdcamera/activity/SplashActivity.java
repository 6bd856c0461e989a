/*
 * Runs the app's launch screen. It shows a Lottie animation, adds a banner for non-premium users
 * and, when online, fetches Firebase Remote Config; then it decides when to leave and which screen
 * comes next. A static CountdownTimer paces the wait for users who see ads, while ad-free or
 * premium users skip to a short delayed SplashDelayTask. The static flag
 * CameraApplicationApp.isFirstStart acts as a gate: hideSplash, scheduleNextScreen, onDestroy and
 * the premium path set it to true, and loadAndShowAds will not schedule the next screen once it is
 * set. navigateOnboarding and navigateToMain choose the next activity from AdGate switches and
 * stored preferences, and finish the splash on every branch that starts an activity.
 */
package com.cylatro.hdcamera.activity;

import com.cylatro.hdcamera.CameraActivity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.cam_setting_activity.HowToUseActivity;
import com.cylatro.hdcamera.activity.cam_setting_activity.LanguageActivity;
import com.cylatro.hdcamera.model.CamModelAp;
import com.cylatro.hdcamera.otherModule.gpuModule.FbannerViewSmall;
import com.cylatro.hdcamera.otherModule.hackyViewPager.FbfullscreenCallbackCustom;
import com.cylatro.hdcamera.otherModule.horizontalPicker.CameraGgUtil;
import com.cylatro.hdcamera.otherModule.horizontalPicker.CustomNativeCamera;
import com.cylatro.hdcamera.otherModule.horizontalPicker.ManagerAppopenApp;
import com.cylatro.hdcamera.otherModule.horizontalPicker.RewardManager;
import com.cylatro.hdcamera.otherModule.horizontalPicker.SwitchBannerSetter;
import com.cylatro.hdcamera.util.BaseActivity;
import com.cylatro.hdcamera.util.PreferenceAdvance;
import com.cylatro.hdcamera.util.StaticUtils;
import com.google.android.gms.tasks.Task;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.prefs.SettingsStore;

import listener.PhotoSelectionListener;

import app.album.SplashDelayTask;
import app.album.SplashCallback;
import app.album.CountdownTimer;

import app.camera2.AdGate;

import kotlin.text.StringsKt;

public final class SplashActivity extends BaseActivity {
    /**
     * Set only when a non-empty banner id is found, so loadBanner adds at most one banner per
     * instance; if the id is empty it stays false and a later call can try again.
     */
    public boolean bannerShown;
    /**
     * Read from the static application instance at construction and may be null; loadAndShowAds
     * checks it before building the app-open manager.
     */
    public final CameraApplicationApp application;
    public LottieAnimationView splashAnimation;
    /**
     * Static, so it outlives a single splash instance: loadAndShowAds starts interstitial or
     * full-view loading at most once per process.
     */
    public static boolean fullScreenAdLoaded;
    public static boolean splashVisible;

    /**
     * Shared by all splash instances; onCreate cancels any timer left by an earlier instance
     * before creating its own, and the lifecycle methods pause and resume it.
     */
    public static CountdownTimer countdownTimer;
    /**
     * Static, so the reward-preload decision is made once per process, even if preLoadReward was
     * not "1" at that moment.
     */
    public static boolean rewardPreloaded;
    public static SplashActivity currentInstance;

    public SplashActivity() {
        this.application = CameraApplicationApp.instance;
    }

    /**
     * Closes the gate, then stops and discards the shared timer. The nested null checks re-read
     * the static field between calls. INVISIBLE keeps the animation's layout space, so the rest of
     * the layout does not shift.
     */
    public final void hideSplash() {
        CameraApplicationApp.isFirstStart = true;
        try {
            if (countdownTimer != null) {
                CountdownTimer countdownTimer2 = countdownTimer;
                if (countdownTimer2 != null) {
                    countdownTimer2.pause();
                    CountdownTimer countdownTimer3 = countdownTimer;
                    if (countdownTimer3 != null) {
                        countdownTimer3.cancelTimer();
                    }
                }
            }
        } catch (Exception unused) {
        }
        View view = this.splashAnimation;
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Reopens the leaving-splash gate and clears the native-ad flag before anything else runs,
        // so a new launch does not inherit state from an earlier splash.
        CameraApplicationApp.isFirstStart = false;
        ManagerAppopenApp.Companion.setFlagFromWithoutSplashOpenApp(false);
        CustomNativeCamera.beginnerObjectCustomNative = false;

        super.onCreate(savedInstanceState);
        // The launcher reopened an already running task: close this extra splash instance
        if (!isTaskRoot() && getIntent().hasCategory("android.intent.category.LAUNCHER") && getIntent().getAction() != null && TextUtils.equals(getIntent().getAction(), "android.intent.action.MAIN")) {
            // Returning before setContentView means the duplicate instance never inflates a layout
            // or touches the shared timer.
            finish();
            return;
        }
        setStatusBarOnlyWhite();
        setContentView(R.layout.activity_splash);

        splashVisible = true;


        AdGate.triggerEvent(this, "");
        try {
            // Records that the app has been opened; any failure is swallowed so the splash still
            // continues.
            SettingsStore config = getConfig();
            if (config != null) {
                config.setFirstTime(false);
            }
        } catch (Exception unused) {
        }
        this.splashAnimation = findViewById(R.id.lottieSplash);


        currentInstance = this;

        // Premium users get in-app messages suppressed and no banner; everyone else gets
        // loadBanner.
        if (PreferenceAdvance.Companion.isHaveAnyPremium(this)) {
            try {
                FirebaseInAppMessaging.getInstance().setMessagesSuppressed(true);
            } catch (Exception unused2) {
            }
        } else {
            loadBanner();
        }

        // Remote Config is fetched only with a network connection; offline launches go straight on
        // to the timer logic below.
        boolean isInternetAvailable = StaticUtils.isNetworkAvailable(this);
        if (isInternetAvailable) {
            try {
                CameraGgUtil cameraGgUtil = CameraGgUtil.getCameraGg();
                FbfullscreenCallbackCustom fbfullscreenCallbackCustom = FbfullscreenCallbackCustom.getFbfullscreenCallbackCustom();
                Context context = this;
                FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
                // Apply the fetch settings, then start the fetch and attach the result listeners
                FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(15L).build();
                // With a 15-second minimum fetch interval, a second launch within 15 seconds gets
                // the cached config instead of a new network fetch.
                remoteConfig.setConfigSettingsAsync(settings);
                Task<Boolean> task = remoteConfig.fetchAndActivate();

                // Each listener is tied to this activity's scope and runs on the main thread.
                PhotoSelectionListener photoSelectionListener = new PhotoSelectionListener(remoteConfig, 3, context);
                // Completion goes to PhotoSelectionListener, and both cancellation and failure go
                // to SplashCallback, so the splash is called back even when the fetch does not
                // succeed.
                task.addOnCompleteListener(this, photoSelectionListener);
                task.addOnCanceledListener(this, new SplashCallback(this));
                task.addOnFailureListener(this, new SplashCallback(this));


            } catch (Exception e) {
            }

        }
        // Before this instance creates its own timer, the gate is reopened and any timer left by
        // an earlier instance is stopped, because the field is static.
        CameraApplicationApp.isFirstStart = false;
        try {
            if (countdownTimer != null) {
                CountdownTimer countdownTimer2 = countdownTimer;
                if (countdownTimer2 != null) {
                    countdownTimer2.pause();
                    CountdownTimer countdownTimer3 = countdownTimer;
                    if (countdownTimer3 != null) {
                        countdownTimer3.cancelTimer();
                    }
                }
            }
        } catch (Exception unused3) {
        }
        // Makes the animation visible again in case a previous hideSplash left it INVISIBLE.
        View view = this.splashAnimation;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        // Ad-free or premium users get no countdown. The gate is closed and SplashDelayTask mode 0
        // is posted after 10 ms, so a later loadAndShowAds call will not schedule the next screen
        // as well.
        if (PreferenceAdvance.Companion.isPurchasedRemoveAds(this) || PreferenceAdvance.Companion.isHaveAnyPremium(this)) {
            CameraApplicationApp.isFirstStart = true;
            try {
                if (countdownTimer != null) {
                    CountdownTimer countdownTimer4 = countdownTimer;
                    if (countdownTimer4 != null) {
                        countdownTimer4.pause();
                        CountdownTimer countdownTimer5 = countdownTimer;
                        if (countdownTimer5 != null) {
                            countdownTimer5.cancelTimer();
                        }
                    }
                }
            } catch (Exception unused5) {
            }
            new Handler().postDelayed((Runnable) new SplashDelayTask(this, 0), 10);
            return;
        }
        // The new timer is bound to this activity. A duration of 0 or less schedules the next
        // screen at once. A duration of 3000 is copied into remainingTime, so the countdown starts
        // from 3000. Holding the timer's lock keeps these field reads and writes together, and the
        // timer resumes only if it allows pausing.
        countdownTimer = new CountdownTimer(this);
        CountdownTimer timer = countdownTimer;
        synchronized (timer) {
            long duration = timer.duration;
            if (duration <= 0) {
                scheduleNextScreen();
            } else {
                timer.remainingTime = duration;
            }

            if (timer.allowPause) {
                timer.resume();
            }
        }

    }

    @Override
    public final void onDestroy() {
        // Closes the gate and stops the shared timer before the activity goes away, so the
        // countdown does not keep running after the splash is gone.
        CameraApplicationApp.isFirstStart = true;
        try {
            if (countdownTimer != null) {
                CountdownTimer countdownTimer2 = countdownTimer;
                if (countdownTimer2 != null) {
                    countdownTimer2.pause();
                    CountdownTimer countdownTimer3 = countdownTimer;
                    if (countdownTimer3 != null) {
                        countdownTimer3.cancelTimer();
                    }
                }
            }
        } catch (Exception unused) {
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Pauses instead of cancelling, so onResume can continue from the remaining time;
        // exceptions are swallowed so the lifecycle call still completes.
        try {
            CountdownTimer countdownTimer2 = countdownTimer;
            if (countdownTimer2 != null) {
                countdownTimer2.pause();
            }
        } catch (Exception unused) {
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            CountdownTimer countdownTimer2 = countdownTimer;
            if (countdownTimer2 != null) {
                countdownTimer2.resume();
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Closes the gate first, so later loadAndShowAds calls return early. It then stops the timer
     * and posts SplashDelayTask mode 1 with a 250 ms delay on a Handler for the calling thread's
     * looper.
     */
    public final void scheduleNextScreen() {
        CameraApplicationApp.isFirstStart = true;
        try {
            if (countdownTimer != null) {
                CountdownTimer countdownTimer2 = countdownTimer;
                if (countdownTimer2 != null) {
                    countdownTimer2.pause();
                    CountdownTimer countdownTimer3 = countdownTimer;
                    if (countdownTimer3 != null) {
                        countdownTimer3.cancelTimer();
                    }
                }
            }
        } catch (Exception unused) {
        }
        new Handler().postDelayed((Runnable) new SplashDelayTask(this, 1), 250);
    }

    public final void loadAndShowAds() {
        CameraApplicationApp cameraApplicationApp = this.application;
        if (cameraApplicationApp != null) {
            // A new app-open manager replaces the static one on every call while the application
            // reference exists.
            CameraApplicationApp.appOpenManager = new ManagerAppopenApp(cameraApplicationApp);
        }
        try {
            CamModelAp appDetails = CameraApplicationApp.instance != null ? CameraApplicationApp.getAppDetails() : null;
            if (!rewardPreloaded) {
                rewardPreloaded = true;
                boolean shouldPreload = false;
                try {
                    CamModelAp rewardDetails = CameraApplicationApp.instance != null ? CameraApplicationApp.getAppDetails() : null;
                    // preLoadReward is compared case-sensitively: "1" triggers the reward-video
                    // preload, while "01" or "true" do not.
                    shouldPreload = rewardDetails != null && rewardDetails.preLoadReward != null && !TextUtils.isEmpty(rewardDetails.preLoadReward) && StringsKt.equals(rewardDetails.preLoadReward, "1", false);
                } catch (Exception unused) {
                }
                if (shouldPreload) {
                    Activity context = this;
                    RewardManager.INSTANCE.loadRewardVideo(context);
                }
            }
            // adstatus is compared ignoring case. When ads are on, this method loads ads and
            // returns without scheduling the next screen itself.
            if (appDetails != null && appDetails.adstatus != null && !TextUtils.isEmpty(appDetails.adstatus) && StringsKt.equals(appDetails.adstatus, "1", true)) {
                // The app-open ad is fetched only for Google ads, a non-empty admobappopen id and
                // an existing manager.
                if (AdGate.isGoogleAds() && appDetails.admobappopen != null && !TextUtils.isEmpty(appDetails.admobappopen) && CameraApplicationApp.appOpenManager != null) {
                    ManagerAppopenApp.Companion.callAppopenFetchForNew();
                }
                // Both ad networks get the same click counter from AdGate.
                CameraGgUtil.setClickerNumber = AdGate.getCounter();
                FbfullscreenCallbackCustom.fbsuserbyclickmade = AdGate.getCounter();
                // Only the first call in a process reaches here. Google ads load an interstitial
                // and fill the native ad; otherwise the other network's full view is loaded.
                if (!fullScreenAdLoaded) {
                    fullScreenAdLoaded = true;
                    CustomNativeCamera.beginnerObjectCustomNative = false;
                    if (AdGate.isGoogleAds()) {
                        CameraGgUtil cameraGgUtil = CameraGgUtil.getCameraGg();
                        Activity context = this;
                        cameraGgUtil.callFetchInterGg(context);
                        CustomNativeCamera.fillingWhenReachNative(context);
                        return;
                    }

                    FbfullscreenCallbackCustom fbfullscreenCallbackCustom = FbfullscreenCallbackCustom.getFbfullscreenCallbackCustom();
                    Activity context2 = this;
                    fbfullscreenCallbackCustom.loadFbsFullView(context2);
                    return;
                }
                return;
            }
            // With ads off or no app details, the splash moves on, unless the gate is already
            // closed or the activity is gone.
            if (CameraApplicationApp.isFirstStart) {
                return;
            }
            if (isDestroyed()) {
                return;
            }
            if (isFinishing()) {
                return;
            }
            scheduleNextScreen();
        } catch (Exception unused4) {
            // A failure anywhere above uses the same guard, so an exception still leads to the
            // next screen instead of leaving the splash stuck.
            if (CameraApplicationApp.isFirstStart || isDestroyed() || isFinishing()) {
                return;
            }
            scheduleNextScreen();
        }

    }

    /**
     * Checks run in a fixed order, and the first match wins. For example, with screen number 0, a
     * free user who is online, first-time purchase enabled and the first-time premium screen not
     * yet shown: the date is recorded and PurchasePlanActivity opens with isfromsplash set to
     * true.
     */
    public final void navigateToMain() {
        // A screen number of 1 or more sends every user to StartActivity, ahead of the premium and
        // network checks.
        if (AdGate.getAppScreenNumber() >= 1) {
            startActivity(new Intent(this, StartActivity.class));
            finish();
        } else if (PreferenceAdvance.Companion.isHaveAnyPremium(this) || !StaticUtils.isNetworkAvailable(this)) {
            startActivity(new Intent(this, CameraActivity.class));
            finish();
        } else if (!AdGate.shouldShowPurchaseFirstTime() || PreferenceAdvance.Companion.isFirstTimePremiumShown(this)) {
            // Once the first-time offer is past, the purchase screen appears only on a per-day or
            // interval condition; otherwise the camera opens.
            if (!AdGate.shouldShowPurchaseToday(this) && !AdGate.shouldShowPremiumByInterval(this)) {
                startActivity(new Intent(this, CameraActivity.class));
                finish();
            } else {
                startActivity(new Intent(this, PurchasePlanActivity.class).putExtra("isfromsplash", true));
                finish();
            }
        } else {
            // The date is stored before launching, so the interval checks count from this showing.
            PreferenceAdvance.Companion.updateLastPremiumShownDate(this);
            startActivity(new Intent(this, PurchasePlanActivity.class).putExtra("isfromsplash", true));
            finish();
        }

    }

    /**
     * A null config means different things in the two branches: under the language switch it opens
     * the language screen, while in the tour check it skips the tour and goes to navigateToMain.
     */
    public final void navigateOnboarding() {
        if (AdGate.isLanguageShow()) {
            SettingsStore config = getConfig();
            // The language screen opens until the openFirstTime preference becomes true.
            if (config == null || !config.mainPrefs.getBoolean("openFirstTime", false)) {

                Intent launchLanguageScreen = new Intent(this, LanguageActivity.class).putExtra("fromSettingScreen", false);
                startActivity(launchLanguageScreen);
                finish();
            } else if (AdGate.isSplashTour()) {

                SettingsStore config2 = getConfig();
                // The how-to-use tour is shown only while how_to_use_first_time is false.
                if (config2 == null || config2.mainPrefs.getBoolean("how_to_use_first_time", false)) {

                    navigateToMain();
                } else {

                    Intent launchHowToUse = new Intent(this, HowToUseActivity.class);
                    launchHowToUse.putExtra("from_screen", false);
                    startActivity(launchHowToUse);
                    finish();
                }
            } else {
                navigateToMain();
            }
        } else if (AdGate.isSplashTour()) {

            SettingsStore config3 = getConfig();
            if (config3 == null || config3.mainPrefs.getBoolean("how_to_use_first_time", false)) {

                navigateToMain();
            } else {
                Intent launchHowToUse2 = new Intent(this, HowToUseActivity.class);
                launchHowToUse2.putExtra("from_screen", false);
                startActivity(launchHowToUse2);
                finish();
            }
        } else {

            navigateToMain();
        }
    }

    public final void loadBanner() {
        if (!this.bannerShown) {
            if (!AdGate.isAdsOff()) {
                if (AdGate.isGoogleAds()) {
                    // Stays empty when app details are missing or throw, and then no banner is
                    // added.
                    String admobBanner = "";
                    try {
                        CamModelAp appDetails = CameraApplicationApp.instance != null ? CameraApplicationApp.getAppDetails() : null;
                        if ((appDetails != null ? appDetails.admobbanner : null) != null && !TextUtils.isEmpty(appDetails.admobbanner)) {
                            String admobbanner = appDetails.admobbanner;
                            if (admobbanner != null) {
                                admobBanner = admobbanner;
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    if (!TextUtils.isEmpty(admobBanner)) {
                        this.bannerShown = true;
                        RelativeLayout cardAdmobBanner = findViewById(R.id.cardBAnner);
                        // The Google banner goes into the admobBanner frame inside the cardBAnner
                        // card.
                        SwitchBannerSetter.getSwitchBanner().findAndAddBannerInto(this, (FrameLayout) findViewById(R.id.admobBanner), cardAdmobBanner);
                    }
                } else {
                    String fbsBanner = "";
                    try {
                        CamModelAp appDetails = CameraApplicationApp.instance != null ? CameraApplicationApp.getAppDetails() : null;
                        if ((appDetails != null ? appDetails.fbbanner : null) != null && !TextUtils.isEmpty(appDetails.fbbanner)) {
                            String fbbanner = appDetails.fbbanner;
                            if (fbbanner != null) {
                                fbsBanner = fbbanner;
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    if (!TextUtils.isEmpty(fbsBanner)) {
                        this.bannerShown = true;
                        RelativeLayout cardFbsBanner = findViewById(R.id.cardFbsBanner);
                        FrameLayout fbsBannerContainer = findViewById(R.id.smallcardInnerFbs);
                        // The other network uses a separate card and inner frame, so each network
                        // has its own views in the layout.
                        FbannerViewSmall.showWhenfbananerNEdd(this, cardFbsBanner, fbsBannerContainer);
                    }
                }
            }
        }
    }
}
