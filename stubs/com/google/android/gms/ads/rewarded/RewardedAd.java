// Stand-in for Google Mobile Ads' com.google.android.gms.ads.rewarded.RewardedAd. A load serves only
// an ad a test handed over (RewardedAd.handed); the test's earnReward() and dismiss() play the user
// watching to the end and closing it.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAds;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {
    /** The ad the next load returns, handed over by a test; used once. */
    public static RewardedAd handed;

    private OnUserEarnedRewardListener rewardListener;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        RewardedAd ad = handed;
        handed = null;
        FullScreenAds.deliver(ad, loadCallback);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        rewardListener = listener;
        showed();
    }

    /** Test side: the user watched to the end. */
    public void earnReward() {
        if (rewardListener != null) rewardListener.onUserEarnedReward(new RewardItem() {
            // The amount and type are fixed here; the SDK takes them from the ad unit's reward
            // settings.
            public int getAmount() { return 1; }

            public String getType() { return "reward"; }
        });
    }
}
