/*
 * Decides whether a screen change should first show a Google interstitial ad, and loads and shows
 * that ad. sendToNextScreen is the entry point: it debounces taps, stores the caller's callback
 * and runs the opener, premium and config checks. It then applies a click counter and either shows
 * the cached ad or fires the callback straight away. If no ad is cached, showBigAdCounterNextStep
 * starts a load through callFetchInterGg and waits up to five seconds behind a loading dialog. The
 * ad's dismiss or fail callbacks release the stored callback, so the caller always moves on
 * through onDismissInterstitial.
 */
package com.cylatro.hdcamera.otherModule.horizontalPicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.model.CamModelAp;
import com.cylatro.hdcamera.otherModule.hackyViewPager.FbfullscreenCallbackCustom;
import com.cylatro.hdcamera.otherModule.photoview.CountDownRunnable;
import com.cylatro.hdcamera.util.PreferenceAdvance;
import com.cylatro.hdcamera.util.StaticUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import kotlin.text.StringsKt;

import app.camera2.AdGate;

public class CameraGgUtil {
    /**
     * Ad shared by all callers. Null means none is ready; it is set when a load succeeds and
     * cleared when the ad is dismissed or fails to show.
     */
    private static InterstitialAd interstitialAd;
    /**
     * Set before a load starts so overlapping callFetchInterGg calls return early. Every exit path
     * of the load clears it again.
     */
    private static boolean isBig1Loading;
    /**
     * True while an interstitial is on screen; the dismiss and fail-to-show callbacks reset it.
     */
    public static boolean isLargeRunningNow;
    /**
     * Click counter compared with AdGate.getCounter() in sendToNextScreen. It starts at 0, and
     * setting it equal to the counter makes the next eligible click try to show an ad.
     */
    public static int setClickerNumber;
    private static CameraGgUtil cameraGgUtil;
    /**
     * Starts at construction time, so calls within 700 ms of the singleton being created are
     * ignored as repeat taps.
     */
    public long mLastClickTime = System.currentTimeMillis();
    public Dialog dialogLoader;
    private long CLICK_TIME_INTERVAL = 700;
    public CountDownRunnable countDownRunnable;
    /**
     * Callback waiting for the ad flow to end. It is set to null right after each call so a later
     * event cannot fire it a second time.
     */
    private CallbackOnIntersClosed onClosedCallbackMove;
    /**
     * Calls counted so far by isOpenerActive; the shown code never resets it.
     */
    private static int checkeropenerValue = 1;

    /**
     * Creates the shared instance lazily on first use.
     */
    public static CameraGgUtil getCameraGg(){
        if(cameraGgUtil == null){
            cameraGgUtil = new CameraGgUtil();
        }
        return cameraGgUtil;
    }

