// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds: initializing only records
// that it happened; no SDK starts.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    public static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
