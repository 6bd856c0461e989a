// Stand-in for Google Mobile Ads' com.google.android.gms.ads.appopen.AppOpenAd. A load serves only
// an ad a test handed over (AppOpenAd.handed); show() reports "showed", the test's dismiss() closes it.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAds;
import com.google.android.gms.ads.FullScreenAd;

public class AppOpenAd extends FullScreenAd {
    /** The ad the next load returns, handed over by a test; used once. */
    public static AppOpenAd handed;

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback loadCallback) {
        AppOpenAd ad = handed;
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

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
