/*
 * Sets up process-wide state when the app starts and follows every activity and the app's return
 * to the foreground. onCreate opens the shared preferences, resets gallery preferences, starts a
 * startup coroutine, configures billing with two product lists, starts Firebase and subscribes to
 * messaging topics built from the OS release, sets StrictMode policies and initializes Audience
 * Network. It then registers itself for activity callbacks and as a process lifecycle observer.
 * The activity callbacks record the current activity for ManagerAppopenApp, manage in-app
 * messaging click listeners and stop countdowns and loaders on pause. onStart uses that shared
 * state to decide whether to post an AppOpenAdTask.
 */
package com.cylatro.hdcamera;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.cylatro.hdcamera.model.CamModelAp;
import com.cylatro.hdcamera.otherModule.hackyViewPager.FbfullscreenCallbackCustom;
import com.cylatro.hdcamera.otherModule.horizontalPicker.CameraGgUtil;
import com.cylatro.hdcamera.otherModule.horizontalPicker.ManagerAppopenApp;
import com.cylatro.hdcamera.otherModule.horizontalPicker.RewardManager;
import com.cylatro.hdcamera.otherModule.photoview.CountDownRunnable;
import com.cylatro.hdcamera.util.AppOpenAdTask;
import com.cylatro.hdcamera.util.PreferenceAdvanceKt;
import com.cylatro.hdcamera.util.GalleryPreferences;
import com.facebook.ads.AudienceNetworkAds;
import kotlin.text.CharsKt;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

import kotlin.ranges.IntRange;

import androidx.multidex.MultiDex;

import kotlin.text.StringsKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import billing.BillingManager;

import kotlin.collections.CollectionsKt;

