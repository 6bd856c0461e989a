/*
 * Shows a full-screen Facebook Audience Network interstitial behind a dimmed loading dialog, then
 * answers a CallbackOnIntersClosed when the ad closes or is skipped. The entry point
 * goingToFullfillFbsScreen checks the app's ad settings, the network and a click-frequency gate.
 * It then hands off to offsetCallActionNext, which starts a load if needed, shows the loading
 * dialog and runs a 5-second countdown that shows the ad once it is loaded. The ad object, the
 * loading flag and the click counter are static, so every caller and activity shares them.
 */
package com.cylatro.hdcamera.otherModule.hackyViewPager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.model.CamModelAp;
import com.cylatro.hdcamera.otherModule.horizontalPicker.CallbackOnIntersClosed;
import com.cylatro.hdcamera.otherModule.horizontalPicker.CameraGgUtil;
import com.cylatro.hdcamera.otherModule.photoview.CountDownRunnable;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import app.camera2.AdGate;

/**
 * Reached through getFbfullscreenCallbackCustom as one lazily created instance. The pending
 * callback, countdown and dialog live on that instance, while the ad and counters are static.
 */
public class FbfullscreenCallbackCustom {
    public static FbfullscreenCallbackCustom fbfullscreenCallbackCustom ;
    /**
     * The single shared interstitial. It is set to null after a dismissal or a load error, so the
     * next request builds a fresh one.
     */
    private static InterstitialAd interfbsfullscreen;
    CallbackOnIntersClosed callbackOnIntersClosed;
    public CountDownRunnable countDownRunnable;
    /**
     * Counts the gated calls skipped since the last ad attempt and is compared against
     * AdGate.getCounter().
     */
    public static int fbsuserbyclickmade = 0;
    /**
     * True while a load is in flight, so loadFbsFullView does not start a second one. It is
     * cleared on load, on error, or when no load is needed.
     */
    public static boolean loadingIsFbinster;

    public static FbfullscreenCallbackCustom getFbfullscreenCallbackCustom() {
        if (fbfullscreenCallbackCustom == null){
            fbfullscreenCallbackCustom = new FbfullscreenCallbackCustom();
        }
        return fbfullscreenCallbackCustom;
    }
    public Dialog ineraFdialog;

    /**
     * Closes the loading dialog only if it exists and is showing. Any exception from dismiss is
     * ignored.
     */
    public void dismissOneLoader() {
        try {
            if (ineraFdialog != null && ineraFdialog.isShowing())
                ineraFdialog.dismiss();
        } catch (Exception e) {
        }
    }

