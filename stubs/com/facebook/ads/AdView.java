// Stand-in for Facebook Audience Network's com.facebook.ads.AdView (banner). A load succeeds only
// when a test set fillNextLoad; otherwise the listener hears NO_FILL.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    /** Set by a test to make the next banner load succeed. */
    public static boolean fillNextLoad;

    /**
     * The placement ID and size are ignored; the view stays empty and nothing is fetched.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
        // The flag is read and cleared at call time, so it covers only this load.
        boolean fill = fillNextLoad;
        fillNextLoad = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config.listener == null) return;
            if (fill) config.listener.onAdLoaded(this);
            else config.listener.onError(this, AdError.NO_FILL);
        });
    }

    public static final class AdViewLoadConfig {
        final AdListener listener;

        AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    public static final class AdViewLoadConfigBuilder {
        private AdListener listener;

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }
}
