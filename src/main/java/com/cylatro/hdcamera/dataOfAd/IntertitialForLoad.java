/*
 * Singleton that keeps one Google Mobile Ads interstitial and enforces a cooldown between shows.
 * loadIntertitialForLoad shows the cached ad when MyApp's app detail enables ads, the ad unit is
 * non-blank and the cooldown is over. Otherwise it starts a load if nothing is cached and calls
 * the caller's callback right away. When an ad is shown, that callback waits in iDismiss until the
 * ad is dismissed or fails to show. Dismissal clears the cached ad, preloads the next one and
 * restarts the cooldown, while loadiInteritialSpalsh reports the end of a load straight to its
 * caller.
 */
package com.cylatro.hdcamera.dataOfAd;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.cylatro.hdcamera.MyApp;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class IntertitialForLoad {
    /**
     * The loaded ad ready to show; it is null before the first load, after a dismissal and after
     * any failure.
     */
    public InterstitialAd iIntertitialAds = null;
    /**
     * Cooldown flag; it starts true so the first show is allowed, and only checkCounterDown clears
     * it.
     */
    public Boolean iCountDone = true;
    private static IntertitialForLoad iIntertitialA;
    /**
     * Cooldown length in seconds; it is static and reset to 30 at the start of every
     * checkCounterDown.
     */
    public static int iCounter = 30;
    /**
     * The callback waiting for the ad now on screen; it is cleared right after it fires, so it
     * runs once.
     */
    public iInteritialCallBack iDismiss = null;

    public static IntertitialForLoad getInstance() {
        if (iIntertitialA == null) {
            iIntertitialA = new IntertitialForLoad();
        }
        return iIntertitialA;
    }

    /**
     * Starts the cooldown, during which iCountDone stays false for iCounter seconds; for example,
     * a counter of "45" blocks shows for 45000 ms. A non-numeric counter falls back to 30 seconds.
     */
    public void checkCounterDown() {
        iCountDone = false;
        iCounter = 30;
        if (MyApp.getInstance().getAppDetail() != null &&
                MyApp.getInstance().getAppDetail().getAddmobcounter() != null &&
                !MyApp.getInstance().getAppDetail().getAddmobcounter().trim().isEmpty()) {
            try {
                iCounter = Integer.valueOf(MyApp.getInstance().getAppDetail().getAddmobcounter().trim());
            } catch (NumberFormatException ignored) {
            }
        }
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. A counter above 2147483 overflows the int product, and the resulting negative
        // delay resets the flag at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                iCountDone = true;
            }
        }, iCounter * 1000);
    }

    /**
     * Calls back immediately on every path except a real show, where the callback comes from the
     * FullScreenContentCallback attached by whichever load method produced the ad.
     */
    public void loadIntertitialForLoad(Activity activity, iInteritialCallBack adDismissed) {
        if (MyApp.getInstance().getAppDetail() != null &&
                MyApp.getInstance().getAppDetail().getAdmobadstatus().equalsIgnoreCase("1")) {
            if (MyApp.getInstance().getAppDetail().getAdmobinter() != null &&
                    !MyApp.getInstance().getAppDetail().getAdmobinter().trim().isEmpty()) {
                if (iCountDone) {
                    if (iIntertitialAds != null) {
                        // An earlier pending callback is replaced here without ever being called.
                        if (this.iDismiss != null) {
                            this.iDismiss = null;
                            this.iDismiss = adDismissed;
                        } else {
                            this.iDismiss = adDismissed;
                        }

                        // The callback is deferred until the ad is dismissed or fails to show.
                        iIntertitialAds.show(activity);
                    } else {
                        // With nothing cached, a load starts for a later call while the caller
                        // continues at once.
                        loadiInteritial(activity);
                        if (adDismissed != null) {
                            adDismissed.callBackFinished();
                        }
                    }
                } else {
                    if (adDismissed != null) {
                        adDismissed.callBackFinished();
                    }
                }
            } else {
                if (adDismissed != null) {
                    adDismissed.callBackFinished();
                }
            }
        } else {
            if (adDismissed != null) {
                adDismissed.callBackFinished();
            }
        }
    }

    /**
     * Assumes getAppDetail is non-null, since the ad unit is read from it without a check. A
     * loaded ad is cached and gets the show callbacks.
     */
    public void loadiInteritial(Activity activity) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, MyApp.getInstance().getAppDetail().getAdmobinter(), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        iIntertitialAds = interstitialAd;
                        iIntertitialAds.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Releases the waiting caller once, then preloads the next ad and
                                // starts the cooldown, so the next show needs both a fresh load
                                // and the delay to pass.
                                if (iDismiss != null) {
                                    iDismiss.callBackFinished();
                                    iDismiss = null;
                                }
                                iIntertitialAds = null;
                                loadiInteritial(activity);
                                checkCounterDown();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // Releases the caller and drops the ad, but neither preloads nor
                                // starts a cooldown.
                                if (iDismiss != null) {
                                    iDismiss.callBackFinished();
                                    iDismiss = null;
                                }
                                iIntertitialAds = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("ADS", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Releases any pending callback so its caller is not left waiting.
                        if (iDismiss != null) {
                            iDismiss.callBackFinished();
                            iDismiss = null;
                        }
                        iIntertitialAds = null;
                    }
                });
    }

    /**
     * Unlike loadiInteritial, the caller's callback fires when loading ends, on success or
     * failure, rather than on dismissal. Any later show of this ad still reports through iDismiss.
     */
    public void loadiInteritialSpalsh(Activity activity, iInteritialCallBack adDismissed) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, MyApp.getInstance().getAppDetail().getAdmobinter(), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        iIntertitialAds = interstitialAd;
                        iIntertitialAds.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                if (iDismiss != null) {
                                    iDismiss.callBackFinished();
                                    iDismiss = null;
                                }
                                iIntertitialAds = null;
                                loadiInteritial(activity);
                                checkCounterDown();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                if (iDismiss != null) {
                                    iDismiss.callBackFinished();
                                    iDismiss = null;
                                }
                                iIntertitialAds = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("ADS", "The ad was shown.");
                            }
                        });
                        // Tells the caller the ad is ready; it is cached here, not shown.
                        if (adDismissed != null) {
                            adDismissed.callBackFinished();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // On failure iDismiss is left as it is, and only the caller's callback
                        // runs.
                        iIntertitialAds = null;
                        if (adDismissed != null) {
                            adDismissed.callBackFinished();
                        }
                    }
                });
    }

    /**
     * Called once the caller may continue, whether or not an ad was shown.
     */
    public interface iInteritialCallBack {
        void callBackFinished();
    }
}
