// Part of the Google Mobile Ads stand-in (no counterpart in the SDK): the ads a test hands over,
// one per format, and the main-thread delivery of load results.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class FullScreenAds {
    private FullScreenAds() {
    }

    /** Answers a load on the main thread, as the SDK does: with the handed ad, else "no fill". */
    public static <T> void deliver(T handed, AdLoadCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (handed != null) {
                callback.onAdLoaded(handed);
            } else {
                callback.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }
}
