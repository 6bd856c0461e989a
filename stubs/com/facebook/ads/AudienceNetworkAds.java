// Stand-in for Facebook Audience Network's com.facebook.ads.AudienceNetworkAds (SDK start-up).
// Initializing only records that it happened and tells the listener.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();

        String getMessage();
    }

    public static final class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            initialized = true;
            // The listener is called at once and always hears success, unlike the SDK, where
            // start-up can fail.
            if (listener != null) listener.onInitialized(new InitResult() {
                public boolean isSuccess() { return true; }

                public String getMessage() { return "initialized"; }
            });
        }
    }
}
