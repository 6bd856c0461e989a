/*
 * Places an AdMob banner into a frame on camera screens, sized to the screen. findAndAddBannerInto
 * decides whether ads apply from the network, purchase state and the adstatus flag in the app
 * details. If they do, it inserts a loading placeholder and calls inflatePopulateBanner. That
 * method creates the AdView with the size from getAdSizeA4, then hides the placeholder or both
 * containers when loading ends. The app details and the placeholder are held in fields of the
 * single lazily created instance, shared between these steps.
 */
package com.cylatro.hdcamera.otherModule.horizontalPicker;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.model.CamModelAp;
import com.cylatro.hdcamera.util.PreferenceAdvance;
import com.cylatro.hdcamera.util.StaticUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class SwitchBannerSetter {
    /**
     * Created on first call to getSwitchBanner and reused afterwards.
     */
    private static SwitchBannerSetter switchBannerSetter;
    private CamModelAp camModelAp;
    private LinearLayout linearBannerLayout;


    public static SwitchBannerSetter getSwitchBanner() {
        if (switchBannerSetter == null) {
            switchBannerSetter = new SwitchBannerSetter();
        }
        return switchBannerSetter;
    }


    /**
     * Without network it returns and leaves visibility untouched. Purchased ad removal, any
     * premium, or an adstatus other than "1" (ignoring case) hides both containers. Exceptions are
     * swallowed.
     */
    public void findAndAddBannerInto(final Activity activity, final FrameLayout camFrame, final RelativeLayout camRelativeBanner) {
        try {
            if (!StaticUtils.isNetworkAvailable(activity)) {
                return;
            }
            if (PreferenceAdvance.Companion.isPurchasedRemoveAds(activity) || PreferenceAdvance.Companion.isHaveAnyPremium(activity)) {
                camFrame.setVisibility(View.GONE);
                camRelativeBanner.setVisibility(View.GONE);
                return;
            }
            camModelAp = CameraApplicationApp.getAppDetails();
            if (camModelAp != null) {
                if (camModelAp.adstatus == null || TextUtils.isEmpty(camModelAp.adstatus) || !camModelAp.adstatus.equalsIgnoreCase("1")) {
                    camFrame.setVisibility(View.GONE);
                    camRelativeBanner.setVisibility(View.GONE);
                } else {
                    // The placeholder is inflated with camFrame as parent for its layout params
                    // but attached explicitly; both containers are made visible while the ad
                    // loads.
                    linearBannerLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.banner_small_loader, camFrame, false);
                    camFrame.addView(linearBannerLayout);
                    camRelativeBanner.setVisibility(View.VISIBLE);
                    camFrame.setVisibility(View.VISIBLE);
                    inflatePopulateBanner(activity, camFrame, camRelativeBanner);
                }
            } else {
                camFrame.setVisibility(View.GONE);
                camRelativeBanner.setVisibility(View.GONE);
            }

        } catch (Exception ignored) {

        }
    }


    /**
     * Creates the banner only when a banner unit id is set; otherwise the frame, the banner
     * container and the placeholder are all hidden. The listener reads the placeholder from the
     * shared field when it fires.
     */
    private void inflatePopulateBanner(final Activity activity, final FrameLayout camFrame, final RelativeLayout camRelativeBanner) {
        camFrame.setBackgroundResource(R.drawable.bannerbg);
        try {
            if (camModelAp.admobbanner != null && !TextUtils.isEmpty(camModelAp.admobbanner)) {
                final AdView mAdView = new AdView(activity);
                final AdSize finalAdSize = getAdSizeA4(activity);
                mAdView.setAdSize(finalAdSize);
                mAdView.setAdUnitId(camModelAp.admobbanner);
                mAdView.loadAd(new AdRequest.Builder().build());
                mAdView.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        // On success only the placeholder is hidden, leaving the ad visible.
                        camFrame.setVisibility(View.VISIBLE);
                        camRelativeBanner.setVisibility(View.VISIBLE);
                        linearBannerLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // On failure everything is hidden, so no empty space remains.
                        camFrame.setVisibility(View.GONE);
                        camRelativeBanner.setVisibility(View.GONE);
                        linearBannerLayout.setVisibility(View.GONE);
                    }
                });
                camFrame.addView(mAdView);
            } else {
                camFrame.setVisibility(View.GONE);
                camRelativeBanner.setVisibility(View.GONE);
                linearBannerLayout.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Width in dp is widthPixels / density, truncated. For 1080 × 2340 px at density 3, the width
     * is 360 dp and the height 780 dp. The cap is min(90, round(780 × 0.15) = 117) = 90. Since 360
     * ≤ 432, the height is round(360 / 320 × 50) = round(56.25) = 56, giving AdSize(360, 56).
     */
    private AdSize getAdSizeA4(Activity viewToShowAdIn) {
        Display display = viewToShowAdIn.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        AdSize finalAdSize = AdSize.BANNER;
        // Falls back to the activity itself when it has no application context.
        Context applicationContext = viewToShowAdIn.getApplicationContext();
        if (applicationContext == null) {
            applicationContext = viewToShowAdIn;
        }
        int adHeight = getADaptiveBannerHeight(applicationContext);
        int limitedHeight = 90;
        // 728 × 90 is the leaderboard size, used as the ratio for the widest tier.
        int limitedWidth = 728;
        // Screen height unknown, so the fixed size AdSize.BANNER is used instead of a computed one.
        if (adHeight == -1) {
            finalAdSize = AdSize.BANNER;
            return finalAdSize;
        } else {
            // The cap is 15% of the screen height, at most 90 dp.
            int maxAdHeight = Math.round(adHeight * 0.15F); // 15% of the screen is OK.
            maxAdHeight = Math.min(limitedHeight, maxAdHeight);

            // Each tier scales a standard banner ratio (728×90, 468×60, 320×50) to the width, with
            // the fixed values 81 and 68 in between. For example, 800 dp wide gives round(800 /
            // 728 × 90) = 99, before clamping.
            if (adWidth > 655) {
                limitedHeight = Math.round(adWidth / (float) limitedWidth * limitedHeight);
            } else if (adWidth > 632) {
                limitedHeight = 81;
            } else if (adWidth > 526) {
                limitedHeight = Math.round(adWidth / 468f * 60f);
            } else if (adWidth > 432) {
                limitedHeight = 68;
            } else {
                limitedHeight = Math.round(adWidth / 320f * 50f);
            }

            // The floor of 50 wins even over a smaller cap: a screen 300 dp high gives a cap of
            // 45, yet the height is 50.
            limitedHeight = Math.max(Math.min(limitedHeight, maxAdHeight), 50);
            finalAdSize = new AdSize(adWidth, limitedHeight);
            return finalAdSize;
        }
    }

    // Screen height in dp, or -1 when the display metrics are unavailable.
    private static int getADaptiveBannerHeight(Context context) {
        int heightDp = -1;
        Resources resources = context.getResources();
        if (resources != null) {
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            if (displayMetrics != null && resources.getConfiguration() != null) {
                // For example, 2340 px / 3.0 = 780 dp.
                heightDp = Math.round(displayMetrics.heightPixels / displayMetrics.density);
            }
        }
        return heightDp;
    }
}
