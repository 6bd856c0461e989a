// Stand-in for Google Mobile Ads' com.google.android.gms.ads.FullScreenContentCallback.
package com.google.android.gms.ads;

/**
 * The SDK class also has onAdClicked, which is absent here.
 */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdImpression() {
    }
}
