package com.cylatro.hdcamera.otherModule.horizontalPicker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.model.CamModelAp;
import com.cylatro.hdcamera.util.PreferenceAdvance;
import com.cylatro.hdcamera.util.StaticUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * All state is static and shared across screens: amnativeReach holds at most one preloaded ad,
 * which is used once and then cleared, and flagIntValNotFill counts calls that found no preloaded
 * ad.
 */
public class CustomNativeCamera {
    public static boolean beginnerObjectCustomNative=true;
    public static int flagIntValNotFill=0;
    public static NativeAd amnativeReach;


    /**
     * Shows the preloaded ad at once if there is one; otherwise requests a fresh ad into a newly
     * inflated view. When reach is 1 or more, it also keeps the preload topped up.
     */
    public static void callBgNative(Activity activity, final FrameLayout adViewSet, final RelativeLayout layAdLastCameraUsed, int reach){
        try{
            // INVISIBLE keeps the container's space while the outcome is pending; every path below
            // ends with VISIBLE or GONE, unless an exception is swallowed first.
            layAdLastCameraUsed.setVisibility(View.INVISIBLE);
            if (amnativeReach!=null){
                flagIntValNotFill=0;
                adViewSet.setVisibility(View.VISIBLE);
                @SuppressLint("InflateParams") final NativeAdView adViewSmall = (NativeAdView)  activity.getLayoutInflater().inflate(R.layout.view_bg_native, null);
                adViewSet.removeAllViews();
                adViewSet.addView(adViewSmall);
                layAdLastCameraUsed.setVisibility(View.VISIBLE);
                populateNativeFrame(amnativeReach, adViewSmall);
                // Cleared right after binding so the same ad is never bound to a second view. The
                // next call must load or preload again.
                amnativeReach=null;
                // Refill immediately so the next screen can again skip the network wait.
                if (reach>=1){
                    fillingWhenReachNative(activity);
                }
            }else {
                // With the remove-ads purchase or any premium, the container is hidden and nothing
                // is requested or preloaded.
                if (PreferenceAdvance.Companion.isPurchasedRemoveAds(activity) || PreferenceAdvance.Companion.isHaveAnyPremium(activity)) {
                    layAdLastCameraUsed.setVisibility(View.GONE);
                    return;
                }
                if (!StaticUtils.isNetworkAvailable(activity)) {
                    layAdLastCameraUsed.setVisibility(View.GONE);
                    return;
                }
                adViewSet.setVisibility(View.VISIBLE);
                @SuppressLint("InflateParams") final NativeAdView adViewSmall = (NativeAdView)  activity.getLayoutInflater().inflate(R.layout.view_bg_native, null);
                adViewSet.removeAllViews();
                adViewSet.addView(adViewSmall);

                CamModelAp model = CameraApplicationApp.getAppDetails();
                // A null or empty ad unit id means no request is made and the container is hidden.
                if (model != null && model.admobnative != null && !TextUtils.isEmpty(model.admobnative)) {
                    String id = model.admobnative;
                    // The callback fills adViewSmall, which was inflated before the request. A
                    // late result still lands in that view even if the container has since
                    // been given other children.
                    AdLoader nativeAdLoader = new AdLoader.Builder(activity, id).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd mNativeAd) {
                            layAdLastCameraUsed.setVisibility(View.VISIBLE);
                            populateNativeFrame(mNativeAd, adViewSmall);
                        }
                    }).withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Failure hides the container. amnativeReach is left
                            // unchanged.
                            layAdLastCameraUsed.setVisibility(View.GONE);
                        }
                    }).build();
                    nativeAdLoader.loadAd(new AdRequest.Builder().build());

                }else {
                    layAdLastCameraUsed.setVisibility(View.GONE);
                }
                // Preload throttle. The very first call ever preloads and clears
                // beginnerObjectCustomNative. After that, a preload starts only on every 6th call
                // that finds nothing preloaded. Example: with the counter at 0, calls 1–5 only
                // increment it, and call 6 resets it to 0 and preloads. The counter also resets
                // whenever a preload is consumed or delivered.
                if (reach>=1) {
                    if (amnativeReach==null) {
                        if (beginnerObjectCustomNative) {
                            CameraGgUtil.getCameraGg();
                            beginnerObjectCustomNative = false;
                            fillingWhenReachNative(activity);
                        } else if (++flagIntValNotFill >= 6) {
                            flagIntValNotFill=0;
                            if (amnativeReach==null){
                                fillingWhenReachNative(activity);
                            }
                        }
                    }
                }
            }
        }catch (Exception ignored){}
    }

    /**
     * Same flow and throttle as callBgNative, but it uses banner_layout_custom and
     * populateViewSmallBannerAdView, so no media view is involved. Callers also pass a flag,
     * which nothing here reads.
     */
    public static void fillFrameWithCustomSmall(Activity activity, final FrameLayout adViewSet, final RelativeLayout layAdLastCameraUsed, int reach, boolean flag){
        try{
            layAdLastCameraUsed.setVisibility(View.INVISIBLE);
            if (amnativeReach!=null){
                flagIntValNotFill=0;
                adViewSet.setVisibility(View.VISIBLE);
                @SuppressLint("InflateParams") final NativeAdView adViewSmall = (NativeAdView)  activity.getLayoutInflater().inflate(R.layout.banner_layout_custom, null);
                adViewSet.removeAllViews();
                adViewSet.addView(adViewSmall);
                layAdLastCameraUsed.setVisibility(View.VISIBLE);
                populateViewSmallBannerAdView(amnativeReach, adViewSmall);
                amnativeReach=null;
                if (reach>=1){
                    fillingWhenReachNative(activity);
                }
            }else {
                if (PreferenceAdvance.Companion.isPurchasedRemoveAds(activity) || PreferenceAdvance.Companion.isHaveAnyPremium(activity)) {
                    layAdLastCameraUsed.setVisibility(View.GONE);
                    return;
                }
                if (!StaticUtils.isNetworkAvailable(activity)) {
                    layAdLastCameraUsed.setVisibility(View.GONE);
                    return;
                }
                adViewSet.setVisibility(View.VISIBLE);
                @SuppressLint("InflateParams") final NativeAdView adViewSmall = (NativeAdView)  activity.getLayoutInflater().inflate(R.layout.banner_layout_custom, null);
                adViewSet.removeAllViews();
                adViewSet.addView(adViewSmall);

                CamModelAp model = CameraApplicationApp.getAppDetails();
                if (model != null && model.admobnative != null && !TextUtils.isEmpty(model.admobnative)) {
                    String id = model.admobnative;
                    AdLoader nativeAdLoader = new AdLoader.Builder(activity, id).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd mNativeAd) {
                            layAdLastCameraUsed.setVisibility(View.VISIBLE);
                            populateViewSmallBannerAdView(mNativeAd, adViewSmall);
                        }
                    }).withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            layAdLastCameraUsed.setVisibility(View.GONE);
                        }
                    }).build();
                    nativeAdLoader.loadAd(new AdRequest.Builder().build());

                }else {
                    layAdLastCameraUsed.setVisibility(View.GONE);
                }
                if (reach>=1) {
                    if (amnativeReach==null) {
                        if (beginnerObjectCustomNative) {
                            CameraGgUtil.getCameraGg();
                            beginnerObjectCustomNative = false;
                            fillingWhenReachNative(activity);
                        } else if (++flagIntValNotFill >= 6) {
                            flagIntValNotFill=0;
                            if (amnativeReach==null){
                                fillingWhenReachNative(activity);
                            }
                        }
                    }
                }
            }
        }catch (Exception ignored){}
    }

    // Preloads a native ad into amnativeReach for a later fill.
    public static void fillingWhenReachNative(Activity activity) {
        try {
            // Silently does nothing when offline, with the remove-ads purchase or any premium, or
            // when the ad unit id is null or empty.
            if (!StaticUtils.isNetworkAvailable(activity)) {
                return;
            }
            if (PreferenceAdvance.Companion.isPurchasedRemoveAds(activity) || PreferenceAdvance.Companion.isHaveAnyPremium(activity)) {
                return;
            }
            CamModelAp model = CameraApplicationApp.getAppDetails();
            if (model != null && model.admobnative != null && !TextUtils.isEmpty(model.admobnative)) {
                String id = model.admobnative;
                if (activity == null) {
                    throw new NullPointerException("context cannot be null");
                }
                AdLoader nativeAdLoader = new AdLoader.Builder(activity, id).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd mNativeAd) {
                        // A newer result replaces any preloaded ad not yet used. Resetting the
                        // counter restarts the 6-call wait.
                        amnativeReach = null;
                        amnativeReach = mNativeAd;
                        flagIntValNotFill=0;
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Failure leaves amnativeReach null and the counter running, so the next
                        // attempt waits for the throttle in the callers.
                    }
                }).build();
                nativeAdLoader.loadAd(new AdRequest.Builder().build());

            }
        } catch (Exception ignored) {}
    }

    /**
     * Asset views are registered first and setNativeAd is called last, so the ad is attached with
     * all its views in place. Any id missing from the layout yields null and that asset is
     * skipped.
     */
    public static void populateNativeFrame(NativeAd nativeAd, NativeAdView adView){
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        if (adView.getHeadlineView() != null) {
            String headline = nativeAd.getHeadline();
            ((TextView)adView.getHeadlineView()).setText(headline);
        }
        if (adView.getMediaView() != null) {
            MediaContent mediaContent = nativeAd.getMediaContent();
            if (mediaContent != null) {
                adView.getMediaView().setMediaContent(mediaContent);
            }
        }

        // A missing body or call to action is made INVISIBLE, which keeps the row height. A
        // missing icon is made GONE, which collapses its space.
        if (nativeAd.getBody() == null) {
            if (adView.getBodyView() != null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            }
        } else {
            if (adView.getBodyView() != null) {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView)adView.getBodyView()).setText(nativeAd.getBody());
            }
        }
        if (nativeAd.getCallToAction() == null) {
            if (adView.getCallToActionView() != null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            }
        } else {
            if (adView.getCallToActionView() != null) {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button)adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
        }
        NativeAd.Image icon = nativeAd.getIcon();
        if (icon == null) {
            if (adView.getIconView() != null) {
                adView.getIconView().setVisibility(View.GONE);
            }
        } else {
            if ((ImageView)adView.getIconView() != null) {
                ((ImageView)adView.getIconView()).setImageDrawable(icon.getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Same binding rules as populateNativeFrame without a media view; setNativeAd stays last.
     */
    public static void populateViewSmallBannerAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        if ((TextView)adView.getHeadlineView() != null) {
            String headline = nativeAd.getHeadline();
            ((TextView)adView.getHeadlineView()).setText(headline);
        }
        if (nativeAd.getBody() == null) {
            if (adView.getBodyView() != null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            }
        } else {
            if (adView.getBodyView() != null) {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView)adView.getBodyView()).setText(nativeAd.getBody());
            }
        }
        if (nativeAd.getCallToAction() == null) {
            if (adView.getCallToActionView() != null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            }
        } else {
            if (adView.getCallToActionView() != null) {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button)adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
        }
        NativeAd.Image icon = nativeAd.getIcon();
        if (icon == null) {
            if (adView.getIconView() != null) {
                adView.getIconView().setVisibility(View.GONE);
            }
        } else {
            if ((ImageView)adView.getIconView() != null) {
                ((ImageView)adView.getIconView()).setImageDrawable(icon.getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }
        adView.setNativeAd(nativeAd);
    }
}
