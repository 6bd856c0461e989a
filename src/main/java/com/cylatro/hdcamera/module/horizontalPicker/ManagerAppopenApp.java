/*
 * Loads and shows a full-screen app-open ad, keeping all state in static fields so any caller
 * shares one cached ad. callAppopenFetchForNew either uses a cached ad that is under four hours
 * old or starts a load whose callback caches the result and may show it at once.
 * displashIfLoadedOpen decides between showing the cached ad and running the caller's continuation
 * straight away. Once a shown ad is dismissed, it is cleared and another is fetched, so the cycle
 * repeats. managingCurrActivity must be set before a show, since the ad is presented on that
 * activity.
 */
package com.cylatro.hdcamera.module.horizontalPicker;

import android.app.Activity;
import android.os.RemoteException;

import androidx.appcompat.app.u_2;

import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.activity.SplashActivity;
import com.google.android.gms.internal.ads.aa_2;

import j4.e_2;
import j4.j_2;
import j4.k_2;

import java.util.Date;

import l4.a;
import l4.b_2;

import p3.d_2;

import r4.g0_2;

public class ManagerAppopenApp {
    /**
     * Blocks a second show while one is in progress; displashIfLoadedOpen returns without running
     * its continuation while this is true, and only dismissal or a failed show clears it.
     */
    public static    boolean    showingOpenAtTime = false;
    public static boolean flagFromWithoutSplashOpenApp =true;
    /**
     * When true, the next display call skips the ad once, clears the flag and goes straight to the
     * continuation.
     */
    public static boolean notVisibleAppopen=false;
    /**
     * Counts display calls made without an ad while CameraApplicationApp.A is true; at 3 it
     * triggers a new fetch. A failed load bumps it from 0 to 1 only, so two more such calls then
     * reach 3. A successful load resets it to 0.
     */
    static     int          numberAppopen       =0;
    private static a loadNewCallbackApp;

    public static CameraApplicationApp cameraApplicationApp;
    private static long                  loadTime=0;
    private static b_2 openAdSet;
    public static Activity managingCurrActivity;

    /**
     * Stores the application in a static field, so the last instance constructed wins for every
     * caller.
     */
    public ManagerAppopenApp(CameraApplicationApp application) {
       cameraApplicationApp  = application;
    }

    public static void callAppopenFetchForNew(){
        // Falls back to CameraApplicationApp.p when no instance has been constructed yet.
        if (cameraApplicationApp == null) {
            cameraApplicationApp=CameraApplicationApp.p;
        }
        // A fresh cached ad is reused instead of loading again; it is shown immediately only when
        // CameraApplicationApp.A is false.
        if (isAdAvailableOn()) {
            if (!CameraApplicationApp.A){
                try {
                    SplashActivity.G.u();
                }catch (Exception ignored){}
                notVisibleAppopen=false;
                displashIfLoadedOpen(new d_2() {
                    @Override
                    public void setCallToOpenListener() {
                        try {
                            SplashActivity.G.q();
                        }catch (Exception ignored){}
                    }
                });
            }
            return;
        }
        // On load, the ad and its time are cached; it is shown right away only if A is false and B
        // is true, otherwise it waits for a later display call.
        loadNewCallbackApp = new a() {
            @Override
            public void onAdLoaded(b_2 ad) {
                openAdSet = ad;
                loadTime = (new Date()).getTime();
                numberAppopen =0;
                if (!CameraApplicationApp.A){
                    if (CameraApplicationApp.B){
                        try {
                            SplashActivity.G.u();
                        }catch (Exception ignored){}
                        notVisibleAppopen=false;
                        displashIfLoadedOpen(new d_2() {
                            @Override
                            public void setCallToOpenListener() {
                                try {
                                    SplashActivity.G.q();
                                }catch (Exception ignored){}
                            }
                        });
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(k_2 loadAdError) {
                if (0 == ManagerAppopenApp.numberAppopen){
                    ManagerAppopenApp.numberAppopen = ManagerAppopenApp.numberAppopen + 1;
                }
            }
        };
        try {
            u_2 request = new u_2(22);
            e_2 aceArgs = new e_2(request);

            // Every exception from starting the load is swallowed, so a failed start leaves the
            // previous cache and counter untouched.
            b_2.b(CameraApplicationApp.p, CameraApplicationApp.a().getAdmobappopen().toString(), aceArgs,loadNewCallbackApp);
        }catch (Exception ignored){}
    }

    public static void displashIfLoadedOpen(d_2 callToOpenAppNext) {

        try {
            if (notVisibleAppopen) {
                notVisibleAppopen=false;
                callToOpenAppNext.setCallToOpenListener();
                return;
            }
            if (CameraApplicationApp.p.g()) {
                callToOpenAppNext.setCallToOpenListener();
                return;
            }
            if (showingOpenAtTime) {
                return;
            }
            // Without a cached ad, the continuation still runs in each branch below; only the
            // fetch side effects differ.
            if (isAdAvailableOn()) {
                showingOpenAtTime = true;
                j_2 fullScreenContentCallback = new j_2() {
                    @Override
                    public void onAdDismissedFullScreenContent() {

                        openAdSet = null;
                        showingOpenAtTime = false;
                        callToOpenAppNext.setCallToOpenListener();
                        callAppopenFetchForNew();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(j4.a adError) {
                        showingOpenAtTime = false;
                        callToOpenAppNext.setCallToOpenListener();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        showingOpenAtTime = true;
                        try {
                            SplashActivity.G.u();
                        }catch (Exception ignored){}
                    }
                };
                ((aa_2) openAdSet).b.p = fullScreenContentCallback;
                b_2 appOpenAd = openAdSet;
                Activity activity = managingCurrActivity;
                aa_2 appOpenAd1 = (aa_2) appOpenAd;
                try
                {
                    // A RemoteException is only logged; showingOpenAtTime then stays true until a
                    // callback fires.
                    appOpenAd1.a.v1(new l5.b_2(activity), appOpenAd1.b);
                }
                catch(RemoteException ex)
                {
                    g0_2.l("#007 Could not call remote method.", ex);
                }
                ManagerAppopenApp.numberAppopen = 0;
            } else {
                // The first display call with no ad starts the ad setup and a fetch, then clears
                // the flag so later calls take the other branches.
                if (flagFromWithoutSplashOpenApp) {
                    CameraGgUtil.getCameraGg();
                    flagFromWithoutSplashOpenApp = false;
                    callAppopenFetchForNew();
                    callToOpenAppNext.setCallToOpenListener();
                } else if (CameraApplicationApp.A) {
                    numberAppopen++;
                    if (ManagerAppopenApp.numberAppopen >= 3) {
                        ManagerAppopenApp.numberAppopen = 0;
                        callAppopenFetchForNew();
                    }
                    callToOpenAppNext.setCallToOpenListener();
                } else {
                    callToOpenAppNext.setCallToOpenListener();
                }
            }
        }catch (Exception ignored){}
    }


    public static boolean isAdAvailableOn() {
        // The load time starts at 0, but the null check keeps that from mattering before the first
        // load.
        return openAdSet != null && wasLoadTimeLessThanNHoursAgo(4L);
    }

    private static boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - ManagerAppopenApp.loadTime;
        long numMilliSecondsPerHour = 3600000L;
        // Four hours is 4 × 3,600,000 = 14,400,000 ms; an ad loaded 14,400,000 ms ago or earlier
        // counts as stale.
        return dateDifference < numMilliSecondsPerHour * numHours;
    }

}
