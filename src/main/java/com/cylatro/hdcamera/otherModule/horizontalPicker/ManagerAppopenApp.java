package com.cylatro.hdcamera.otherModule.horizontalPicker;

import android.app.Activity;
import android.content.ContextWrapper;

import app.camera2.AdGate;
import app.camera2.CallToOpenHandler;

import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.activity.SplashActivity;
import com.cylatro.hdcamera.model.CamModelAp;
import com.cylatro.hdcamera.util.PreferenceAdvance;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public final class ManagerAppopenApp  {

    public static final Companion Companion = new Companion();

    private static CameraApplicationApp cameraApplicationApp = null;
    private static boolean flagFromWithoutSplashOpenApp = true;
    static AppOpenAd openAdSet = null;
    private static int numberAppopen = 0;
    static long loadTime = 0;
    public static boolean showingOpenAtTime = false;
    private static AppOpenAd.AppOpenAdLoadCallback loadNewCallbackApp = null;
    private static boolean notVisibleAppopen = false;
    public static Activity managingCurrActivity = null;



    public ManagerAppopenApp(CameraApplicationApp cameraApplicationApp) {
        Companion.setCameraApplicationApp(cameraApplicationApp);

    }

    public static final class Companion {
        private Companion() {
        }

        public final CameraApplicationApp getCameraApplicationApp() {
            return cameraApplicationApp;
        }

        public final void setCameraApplicationApp(CameraApplicationApp cameraApplicationApp) {
            ManagerAppopenApp.cameraApplicationApp = cameraApplicationApp;
        }

        public final boolean getFlagFromWithoutSplashOpenApp() {
            return flagFromWithoutSplashOpenApp;
        }

        public final void setFlagFromWithoutSplashOpenApp(boolean z) {
            flagFromWithoutSplashOpenApp = z;
        }

        public final int getNumberAppopen() {
            return numberAppopen;
        }

        public final void setNumberAppopen(int i) {
            numberAppopen = i;
        }

        public final AppOpenAd.AppOpenAdLoadCallback getLoadNewCallbackApp() {
            return loadNewCallbackApp;
        }

        public final void setLoadNewCallbackApp(AppOpenAd.AppOpenAdLoadCallback callback) {
            loadNewCallbackApp = callback;
        }

        public final boolean getNotVisibleAppopen() {
            return notVisibleAppopen;
        }

        public final void setNotVisibleAppopen(boolean z) {
            notVisibleAppopen = z;
        }

        public final Activity getManagingCurrActivity() {
            return managingCurrActivity;
        }

        public final void setManagingCurrActivity(Activity activity) {
            managingCurrActivity = activity;
        }

        private final boolean wasLoadTimeLessThanNHoursAgo(long hours) {
            return new Date().getTime() - loadTime < hours * 3600000;
        }

        public final boolean isAdAvailableOn() {
            return openAdSet != null && wasLoadTimeLessThanNHoursAgo(4L);
        }

        public final void callAppopenFetchForNew() {
            ContextWrapper context;
            if (getCameraApplicationApp() == null) {
                setCameraApplicationApp(CameraApplicationApp.instance);
            }
            try {
                PreferenceAdvance.Companion companion = PreferenceAdvance.Companion;
                context = CameraApplicationApp.instance;
                if (context == null) {
                    context = getManagingCurrActivity();
                }
                if (companion.isPurchasedRemoveAds(context)) {
                    return;
                }
                PreferenceAdvance.Companion companion2 = PreferenceAdvance.Companion;
                context = CameraApplicationApp.instance;
                if (context == null) {
                    context = getManagingCurrActivity();
                }
                if (companion2.isHaveAnyPremium(context)) {
                    return;
                }
            } catch (Exception ignored) {
            }
            if (isAdAvailableOn()) {
                if (!CameraApplicationApp.isFirstStart) {
                    try {
                        SplashActivity splashActivity = SplashActivity.currentInstance;
                        if (splashActivity != null) {
                            splashActivity.hideSplash();
                        }
                    } catch (Exception ignored2) {
                    }
                    setNotVisibleAppopen(false);
                    displashIfLoadedOpen(new CallToOpenHandler() {
                        public void setCallToOpenListener() {

                            try {
                                SplashActivity splashActivity2 = SplashActivity.currentInstance;
                                if (splashActivity2 != null) {
                                    splashActivity2.scheduleNextScreen();
                                }
                            } catch (Exception ignored3) {
                            }
                        }
                    });
                    return;
                }
                return;
            }

            setLoadNewCallbackApp(new AppOpenAd.AppOpenAdLoadCallback() {
                @Override    public void onAdLoaded(AppOpenAd ad) {
                        ManagerAppopenApp.Companion.setNumberAppopen(0);
                        openAdSet = ad;
                        loadTime = new Date().getTime();
                        if (!CameraApplicationApp.isFirstStart && CameraApplicationApp.isResumed) {

                            try {
                                SplashActivity splashActivity = SplashActivity.currentInstance;
                                if (splashActivity != null) {
                                    splashActivity.hideSplash();
                                }
                            } catch (Exception ignored) {
                            }

                            ManagerAppopenApp.Companion.setNotVisibleAppopen(false);
                            ManagerAppopenApp.Companion.displashIfLoadedOpen(new CallToOpenHandler() {
                                public void setCallToOpenListener() {
                                    try {
                                        SplashActivity splashActivity2 = SplashActivity.currentInstance;
                                        if (splashActivity2 != null) {
                                            splashActivity2.scheduleNextScreen();
                                        }
                                    } catch (Exception ignored2) {
                                    }
                                }
                            });
                        }
                    }

            public void onAdFailedToLoad(LoadAdError loadAdError) {
                        if (ManagerAppopenApp.Companion.getNumberAppopen() == 0) {
                            ManagerAppopenApp.Companion.setNumberAppopen(ManagerAppopenApp.Companion.getNumberAppopen() + 1);
                        }
                    }
                });

            try {
                AdRequest build = new AdRequest.Builder().build();
                CameraApplicationApp context2 = CameraApplicationApp.instance;
                CamModelAp appDetails = CameraApplicationApp.getAppDetails();
                AppOpenAd.load(context2, String.valueOf(appDetails.admobappopen), build, getLoadNewCallbackApp());
            } catch (Exception e) {
            }
        }

        public final void displashIfLoadedOpen(final CallToOpenHandler callToOpenHandler) {

            ContextWrapper context;
            try {
                PreferenceAdvance.Companion companion = PreferenceAdvance.Companion;
                context = CameraApplicationApp.instance;
                if (context == null) {
                    context = getManagingCurrActivity();
                }
                if (companion.isPurchasedRemoveAds(context)) {
                    try {
                        showingOpenAtTime = false;
                        callToOpenHandler.setCallToOpenListener();
                    } catch (Exception ignored) {
                    }
                    return;
                }
                PreferenceAdvance.Companion companion2 = PreferenceAdvance.Companion;
                context = CameraApplicationApp.instance;
                if (context == null) {
                    context = getManagingCurrActivity();
                }
                if (companion2.isHaveAnyPremium(context)) {
                    try {
                        showingOpenAtTime = false;
                        callToOpenHandler.setCallToOpenListener();
                    } catch (Exception ignored2) {
                    }
                    return;
                }
            } catch (Exception ignored3) {
            }
            try {
                if (getNotVisibleAppopen() || CameraApplicationApp.instance == null) {
                    setNotVisibleAppopen(false);
                    callToOpenHandler.setCallToOpenListener();
                    return;
                }
                if (AdGate.isAppOpenAdDisabled()) {
                    callToOpenHandler.setCallToOpenListener();
                    return;
                }
                if (showingOpenAtTime) {
                    return;
                }
                if (isAdAvailableOn()) {
                    showingOpenAtTime = true;
                    AppOpenAd ad = openAdSet;
                    if (ad != null) {
                        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {

                            public void onAdDismissedFullScreenContent() {
                                openAdSet = null;
                                ManagerAppopenApp.showingOpenAtTime = false;
                                callToOpenHandler.setCallToOpenListener();
                                ManagerAppopenApp.Companion.callAppopenFetchForNew();
                            }

                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                ManagerAppopenApp.showingOpenAtTime = false;
                                callToOpenHandler.setCallToOpenListener();
                            }

                            public void onAdShowedFullScreenContent() {
                                ManagerAppopenApp.showingOpenAtTime = true;

                                try {
                                    SplashActivity splashActivity = SplashActivity.currentInstance;
                                    if (splashActivity != null) {
                                        splashActivity.hideSplash();
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        };
                        // attach the full-screen callback to the loaded ad
                        ad.setFullScreenContentCallback(fullScreenContentCallback);
                    }
                    AppOpenAd ad2 = openAdSet;
                    if (ad2 != null) {
                        Activity activity = getManagingCurrActivity();
                        ad2.show(activity);
                    }
                    setNumberAppopen(0);
                    return;
                } else if (getFlagFromWithoutSplashOpenApp()) {
                    CameraGgUtil.getCameraGg();
                    setFlagFromWithoutSplashOpenApp(false);
                    callAppopenFetchForNew();
                    callToOpenHandler.setCallToOpenListener();
                    return;
                } else {
                    if (CameraApplicationApp.isFirstStart) {
                        // reload the ad after every third miss
                        setNumberAppopen(getNumberAppopen() + 1);
                        if (getNumberAppopen() >= 3) {
                            setNumberAppopen(0);
                            callAppopenFetchForNew();
                        }
                    }
                    callToOpenHandler.setCallToOpenListener();
                }
            } catch (Exception ignored4) {
            }
        }
    }


}