    /**
     * Counts calls up to the configured interopener limit; a missing or unparsable value counts as
     * 1. Example with limit 3: calls one and two return false and raise the count to 2 and then 3,
     * and every call after that returns true. Any unexpected error also returns true.
     */
    public static boolean isOpenerActive() {
        try {
            int openerLimit;
            try {
                CamModelAp appDetailsModel = null;
                if (CameraApplicationApp.instance != null) {
                    appDetailsModel = CameraApplicationApp.getAppDetails();
                }
                String interopener = appDetailsModel != null ? appDetailsModel.getInteropener() : null;
                openerLimit = interopener != null ? Integer.parseInt(interopener) : 1;
            } catch (Exception e) {
                openerLimit = 1;
            }
            if (checkeropenerValue >= openerLimit) {
                return true;
            }
            checkeropenerValue++;
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * A cached ad is shown at once, and its dismiss callback later releases the caller. When
     * offline, the caller is released immediately and the clicker is set to the counter, so the
     * next eligible click tries again.
     */
    private void showBigAdCounterNextStep(Activity activity) {
        if (interstitialAd != null) {
            isLargeRunningNow = true;
            interstitialAd.show(activity);
        } else {
            if (!StaticUtils.isNetworkAvailable(activity)) {
                if (onClosedCallbackMove != null) {
                    onClosedCallbackMove.onDismissInterstitial("");
                    onClosedCallbackMove = null;
                }

                setClickerNumber = AdGate.getCounter();
                return;
            }

            // Stops any earlier countdown so two timers cannot both show the ad or release the
            // callback.
            try {
                if (countDownRunnable != null) {
                    countDownRunnable.pause();
                    countDownRunnable.cancel();
                }
            } catch (Exception ignored) {
            }
            if (interstitialAd == null)
                callFetchInterGg(activity);
            showLoader(activity);
            // Ticks once a second for five seconds, checking whether the load has finished. Each
            // tick refreshes mLastClickTime, so taps during the wait are debounced.
            countDownRunnable = new CountDownRunnable(5000, 1000, true) {

                @Override
                public void onTick(long millisUntilFinished) {
                    mLastClickTime = System.currentTimeMillis();
                    // No ad is shown while an app-open ad is on screen.
                    if (ManagerAppopenApp.showingOpenAtTime) return;
                    if (interstitialAd != null) {
                        try {
                            if (countDownRunnable != null) {
                                countDownRunnable.pause();
                                countDownRunnable.cancel();
                            }
                        } catch (Exception ignored) {
                        }
                        hideLoader();
                        isLargeRunningNow = true;
                        interstitialAd.show(activity);
                    }
                }

                @Override
                public void onFinish() {
                    mLastClickTime = System.currentTimeMillis();
                    hideLoader();
                    if (ManagerAppopenApp.showingOpenAtTime) return;
                    if (interstitialAd != null) {
                        isLargeRunningNow = true;
                        interstitialAd.show(activity);
                    } else {
                        setClickerNumber = AdGate.getCounter();
                        if (onClosedCallbackMove != null) {
                            onClosedCallbackMove.onDismissInterstitial("");
                            onClosedCallbackMove = null;
                        }
                    }
                }

            };
            countDownRunnable.create();
        }
    }

    /**
     * Dismisses any previous loader first so only one dialog is referenced. The dialog is
     * non-cancelable, full width, centred, with a transparent background and an 82% dim.
     */
    private void showLoader(Activity activity) {
        hideLoader();
        dialogLoader = new Dialog(activity);
        dialogLoader.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogLoader.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogLoader.setContentView(R.layout.dialog_loading);

        dialogLoader.setCancelable(false);
        Window window = dialogLoader.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogLoader.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0.82f);
        window.setAttributes(wlp);
        try {
            // Showing a dialog for a finishing activity can throw, so it is skipped in that case.
            if (!activity.isFinishing()) {
                dialogLoader.show();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Does nothing for users with remove-ads or premium, when offline, or while a load is already
     * running. It loads only when no ad is cached, admobinter is non-empty and adstatus equals 1,
     * ignoring case.
     */
    public void callFetchInterGg(Activity activity) {
        if (
                PreferenceAdvance.Companion.isPurchasedRemoveAds(activity)
                        || PreferenceAdvance.Companion.isHaveAnyPremium(activity)
        ) {
            return;
        }
        if (!StaticUtils.isNetworkAvailable(activity)) {
            return;
        }
        if (isBig1Loading) {
            return;
        }

        // Set before the config checks; each branch below clears it again, so a skipped load does
        // not block later ones.
        isBig1Loading = true;

        try {
            CamModelAp appDetailsModel = CameraApplicationApp.getAppDetails();
            if (appDetailsModel != null) {
                if (interstitialAd == null) {
                    if (appDetailsModel.admobinter != null && !TextUtils.isEmpty(appDetailsModel.admobinter) && appDetailsModel.adstatus != null && !TextUtils.isEmpty(appDetailsModel.adstatus) && appDetailsModel.adstatus.equalsIgnoreCase("1")) {
                        AdRequest adRequest = new AdRequest.Builder().build();

                        InterstitialAd.load(activity, appDetailsModel.admobinter, adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd ad) {
                                isBig1Loading = false;
                                interstitialAd = ad;

                                // The showing callbacks are attached to every loaded ad, so
                                // dismissal and show failure are the points where a pending caller
                                // is released.
                                FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        isLargeRunningNow = true;
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        interstitialAd = null;
                                        isLargeRunningNow = false;
                                        if (onClosedCallbackMove != null) {
                                            onClosedCallbackMove.onDismissInterstitial("");
                                            onClosedCallbackMove = null;
                                        }
                                        // googlepreloadinter defaults to 2 and falls back to 2 if
                                        // it cannot be parsed. Only the value 1 starts an
                                        // immediate reload after dismissal.
                                        int value = 2;
                                        try {
                                            CamModelAp appDetailsModel = null;
                                            if (CameraApplicationApp.instance != null) {
                                                appDetailsModel = CameraApplicationApp.getAppDetails();
                                            }
                                            if (appDetailsModel != null && appDetailsModel.getGooglepreloadinter() != null && !TextUtils.isEmpty(appDetailsModel.getGooglepreloadinter()))
                                                try {
                                                    String googlepreloadinter = appDetailsModel.getGooglepreloadinter();
                                                    if (googlepreloadinter != null) {
                                                        value = Integer.parseInt(googlepreloadinter);
                                                    }
                                                } catch (Exception ignored) {
                                                }
                                        } catch (Exception ignored2) {
                                        }

                                        // Preload the next interstitial right away when enabled
                                        if (value == 1) {
                                            callFetchInterGg(activity);
                                        }
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        interstitialAd = null;
                                        // Releases the caller after a failed show but does not
                                        // preload, so the next attempt loads on demand.
                                        isLargeRunningNow = false;
                                        if (onClosedCallbackMove != null) {
                                            onClosedCallbackMove.onDismissInterstitial("");
                                            onClosedCallbackMove = null;
                                        }
                                    }
                                };

                                ad.setFullScreenContentCallback(fullScreenContentCallback);

                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                // The cached ad stays null, so the next showBigAdCounterNextStep
                                // starts a fresh load.
                                interstitialAd = null;
                                isBig1Loading = false;
                            }
                        });
                    } else {
                        interstitialAd = null;
                        isBig1Loading = false;
                    }
                } else {
                    isBig1Loading = false;
                }
            } else {
                isBig1Loading = false;
            }
        } catch (Exception ignored) {
            isBig1Loading = false;
        }
    }

