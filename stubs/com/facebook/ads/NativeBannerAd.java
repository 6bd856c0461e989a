// Stand-in for Facebook Audience Network's com.facebook.ads.NativeBannerAd. A load succeeds only when
// a test set fillNextLoad; otherwise the listener hears NO_FILL.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeBannerAd implements Ad {
    /** Set by a test to make the next native banner load succeed. */
    public static boolean fillNextLoad;

    /**
     * The placement ID is ignored and the ad carries no assets, unlike the SDK's, which exposes
     * headline, icon and call-to-action.
     */
    public NativeBannerAd(Context context, String placementId) {
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        boolean fill = fillNextLoad;
        fillNextLoad = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config.listener == null) return;
            if (fill) config.listener.onAdLoaded(this);
            else config.listener.onError(this, AdError.NO_FILL);
        });
    }

    public static final class NativeLoadAdConfig {
        final NativeAdListener listener;

        NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }

    public static final class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }
}
