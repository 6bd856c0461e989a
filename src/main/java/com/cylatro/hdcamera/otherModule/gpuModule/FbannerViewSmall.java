/*
 * Shows a small banner ad from the com.facebook.ads library inside a given container, or hides the
 * container pair when ads should not appear. The single static method reads ad settings from
 * CameraApplicationApp.getAppDetails() and purchase flags from PreferenceAdvance, inflates a
 * loader placeholder, then adds an AdView whose listener sets the final visibility once loading
 * finishes. The outer card and the inner frame are shown and hidden together on each handled path.
 */
package com.cylatro.hdcamera.otherModule.gpuModule;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.model.CamModelAp;
import com.cylatro.hdcamera.util.PreferenceAdvance;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class FbannerViewSmall {

    /**
     * openRelative is the outer card and bannersmallAttach the frame that receives the loader and
     * the AdView; both are changed directly, so neither may be null.
     */
    public static void showWhenfbananerNEdd(Activity activity, RelativeLayout openRelative, FrameLayout bannersmallAttach) {
        try {
            CamModelAp globalModelClassAdApp = CameraApplicationApp.getAppDetails();
            if (globalModelClassAdApp != null) {
                String adStatus = globalModelClassAdApp.adstatus;
                // Ads appear only when adstatus equals "1" ignoring case and the user has neither
                // removed ads nor bought any premium; adstatus "0", or a purchased ad removal,
                // hides both views and returns before anything is inflated.
                if (adStatus == null || TextUtils.isEmpty(adStatus) || !adStatus.equalsIgnoreCase("1") || PreferenceAdvance.Companion.isPurchasedRemoveAds(activity) || PreferenceAdvance.Companion.isHaveAnyPremium(activity)) {
                    bannersmallAttach.setVisibility(View.GONE);
                    openRelative.setVisibility(View.GONE);
                    return;
                }
                // The loader is inflated without attaching and then added, so it stays in the
                // frame as a placeholder until a later step hides it.
                LinearLayout loaderCommonLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.banner_small_loader, bannersmallAttach, false);
                bannersmallAttach.addView(loaderCommonLayout);
                openRelative.setVisibility(View.VISIBLE);
                try {
                    String fbbanner = globalModelClassAdApp.fbbanner;
                    // A missing banner id also hides the loader, because it has already been added
                    // above.
                    if (fbbanner == null || TextUtils.isEmpty(fbbanner)) {
                        bannersmallAttach.setVisibility(View.GONE);
                        openRelative.setVisibility(View.GONE);
                        loaderCommonLayout.setVisibility(View.GONE);
                        return;
                    }
                    AdView adView = new AdView(activity, globalModelClassAdApp.fbbanner, AdSize.BANNER_HEIGHT_50);
                    bannersmallAttach.addView(adView);
                    // Loading is asynchronous: onError hides the containers and loader, while
                    // onAdLoaded shows both containers and hides only the loader, leaving the
                    // AdView in view.
                    adView.loadAd(adView.buildLoadAdConfig().withAdListener(new AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            bannersmallAttach.setVisibility(View.GONE);
                            openRelative.setVisibility(View.GONE);
                            loaderCommonLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            bannersmallAttach.setVisibility(View.VISIBLE);
                            openRelative.setVisibility(View.VISIBLE);
                            loaderCommonLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }
                    }).build());
                } catch (Exception e) {
                    // If creating or loading the AdView throws, both containers are hidden and the
                    // loader keeps its current visibility.
                    bannersmallAttach.setVisibility(View.GONE);
                    openRelative.setVisibility(View.GONE);
                }
            } else {
                // No app details: nothing is inflated and both containers are hidden.
                bannersmallAttach.setVisibility(View.GONE);
                openRelative.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Banner setup failures are ignored.
        }
    }
}