    /**
     * Method for hiding loader dialog
     */
    public void hideLoader() {
        try {
            // The isShowing check skips dialogs that were never shown, for example when the
            // activity was already finishing.
            if (dialogLoader != null && dialogLoader.isShowing())
                dialogLoader.dismiss();
        } catch (Exception ignored) {
        }
    }

    /**
     * Calls within 700 ms of the last accepted one are dropped without invoking the callback.
     */
    public void sendToNextScreen(Activity activity, CallbackOnIntersClosed callbackOnIntersClosed) {
        long now = System.currentTimeMillis();
        if (now - mLastClickTime < CLICK_TIME_INTERVAL) {
            return;
        }
        mLastClickTime = now;
        // Stored before the checks so every path below and the ad callbacks can release the same
        // caller.
        this.onClosedCallbackMove = callbackOnIntersClosed;
        // Returns while an app-open ad is showing, leaving the callback stored.
        if (ManagerAppopenApp.showingOpenAtTime) return;
        if (!isOpenerActive()) {
            if (onClosedCallbackMove != null) {
                onClosedCallbackMove.onDismissInterstitial("");
                onClosedCallbackMove = null;
            }
            return;
        }
        // Paying users skip ads and move on immediately.
        if (PreferenceAdvance.Companion.isPurchasedRemoveAds(activity)
                || PreferenceAdvance.Companion.isHaveAnyPremium(activity)) {
            if (onClosedCallbackMove != null) {
                onClosedCallbackMove.onDismissInterstitial("");
                onClosedCallbackMove = null;
            }
        } else {
            if (AdGate.isGoogleAds()) {
                boolean isGoogleInsta = true;
                try {
                    CamModelAp appDetailsModel = null;
                    if (CameraApplicationApp.instance != null) {
                        appDetailsModel = CameraApplicationApp.getAppDetails();
                    }
                    // Ads are on only when adstatus equals 1, ignoring case, and admobinter is
                    // non-empty. A missing config or any error turns them off.
                    if (appDetailsModel == null || appDetailsModel.adstatus == null || TextUtils.isEmpty(appDetailsModel.adstatus) || !StringsKt.equals(appDetailsModel.adstatus, "1", true)) {
                        isGoogleInsta = false;
                    }

                    if (isGoogleInsta && appDetailsModel != null) {
                        if (appDetailsModel.admobinter == null || TextUtils.isEmpty(appDetailsModel.admobinter)) {
                            isGoogleInsta = false;
                        }
                    }
                } catch (Exception ignored) {
                    isGoogleInsta = false;
                }
                if (isGoogleInsta) {
                    // With a counter above 1, the ad is attempted only when the clicker equals it,
                    // and the clicker then resets to 1. Example with counter 3 and a starting
                    // clicker of 0: clicks one to three pass through (0, 1, 2 becoming 1, 2, 3),
                    // click four shows the ad, and after that every third click does. A counter of
                    // 1 or less attempts the ad on every click.
                    if (AdGate.getCounter() > 1) {
                        if (AdGate.getCounter() == setClickerNumber) {
                            setClickerNumber = 1;
                            showBigAdCounterNextStep(activity);
                        } else {
                            if (onClosedCallbackMove != null) {
                                onClosedCallbackMove.onDismissInterstitial("");
                                onClosedCallbackMove = null;
                            }

                            setClickerNumber = setClickerNumber + 1;
                        }
                    } else {
                        showBigAdCounterNextStep(activity);
                    }
                } else {
                    if (onClosedCallbackMove != null) {
                        onClosedCallbackMove.onDismissInterstitial("");
                        onClosedCallbackMove = null;
                    }
                }
            } else
                FbfullscreenCallbackCustom.getFbfullscreenCallbackCustom().goingToFullfillFbsScreen(activity, callbackOnIntersClosed);
        }
    }
}