import app.camera2.AdGate;
import app.camera2.AdsInitListener;
import app.camera2.AppStartupCoroutine;
import app.camera2.BillingPurchaseListener;
import app.camera2.ContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class CameraApplicationApp extends Hilt_CameraApplicationApp implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Assigned as the first step of onCreate and kept for the life of the process.
     */
    public static CameraApplicationApp instance;
    /**
     * Stays null if opening "MyAdsPrefs" throws during onCreate, which is why getAppDetails checks
     * it before reading.
     */
    public static SharedPreferences prefs;


    public static FirebaseAnalytics firebaseAnalytics;
    public static boolean isFirstStart = true;
    /**
     * Starts true, is cleared by onActivityPaused and is set again by onActivityResumed of
     * whichever activity comes next.
     */
    public static boolean isResumed = true;
    public static final ArrayList activityStack = new ArrayList<>();
    /** The name some screens read the store's product list by. */
    public static final ArrayList sharedList = activityStack;
    public static ArrayList activityHistory = new ArrayList<>();


    public static ManagerAppopenApp appOpenManager;

    /**
     * Keeps the exact listener instance added for each activity so onActivityDestroyed can remove
     * that same object from in-app messaging.
     */
    private final HashMap<Activity, ContextHolder> clickHolders = new HashMap<>();






    /**
     * Deserializes the JSON stored under "app_details" with Gson. Any parse exception makes the
     * method return null rather than fail the caller.
     */
    public static CamModelAp getAppDetails() {
        Gson gson;
        try {
            gson = new Gson();
            SharedPreferences preferences = CameraApplicationApp.prefs;
            return gson.fromJson(
                    preferences != null
                            ? preferences.getString("app_details", "")
                            : null,
                    CamModelAp.class
            );
        } catch (Exception unused) {
            return null;
        }

    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext because MultiDex needs the base context to be
        // attached first.
        MultiDex.install(this);
    }

    
        /**
         * Every activity gets the keep-screen-on window flag and becomes the managed current
         * activity. Each step is wrapped separately, so a failure to register the click listener
         * does not undo the flag.
         */
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

        com.cylatro.hdcamera.otherModule.horizontalPicker.ManagerAppopenApp.Companion.setManagingCurrActivity(activity);
        try {activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);} catch (Exception ignored) {}
        try {
            ContextHolder holder = new ContextHolder(this, activity);
            // A new ContextHolder is registered as a click listener for each created activity.
            FirebaseInAppMessaging.getInstance().addClickListener(holder);
            clickHolders.put(activity, holder);
        } catch (Exception unused) {}

    }

        /**
         * Removing the map entry and unregistering its holder stops in-app messaging from keeping
         * a listener tied to a dead activity.
         */
        public void onActivityDestroyed(@NonNull Activity activity) {
        ContextHolder holder = clickHolders.remove(activity);
        if (holder != null) {
            try {
                FirebaseInAppMessaging.getInstance().removeClickListener(holder);
            } catch (Exception unused) {}
        }
    }

       /**
        * Each countdown and loader is stopped in its own try block, so an exception from one
        * component does not skip the cleanup of the rest. Countdowns are paused before they are
        * cancelled.
        */
       public void onActivityPaused(@NonNull Activity activity) {
        isResumed = false;
        try {
            if (CameraGgUtil.getCameraGg().countDownRunnable != null) {
                CameraGgUtil.getCameraGg().countDownRunnable.pause();
                CameraGgUtil.getCameraGg().countDownRunnable.cancel();
            }
        } catch (Exception ignored) {}

        try {
            if (CameraGgUtil.getCameraGg().dialogLoader != null) {
                CameraGgUtil.getCameraGg().hideLoader();
            }
        } catch (Exception ignored) {}

       try {
          if (RewardManager.INSTANCE.getCountDownRunnable() != null) {
               CountDownRunnable countDownRunnable = RewardManager.INSTANCE.getCountDownRunnable();
                if (countDownRunnable != null) {
                   countDownRunnable.pause();
               }

               CountDownRunnable countDownRunnable2 = RewardManager.INSTANCE.getCountDownRunnable();
                if (countDownRunnable2 != null) {
                    countDownRunnable2.cancel();
                }
            }
        } catch (Exception ignored) {}
       try {
            if (RewardManager.INSTANCE.getDialogRewardLoader() != null) {
                RewardManager.INSTANCE.hideRewardLoader();
            }
        } catch (Exception ignored) {}
        try {
            if (FbfullscreenCallbackCustom.getFbfullscreenCallbackCustom().countDownRunnable != null) {
                FbfullscreenCallbackCustom.getFbfullscreenCallbackCustom().countDownRunnable.pause();
                FbfullscreenCallbackCustom.getFbfullscreenCallbackCustom().countDownRunnable.cancel();
            }
        } catch (Exception ignored) {}
        try {
            if (FbfullscreenCallbackCustom.getFbfullscreenCallbackCustom().ineraFdialog != null) {
                FbfullscreenCallbackCustom.getFbfullscreenCallbackCustom().dismissOneLoader();
            }
        } catch (Exception ignored) {}


    }

       /**
        * Resumed and started both update the managed activity, so it follows the visible screen
        * even when an activity returns without being recreated.
        */
       public void onActivityResumed(@NonNull Activity activity) {
        isResumed = true;
        com.cylatro.hdcamera.otherModule.horizontalPicker.ManagerAppopenApp.Companion.setManagingCurrActivity(activity);


    }

       public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    public void onActivityStarted(@NonNull Activity activity) {
        com.cylatro.hdcamera.otherModule.horizontalPicker.ManagerAppopenApp.Companion.setManagingCurrActivity(activity);

    }

       public void onActivityStopped(@NonNull Activity activity) {

    }

   
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        try {
            // Must come right after instance is set, because later code and getAppDetails read
            // prefs through the static field.
            prefs = PreferenceAdvanceKt.getPreferenceAdvance(this).getPrefs("MyAdsPrefs");
        } catch (Exception ignored) {}

        try {
            GalleryPreferences.Companion.newInstance(this).resetGalleryPreferences();
        } catch (Exception ignored) {}

        try {
            // Launched on the IO dispatcher and not awaited, so the rest of onCreate carries on
            // while this coroutine runs.
            AppStartupCoroutine coroutine = new AppStartupCoroutine(this);
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
        } catch (Exception ignored) {}

        ArrayList removeAdsSkus = new ArrayList();
        removeAdsSkus.add("remove_ads_permanent_camera_for_iphone");
        removeAdsSkus.add("lifetime_in_app_purchase");

        ArrayList subscriptionSkus = new ArrayList<>();
        subscriptionSkus.add("monthly_subscription_camera_for_iphone");
        subscriptionSkus.add("yearly_subscription_camera_for_iphone");

        // One-time purchase ids and subscription ids go into separate lists and must be set before
        // initialize() is called.
        BillingManager billingClient = new BillingManager(this);
        billingClient.inAppProductIds = removeAdsSkus;
        billingClient.subscriptionProductIds = subscriptionSkus;
        billingClient.enabled = true;
        billingClient.initialize();
        // The listener is assigned only after initialize() has been called.
        billingClient.billingListener = new BillingPurchaseListener(this);

        try {
            // Firebase is initialized before the messaging topic subscriptions below use it.
            FirebaseApp.initializeApp(this);
        } catch (Exception ignored) {
        }
        try {
            String currentVersion = android.os.Build.VERSION.RELEASE;
            IntRange range = new IntRange(1, 9);
            Integer num = null;
            int radix = 10;
            CharsKt.checkRadix(radix);
            int length = currentVersion.length();
            // Parses the whole release string as an int; anything else leaves num null
            parse:
            if (length != 0) {
                int result = 0;
                char firstChar = currentVersion.charAt(0);
                // A first char below '0' can only be a sign. A lone sign, or any other char,
                // leaves num null.
                int firstCharCompared = Intrinsics.compare((int) firstChar, 48);
                // Digits are added as negatives, so the accumulator can reach Integer.MIN_VALUE
                // for a negative number, while a positive one stops at -Integer.MAX_VALUE.
                int minValue = -Integer.MAX_VALUE;
                boolean isNegative;
                int start;
                if (firstCharCompared < 0) {
                    if (length == 1) {
                        break parse;
                    }
                    if (firstChar == '+') {
                        isNegative = false;
                        start = 1;
                    } else {
                        if (firstChar != '-') {
                            break parse;
                        }
                        isNegative = true;
                        start = 1;
                        minValue = Integer.MIN_VALUE;
                    }
                } else {
                    isNegative = false;
                    start = 0;
                }
                // Integer.MIN_VALUE / 36, a cheap first overflow guard
                int limit = -59652323;
                while (true) {
                    if (start >= length) {
                        // The result was built as a negative value, so its sign is flipped back
                        // unless a '-' was read.
                        num = isNegative ? Integer.valueOf(result) : Integer.valueOf(-result);
                        break;
                    }
                    int digit = Character.digit((int) currentVersion.charAt(start), radix);
                    if (digit < 0) {
                        break;
                    }
                    // The cheap limit is only passed once; after that the exact bound minValue /
                    // 10 is computed and checked.
                    if (result < limit) {
                        if (limit != -59652323) {
                            break;
                        }
                        limit = minValue / radix;
                        if (result < limit) {
                            break;
                        }
                    }
                    result *= radix;
                    // Checks before subtracting the digit, so result never overflows past
                    // minValue.
                    if (result < minValue + digit) {
                        break;
                    }
                    result -= digit;
                    ++start;
                }
            }
            // Single-digit versions are zero-padded in the topic name
            if (num != null) {
                int zeroAfterInt = num;
                if (range.getFirst() <= zeroAfterInt && zeroAfterInt <= range.getLast()) {
                    currentVersion = "0" + currentVersion;
                }
            }
            // Traced: release "9" parses to 9, which is in 1..9, giving "android_v09". "14" gives
            // "android_v14". "8.1.0" stops at '.', so num is null and the topic is
            // "android_v8.1.0".
            Iterator<?> it = CollectionsKt.listOf(new String[]{"all", "android_v" + currentVersion, "apk_vc42"}).iterator();
            while (it.hasNext()) {
                String topic = (String) it.next();
                try {
                    // Each topic is subscribed in its own try, so one failure does not stop the
                    // other subscriptions.
                    FirebaseMessaging.getInstance().subscribeToTopic(topic);
                } catch (Exception ignored) {}
            }
        } catch (Exception ignored) {
            try {
                // If anything above throws, the app falls back to subscribing only to the "all"
                // topic.
                FirebaseMessaging.getInstance().subscribeToTopic("all");
            } catch (Exception ignored2) {}
        }
        try {
            // No penalty is set, so StrictMode falls back to its default of logging the thread and
            // VM violations it detects.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().build());
        } catch (Exception ignored) {
        }
        registerActivityLifecycleCallbacks(this);
        try {
            StrictMode.setVmPolicy( new StrictMode.VmPolicy.Builder()
                            .detectAll()
                            .build()
            );
        } catch (Exception ignored) {

        }
        // Registers onStart below for the whole process's ON_START, which fires when the app as a
        // whole comes to the foreground, not once per activity.
        ProcessLifecycleOwner.Companion.get().getLifecycle().addObserver(this);
        AudienceNetworkAds
                .initialize(this);
        // When the plain initialize call has not yet finished, a second initialization is started
        // that reports its result to AdsInitListener.
        if(!AudienceNetworkAds.isInitialized(this)) {
            AudienceNetworkAds
                    .buildInitSettings(this)
                    .withInitListener(new AdsInitListener())
                    .initialize();
        }

        
    }

      /**
       * The order of the checks matters. The purchase screen is checked first, then ads that are
       * already running return early, then the first start posts task 4, and later starts post
       * task 5 only when app-open ads are enabled and available. Both tasks are posted with a 100
       * ms delay.
       */
      @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        try {
            // Matches a case-sensitive substring of the activity's String.valueOf text. Its
            // default toString includes the class name.
            if (ManagerAppopenApp.Companion.getManagingCurrActivity() != null && StringsKt.contains(String.valueOf(ManagerAppopenApp.Companion.getManagingCurrActivity()), "PurchasePlanActivity", false)) {
                ManagerAppopenApp.Companion.setNotVisibleAppopen(true);
            }
        } catch (Exception ignored) {
        }


        // An ad that is already running blocks a new app-open ad from being posted over it.
        if (CameraGgUtil.isLargeRunningNow || RewardManager.INSTANCE.isRewardRunningNow()) {
            return;
        }

        if (isFirstStart) {
            new Handler().postDelayed(new AppOpenAdTask(4), 100);
            return;
        }
        try {
            if (!AdGate.isAppOpenAdDisabled() && ManagerAppopenApp.Companion.isAdAvailableOn()) {
                new Handler().postDelayed(new AppOpenAdTask(5), 100);
            }
        } catch (Exception ignored) {
        }

    }
}
