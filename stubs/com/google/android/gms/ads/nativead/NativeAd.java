// Stand-in for Google Mobile Ads' com.google.android.gms.ads.nativead.NativeAd. AdLoader serves the
// one a test handed over (NativeAd.handed); its assets are whatever the test gave it.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

public class NativeAd {
    /** The ad the next AdLoader load returns, handed over by a test; used once. */
    public static NativeAd handed;

    public String headline;
    public String body;
    public String callToAction;
    public Image icon;
    public MediaContent mediaContent;
    public String price, store, advertiser;
    public Double starRating;

    public String getHeadline() { return headline; }

    public String getBody() { return body; }

    public String getCallToAction() { return callToAction; }

    public Image getIcon() { return icon; }

    public MediaContent getMediaContent() { return mediaContent; }

    public String getPrice() { return price; }

    public String getStore() { return store; }

    public Double getStarRating() { return starRating; }

    public String getAdvertiser() { return advertiser; }

    /**
     * Does nothing here; the SDK's destroy releases the ad's resources.
     */
    public void destroy() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
