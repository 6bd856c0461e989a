// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView (banner). It loads a banner only
// when a test set fillNextLoad; otherwise the listener hears "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    /** Set by a test to make the next banner load succeed. */
    public static boolean fillNextLoad;

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public AdSize getAdSize() { return adSize; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    /**
     * Runs whether or not the ad size and unit ID were set; the SDK throws IllegalStateException
     * when they are missing.
     */
    public void loadAd(AdRequest request) {
        boolean fill = fillNextLoad;
        fillNextLoad = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null) return;
            if (fill) adListener.onAdLoaded();
            else adListener.onAdFailedToLoad(LoadAdError.noFill());
        });
    }
}
