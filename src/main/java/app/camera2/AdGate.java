/*
 * Turns string settings from the app details object held by CameraApplicationApp into flags and
 * numbers that decide whether purchase screens, ads, the splash tour, the language screen and a
 * rating prompt appear, and logs analytics events through Firebase. Every reader re-fetches the
 * details and guards against a null instance or details object. When the setting is missing, empty
 * or unparsable, each reader returns its own fallback, and the fallbacks differ from method to
 * method. The two purchase-screen schedulers also write the last-shown date through
 * PreferenceAdvance, so calling them changes what the next call returns. All members are static.
 */
package app.camera2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.model.CamModelAp;
import com.cylatro.hdcamera.util.BaseActivity;
import com.cylatro.hdcamera.util.PreferenceAdvance;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

import kotlin.text.StringsKt;

public abstract class AdGate {
    
    // region Analytics & Firebase
    
    public static void logCustomEvent(Activity activity, String section, String action) {
        // Creates the shared analytics instance on first use and keeps it in the static field for
        // later calls; if creation throws, the event is dropped and the method returns.
        try {
            if (CameraApplicationApp.firebaseAnalytics == null) {
                CameraApplicationApp.firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        
        try {
            Bundle bundle = new Bundle();
            FirebaseAnalytics firebaseAnalytics = CameraApplicationApp.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                // The event name joins the parts with underscores, so section "home" and action
                // "open" log "CustomEvent_home_open" with an empty bundle; any error while logging
                // is swallowed.
                firebaseAnalytics.logEvent("CustomEvent_" + section + "_" + action, bundle);
            }
        } catch (Exception e) {
        }
    }
    
    public static void triggerEvent(BaseActivity activity, String eventName) {
        // A null or empty name does nothing. The Firebase log and the In-App Messaging trigger each
        // have their own try, so a failure in one still lets the other run.
        if (!TextUtils.isEmpty(eventName)) {
            try {
                // Fetches the analytics instance on every call instead of using the cached static
                // field, and logs without parameters.
                FirebaseAnalytics.getInstance(activity).logEvent(eventName, null);
            } catch (Exception e) {}
            try {
                FirebaseInAppMessaging.getInstance().triggerEvent(eventName);
            } catch (Exception e) {

            }
        }
    }
    
    // endregion
    
    public static boolean shouldShowPurchaseFirstTime() {
        // Reads the showpurchasefirsttime setting and answers true only for the exact text "1"; a
        // missing details object or a null or empty value gives false.
        try {
            if (CameraApplicationApp.instance == null || CameraApplicationApp.getAppDetails() == null)
                return false;
            CameraApplicationApp app = CameraApplicationApp.instance;
            String showpurchasefirsttime = null;
            if (app != null) {
                CamModelAp appDetails = CameraApplicationApp.getAppDetails();
                if (appDetails != null) {
                    showpurchasefirsttime = appDetails.getShowpurchasefirsttime();
                }
            }
            if (showpurchasefirsttime != null) {

                String showpurchasefirsttime1 = null;
                if (CameraApplicationApp.instance != null) {
                    CamModelAp appDetails = CameraApplicationApp.getAppDetails();
                    if (appDetails != null) {
                        showpurchasefirsttime1 = appDetails.getShowpurchasefirsttime();
                    }
                }
                if (!TextUtils.isEmpty(showpurchasefirsttime1)) {
                    String showpurchasefirsttime2 = null;
                    if (CameraApplicationApp.instance != null) {
                        CamModelAp appDetails = CameraApplicationApp.getAppDetails();
                        if (appDetails != null) {
                            showpurchasefirsttime2 = appDetails.getShowpurchasefirsttime();
                        }
                    }
                    // The false argument makes the match case-sensitive, so "1" passes but " 1" or
                    // "01" do not.
                    return StringsKt.equals(showpurchasefirsttime2, "1", false);
                }
                return false;

            } else {
                return false;
            }
        } catch (Exception e) {
            // A failure while reading the settings counts as true
            return true;
        }
    }

    /**
     * Returns true at most once per interval of days since the stored last-shown date, and resets
     * that date whenever it returns true.
     */
    public static boolean shouldShowPremiumByInterval(Context context) {
        try {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String lastPremiumShownDate = PreferenceAdvance.Companion.getLastPremiumShownDate(context);

            // Defaults to 2 days; premiumscreenintervalday replaces it when set, and a non-numeric
            // value is caught by the inner try so 2 stays.
            int interval = 2;
            try {
                CamModelAp appDetails = null;
                if (CameraApplicationApp.instance != null) {
                    appDetails = CameraApplicationApp.getAppDetails();
                }
                if (appDetails != null) {
                    if (appDetails.getPremiumscreenintervalday() != null && !TextUtils.isEmpty(appDetails.getPremiumscreenintervalday())) {
                        String premiumscreenintervalday = appDetails.getPremiumscreenintervalday();
                        if (premiumscreenintervalday != null) {
                            interval = Integer.parseInt(premiumscreenintervalday);
                        }
                    }
                }
            } catch (Exception e) {
            }

            // An interval of 0 turns the check off without touching the stored date.
            if (interval == 0) {
                return false;
            } else if (lastPremiumShownDate == null || lastPremiumShownDate.length() == 0) {
                // With no stored date the first call only records today and returns false, so the
                // earliest true comes at least one interval later.
                PreferenceAdvance.Companion.updateLastPremiumShownDate(context);
                return false;
            } else {
                // The stored text is parsed as yyyy-MM-dd, which gives local midnight of that day;
                // text in another form throws, and the outer catch makes the result false.
                Date parsedDate = dateFormat.parse(lastPremiumShownDate);
                Date currentDate = new Date();

                // If parsing gives null, 0 is subtracted, making the gap the whole time since the
                // epoch, which passes any ordinary interval.
                long diffInMillis = currentDate.getTime() - (parsedDate != null ? parsedDate.getTime() : 0);

                // Integer division floors to whole days: a date two days back read at mid-morning
                // gives 2 days and some hours, which floors to 2 and meets the default interval.
                long daysDiff = diffInMillis / (1000L * 60 * 60 * 24);

                if (daysDiff >= interval) {
                    PreferenceAdvance.Companion.updateLastPremiumShownDate(context);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true on the configured weekday when no purchase screen was shown today, and records
     * today so a second call that day returns false. The same last-shown date is shared with the
     * interval check, so either one firing affects the other.
     */
    public static boolean shouldShowPurchaseToday(Context context) {
        try {
            if (CameraApplicationApp.instance == null || CameraApplicationApp.getAppDetails() == null)
                return false;
            CameraApplicationApp app = CameraApplicationApp.instance;
            String showpurchaseweekday = null;
            if (app != null) {
                CamModelAp appDetails = CameraApplicationApp.getAppDetails();
                if (appDetails != null) {
                    showpurchaseweekday = appDetails.getShowpurchaseweekday();
                }
            }
            if (showpurchaseweekday != null) {

                String showpurchaseweekday1 = null;
                if (CameraApplicationApp.instance != null) {
                    CamModelAp appDetails = CameraApplicationApp.getAppDetails();
                    if (appDetails != null) {
                        showpurchaseweekday1 = appDetails.getShowpurchaseweekday();
                    }
                }
                if (!TextUtils.isEmpty(showpurchaseweekday1)) {
                    // Both sides are lowercased with the default locale, and today is the short
                    // day name for that locale, so in an English locale a setting of "Mon" or
                    // "MON" matches on Monday as "mon"; a setting written in a language other than
                    // the device's never matches.
                    String currentDay = new SimpleDateFormat("EEE", Locale.getDefault()).format(new Date());
                    Locale locale = Locale.getDefault();
                    String currentDay1 = currentDay.toLowerCase(locale);
                    String configuredDay = null;
                    if (CameraApplicationApp.instance != null) {
                        CamModelAp appDetails = CameraApplicationApp.getAppDetails();
                        if (appDetails != null) {
                            String showpurchaseweekday2 = appDetails.getShowpurchaseweekday();
                            if (showpurchaseweekday2 != null) {
                                configuredDay = showpurchaseweekday2.toLowerCase(Locale.getDefault());
                            }
                        }
                    }
                    if (currentDay1.equals(configuredDay) && !PreferenceAdvance.Companion.hasPremiumShownToday(context)) {
                        PreferenceAdvance.Companion.updateLastPremiumShownDate(context);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Parses appscreennumber as an int, returning 0 when details are unavailable, the value is
     * null or empty, or it is not a number.
     */
    public static int getAppScreenNumber() {
        int i = 0;
        try {
            CameraApplicationApp app = CameraApplicationApp.instance;
            if ((app != null ? CameraApplicationApp.getAppDetails() : null) != null) {
                CamModelAp appDetails = CameraApplicationApp.getAppDetails();
                if ((appDetails != null ? appDetails.appscreennumber : null) != null) {
                    CamModelAp appDetails1 = CameraApplicationApp.getAppDetails();
                    if (!TextUtils.isEmpty(appDetails1 != null ? appDetails1.appscreennumber : null)) {
                        CamModelAp appDetails2 = CameraApplicationApp.getAppDetails();
                        if (appDetails2 != null) {
                            String appscreennumber = appDetails2.appscreennumber;
                            if (appscreennumber != null) {
                                i = Integer.parseInt(appscreennumber);
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
        }
        return i;

    }

    /**
     * True only when typewhichads equals the literal ignoring case; a missing, empty or other
     * value, or any exception, gives false.
     */
    public static boolean isGoogleAds() {
        try {
            String typewhichads = null;
            if (CameraApplicationApp.instance != null) {
                CamModelAp appDetails = CameraApplicationApp.getAppDetails();
                if (appDetails != null) {
                    typewhichads = appDetails.getTypewhichads();
                }
            }
            if (typewhichads != null) {
                String typewhichads1 = null;
                if (CameraApplicationApp.instance != null) {
                    CamModelAp appDetails = CameraApplicationApp.getAppDetails();
                    if (appDetails != null) {
                        typewhichads1 = appDetails.getTypewhichads();
                    }
                }
                if (!TextUtils.isEmpty(typewhichads1)) {
                    String typewhichads2 = null;
                    if (CameraApplicationApp.instance != null) {
                        CamModelAp appDetails = CameraApplicationApp.getAppDetails();
                        if (appDetails != null) {
                            typewhichads2 = appDetails.getTypewhichads();
                        }
                    }
                    return StringsKt.equals(typewhichads2, "google", true);
                }
                return false;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Parses the counter setting, falling back to 3 when it is missing, empty or not a number.
     */
    public static int getCounter() {
        int i = 3;
        try {
            CamModelAp appDetails = null;
            if (CameraApplicationApp.instance != null) {
                appDetails = CameraApplicationApp.getAppDetails();
            }
            if (appDetails != null) {
                if (appDetails.getCounter() != null && !TextUtils.isEmpty(appDetails.getCounter())) {
                    String counter = appDetails.getCounter();
                    if (counter != null) {
                        i = Integer.parseInt(counter);
                    }
                }
            }
        } catch (Exception e) {
        }
        return i;
    }

    /**
     * Ads count as off unless adstatus equals "1" ignoring case; XOR with true negates the match,
     * so "1" gives false and "0" gives true. Missing details, an empty status or an exception all
     * give true.
     */
    public static boolean isAdsOff() {
        try {
            CamModelAp appDetails = null;
            if (CameraApplicationApp.instance != null) {
                appDetails = CameraApplicationApp.getAppDetails();
            }
            if (appDetails != null) {
                if (appDetails.adstatus != null && !TextUtils.isEmpty(appDetails.adstatus)) {
                    return StringsKt.equals(appDetails.adstatus, "1", true) ^ true;
                }
            }
            return true;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * True unless the admobreward setting holds non-empty text; missing details or an exception
     * also give true.
     */
    public static boolean isAdmobRewardEmpty() {
        try {
            CamModelAp appDetails = null;
            if (CameraApplicationApp.instance != null) {
                appDetails = CameraApplicationApp.getAppDetails();
            }
            if (appDetails != null) {
                if (appDetails.admobreward != null && !TextUtils.isEmpty(appDetails.admobreward)) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * The default 2 makes the answer false; only a setting that parses to exactly 1 gives true,
     * and a non-numeric setting keeps the default.
     */
    public static boolean isSplashTour() {
        int i = 2;
        try {
            CamModelAp appDetails = null;
            if (CameraApplicationApp.instance != null) {
                appDetails = CameraApplicationApp.getAppDetails();
            }
            if (appDetails != null) {
                if (appDetails.getSplashtour() != null && !TextUtils.isEmpty(appDetails.getSplashtour())) {
                    String splashtour = appDetails.getSplashtour();
                    if (splashtour != null) {
                        i = Integer.parseInt(splashtour);
                    }
                }
            }
        } catch (Exception e) {
        }
        boolean z = true;
        if (i != 1) {
            z = false;
        }
        return z;
    }

    /**
     * Unlike its neighbours this defaults to 1, so a missing, empty or non-numeric setting yields
     * true; only a number other than 1 hides the screen.
     */
    public static boolean isLanguageShow() {
        int n = 1;
        try {
            CamModelAp appDetails = null;
            if (CameraApplicationApp.instance != null) {
                appDetails = CameraApplicationApp.getAppDetails();
            }
            if (appDetails != null && appDetails.getIslanguageshow() != null && !TextUtils.isEmpty(appDetails.getIslanguageshow())) {
                String islanguageshow = appDetails.getIslanguageshow();
                if (islanguageshow != null) {
                    n = Integer.parseInt(islanguageshow);
                }
            }
        } catch (Exception e) {
        }
        boolean z = true;
        if (n != 1) {
            z = false;
        }
        return z;
    }

    /**
     * Same shape as the splash-tour check: default 2 gives false and only a parsed 1 gives true.
     */
    public static boolean isBackScreenInter() {
        int n = 2;
        try {
            CamModelAp appDetails = null;
            if (CameraApplicationApp.instance != null) {
                appDetails = CameraApplicationApp.getAppDetails();
            }
            if (appDetails != null) {
                if (appDetails.getBackscreeninter() != null && !TextUtils.isEmpty(appDetails.getBackscreeninter())) {
                    String backscreeninter = appDetails.getBackscreeninter();
                    if (backscreeninter != null) {
                        n = Integer.parseInt(backscreeninter);
                    }
                }
            }
        } catch (Exception e) {
        }
        return n == 1;
    }

    /**
     * Returns false, meaning the app-open ad may show, only when adstatus is "1" ignoring case and
     * admobappopen is non-empty; every other case, including ads switched off, returns true.
     */
    public static boolean isAppOpenAdDisabled() {
        try {
            CamModelAp appDetails = null;
            if (CameraApplicationApp.instance != null) {
                appDetails = CameraApplicationApp.getAppDetails();
            }
            if (appDetails != null) {
                if (appDetails.adstatus != null && !TextUtils.isEmpty(appDetails.adstatus) && !appDetails.adstatus.equals("")
                        && StringsKt.equals(appDetails.adstatus, "1", true)) {
                    if (appDetails.admobappopen != null && !TextUtils.isEmpty(appDetails.admobappopen)) {
                        return false;
                    }
                    return true;
                }
            }
            return true;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * True only for the exact, case-sensitive text "1"; a missing details object or a null or
     * empty value gives false.
     */
    public static boolean shouldShowGoogleRate() {
        try {
            CamModelAp appDetails = null;
            if (CameraApplicationApp.instance != null) {
                appDetails = CameraApplicationApp.getAppDetails();
            }
            if ((appDetails != null ? appDetails.getShowgooglerate() : null) != null && !TextUtils.isEmpty(appDetails.getShowgooglerate())) {
                return StringsKt.equals(appDetails.getShowgooglerate(), "1", false);
            }
            return false;
        } catch (Exception e) {
            // A failure while reading the settings counts as true
            return true;
        }
    }
}