    // Check Internet Is Connected
    private boolean checkConnect(Activity activity) {
        // Returns true only for an active network that is connected or connecting. Any exception,
        // such as a null ConnectivityManager, leaves it false.
        boolean checkall = false;

        try {
            ConnectivityManager cm = (ConnectivityManager) activity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null
                    && (ni.isConnectedOrConnecting())) {
                checkall = true;
            }
        } catch (Exception e) {

        }
        return checkall;
    }


    public void goingToFullfillFbsScreen(Activity activity,CallbackOnIntersClosed callbackOnIntersClosed) {
        // The callback is stored before any check, so every early exit below can answer it. It
        // gets an empty string when ads are off, meaning adstatus is not "1" ignoring case, when
        // there is no fbinter id, or when the device is offline.
        this.callbackOnIntersClosed = callbackOnIntersClosed;
        CamModelAp camModelAp = CameraApplicationApp.getAppDetails();
        if (camModelAp == null || camModelAp.adstatus == null || TextUtils.isEmpty(camModelAp.adstatus) || !camModelAp.adstatus.equalsIgnoreCase("1") ||
                camModelAp.fbinter == null || TextUtils.isEmpty(camModelAp.fbinter)){
            this.callbackOnIntersClosed.onDismissInterstitial("");
            return;
        }
        if (!checkConnect(activity)) {
            this.callbackOnIntersClosed.onDismissInterstitial("");
            return;
        }
        // When the frequency from getCounter() is above 1, only every Nth call shows an ad. With
        // getCounter() = 3 and a counter starting at 0, calls one to three skip and count up to 3. The
        // fourth call shows the ad and resets the counter to 1, so after that every third call
        // shows one.
        if (AdGate.getCounter() > 1) {
            if (AdGate.getCounter() == fbsuserbyclickmade){
                fbsuserbyclickmade = 1;
                offsetCallActionNext(activity);
            } else {
                // On a skipped call the callback is answered at once and cleared, so a later ad
                // dismissal cannot call it a second time.
                if (this.callbackOnIntersClosed != null){
                    this.callbackOnIntersClosed.onDismissInterstitial("");
                    this.callbackOnIntersClosed = null;
                }
                fbsuserbyclickmade++;
            }
        } else {
            // With getCounter() at 0 or 1, every call goes straight to the ad flow.
            offsetCallActionNext(activity);
        }
    }

    /**
     * Loads asynchronously and reports through the listener below. A new InterstitialAd is built
     * from fbinter only when the current one is missing, not loaded or invalidated.
     */
    public void loadFbsFullView(Activity activity){
        if (loadingIsFbinster) {
            return;
        }
        loadingIsFbinster = true;
        try{
            CamModelAp camModelAp = CameraApplicationApp.getAppDetails();
        if (camModelAp == null || camModelAp.adstatus == null || TextUtils.isEmpty(camModelAp.adstatus) || !camModelAp.adstatus.equalsIgnoreCase("1") ||
                camModelAp.fbinter == null || TextUtils.isEmpty(camModelAp.fbinter)){
            loadingIsFbinster = false;
        } else {
            // An ad that is already loaded and still valid is kept, so only the flag is reset.
            if (interfbsfullscreen != null && interfbsfullscreen.isAdLoaded() && !interfbsfullscreen.isAdInvalidated()) {
                loadingIsFbinster = false;
            } else {
                interfbsfullscreen = new InterstitialAd(activity, camModelAp.fbinter);
                InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interfbsfullscreen.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Destroys and drops the shown ad so the next request loads a new one,
                        // then answers and clears the pending callback.
                        if (interfbsfullscreen != null) {
                            interfbsfullscreen.destroy();
                        }
                        interfbsfullscreen = null;
                        if (callbackOnIntersClosed != null) {
                            callbackOnIntersClosed.onDismissInterstitial("");
                            callbackOnIntersClosed = null;
                        }
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // After an error the ad is dropped. If a countdown is running, its
                        // onFinish then finds no loaded ad and takes the fallback path.
                        loadingIsFbinster = false;
                        if (interfbsfullscreen != null) {
                            interfbsfullscreen.destroy();
                        }
                        interfbsfullscreen = null;
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Only clears the flag. The countdown's onTick polls isAdLoaded to decide
                        // when to show the ad.
                        loadingIsFbinster = false;
                        // Interstitial ad is loaded and ready to be displayed
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                }).build();
                interfbsfullscreen.loadAd(loadAdConfig);
            }
        }
        } catch (Exception e){
        }
    }

    public void offsetCallActionNext(Activity activity){
        try{
            // Stops any earlier countdown first, so two timers never race to show the same ad or
            // answer the callback.
            if (countDownRunnable != null){
                countDownRunnable.pause();
                countDownRunnable.cancel();
            }
        } catch (Exception ex){
        }
        // The ad is static and shared across activities. A new load starts only when no ad object
        // exists or the existing one has been invalidated.
        if (interfbsfullscreen == null || interfbsfullscreen.isAdInvalidated()){
            loadFbsFullView(activity);
        }
        // The loading dialog covers the wait while the ad loads.
        showPopFbs(activity);
            countDownRunnable = new CountDownRunnable(5000, 1000, true) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Nothing happens until 2200 ms or less remain of the 5000 ms. The loading
                    // dialog therefore stays up for at least about 2800 ms before the ad can
                    // appear.
                    if (millisUntilFinished <= 2200){
                        try{
                            // Stamps CameraGgUtil's mLastClickTime with the current time while the
                            // ad is close to showing.
                            CameraGgUtil.getCameraGg().mLastClickTime = System.currentTimeMillis();
                    } catch (Exception ex){
                    }

                            if (interfbsfullscreen != null && interfbsfullscreen.isAdLoaded() && !interfbsfullscreen.isAdInvalidated()) {
                        try {
                        // Stops the countdown before showing, so no later tick or onFinish acts on
                        // the same ad.
                        if (countDownRunnable != null) {
                                countDownRunnable.pause();
                                countDownRunnable.cancel();
                        }
                        } catch (Exception exz) {

                        }
                        dismissOneLoader();
                        // The callback is not answered here. onInterstitialDismissed answers it
                        // when the user closes the ad.
                        interfbsfullscreen.show();
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // Last chance when the countdown ends. The dialog is closed either way, and
                    // the ad is shown only if it finished loading.
                    try{
                    CameraGgUtil.getCameraGg().mLastClickTime = System.currentTimeMillis();
                } catch (Exception ex){

                }

                    dismissOneLoader();
                        if (interfbsfullscreen != null && interfbsfullscreen.isAdLoaded() && !interfbsfullscreen.isAdInvalidated()) {
                            interfbsfullscreen.show();

                        } else {
                            // The ad was not ready in time. Setting the counter to getCounter() makes
                            // the next goingToFullfillFbsScreen call try again right away instead
                            // of waiting a full cycle.
                            fbsuserbyclickmade = AdGate.getCounter();
                            if (callbackOnIntersClosed != null){
                                callbackOnIntersClosed.onDismissInterstitial("");
                                callbackOnIntersClosed = null;
                            }
                        }
                }
            };
            // create() runs only after the field has been assigned, so onTick can cancel this same
            // instance through countDownRunnable.
            countDownRunnable.create();

    }

    public void showPopFbs(Activity activity){
        // Any earlier dialog is closed first, so ineraFdialog only ever tracks the newest one.
        dismissOneLoader();
        try {
        ineraFdialog = new Dialog(activity);
        ineraFdialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        // Android requires window features to be requested before setContentView, otherwise the
        // call throws.
        ineraFdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ineraFdialog.setContentView(R.layout.dialog_loading);
        // The dialog cannot be cancelled by the user, so it closes only through dismissOneLoader
        // from the countdown.
        ineraFdialog.setCancelable(false);
        Window window = ineraFdialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ineraFdialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0.82f);
        // setAttributes applies the center gravity set on wlp. Editing wlp alone does not change
        // the window.
        window.setAttributes(wlp);
        // The dialog is not shown for a finishing activity. Any setup error is ignored, which
        // leaves the countdown to run without a visible loader.
        if (!activity.isFinishing())
            ineraFdialog.show();
        } catch (Exception e){

        }
    }

}
