// Part of the Google Mobile Ads stand-in (no counterpart in the SDK): what the interstitial,
// app-open and rewarded stand-ins share: the content callback, "showed", and the test's dismiss().
package com.google.android.gms.ads;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback;
    public boolean shown;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void showed() {
        shown = true;
        // onAdImpression is never called here, though the SDK reports an impression when a
        // full-screen ad shows.
        if (callback != null) callback.onAdShowedFullScreenContent();
    }

    /** Test side: the user closes the shown ad. */
    public void dismiss() {
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }
}
