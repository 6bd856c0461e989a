// Stand-in for Google Mobile Ads' com.google.android.gms.ads.interstitial.InterstitialAd. A load
// serves only an ad a test handed over (InterstitialAd.handed); show() reports "showed", and the
// test's dismiss() plays the user closing it.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAds;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {
    /** The ad the next load returns, handed over by a test; used once. */
    public static InterstitialAd handed;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        InterstitialAd ad = handed;
        handed = null;
        FullScreenAds.deliver(ad, loadCallback);
    }

    /**
     * Reports "showed" on every call; the SDK shows an ad only once and reports a failure to show
     * on a repeat.
     */
    public void show(Activity activity) {
        showed();
    }
}
