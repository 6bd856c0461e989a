package com.cylatro.hdcamera.otherModule.horizontalPicker;

import android.app.Activity;
import android.content.ContextWrapper;

import app.camera2.AdGate;
import app.camera2.CallToOpenHandler;

import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.activity.SplashActivity;
import com.cylatro.hdcamera.model.CamModelAp;
import com.cylatro.hdcamera.util.PreferenceAdvance;
import com.google.android.gms.internal.ads.bc_2;

import java.util.Date;

import v8.i_2;
import v8.j;

import x8.a_2;
import x8.b_2;

public final class ManagerAppopenApp  {

    public static final Companion Companion = new Companion();

    private static CameraApplicationApp cameraApplicationApp = null;
    private static boolean flagFromWithoutSplashOpenApp = true;
    static b_2 openAdSet = null;
    private static int numberAppopen = 0;
    static long loadTime = 0;
    public static boolean showingOpenAtTime = false;
    private static a_2 loadNewCallbackApp = null;
    private static boolean notVisibleAppopen = false;
    private static Activity managingCurrActivity = null;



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

        public final a_2 getLoadNewCallbackApp() {
            return loadNewCallbackApp;
        }

        public final void setLoadNewCallbackApp(a_2 callback) {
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

            setLoadNewCallbackApp(new a_2() {
                @Override    public void onAdLoaded(b_2 ad) {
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

            public void onAdFailedToLoad(j loadAdError) {
                        if (ManagerAppopenApp.Companion.getNumberAppopen() == 0) {
                            ManagerAppopenApp.Companion.setNumberAppopen(ManagerAppopenApp.Companion.getNumberAppopen() + 1);
                        }
                    }
                });

            try {
                l3.i_2 builder = new l3.i_2(13);
                v8.e_2 build = new v8.e_2(builder);
                CameraApplicationApp context2 = CameraApplicationApp.instance;
                CamModelAp appDetails = CameraApplicationApp.getAppDetails();
                b_2.b(context2, String.valueOf(appDetails.admobappopen), build, getLoadNewCallbackApp());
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
                if (AdGate.isAppOpenAdEnabled()) {
                    callToOpenHandler.setCallToOpenListener();
                    return;
                }
                if (showingOpenAtTime) {
                    return;
                }
                if (isAdAvailableOn()) {
                    showingOpenAtTime = true;
                    b_2 ad = openAdSet;
                    if (ad != null) {
                        i_2 fullScreenContentCallback = new i_2() {

                            public void onAdDismissedFullScreenContent() {
                                openAdSet = null;
                                ManagerAppopenApp.showingOpenAtTime = false;
                                callToOpenHandler.setCallToOpenListener();
                                ManagerAppopenApp.Companion.callAppopenFetchForNew();
                            }

                            public void onAdFailedToShowFullScreenContent(v8.a_2 adError) {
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
                        ((bc_2) ad).b.p = fullScreenContentCallback;
                    }
                    b_2 ad2 = openAdSet;
                    if (ad2 != null) {
                        Activity activity = getManagingCurrActivity();
                        ad2.c(activity);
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
