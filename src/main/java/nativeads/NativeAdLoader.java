/*
 * Loads one Facebook native banner into views the caller supplies. It checks the app details and
 * purchase state, shows a loader placeholder, then swaps in the rendered ad or hides the container
 * on error. The first getInstance call creates the single shared instance.
 */
package nativeads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.model.CamModelAp;
import com.cylatro.hdcamera.util.PreferenceAdvance;
import com.cylatro.hdcamera.util.StaticUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

/**
 * Facebook native banner for the screens that show native ads when Google ads are not selected.
 * Like the other banners it needs adstatus "1", a placement id (fbnativebanner), a network and no
 * remove-ads purchase or premium; otherwise the whole container is hidden.
 */
public final class NativeAdLoader {
    private static NativeAdLoader instance;

    public static NativeAdLoader getInstance() {
        if (instance == null) {
            instance = new NativeAdLoader();
        }
        return instance;
    }

    public void loadNativeAd(Activity activity, RelativeLayout container, FrameLayout adFrame, NativeAdLayout adLayout) {
        CamModelAp appDetails = CameraApplicationApp.getAppDetails();
        // Any failing check hides the container. A null details object or a null adstatus ends the
        // test before adstatus is compared, and that comparison ignores case.
        if (appDetails == null || appDetails.adstatus == null || !appDetails.adstatus.equalsIgnoreCase("1")
                || TextUtils.isEmpty(appDetails.fbnativebanner) || !StaticUtils.isNetworkAvailable(activity)
                || PreferenceAdvance.Companion.isPurchasedRemoveAds(activity) || PreferenceAdvance.Companion.isHaveAnyPremium(activity)) {
            container.setVisibility(View.GONE);
            return;
        }
        // The loader placeholder fills the frame until the ad loads or fails.
        View loader = LayoutInflater.from(activity).inflate(R.layout.banner_small_loader, adFrame, false);
        adFrame.addView(loader);
        // The container is shown before the request so the placeholder stays visible while the ad
        // loads.
        container.setVisibility(View.VISIBLE);
        NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, appDetails.fbnativebanner);
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                loader.setVisibility(View.GONE);
                // Clearing first keeps at most one rendered banner in the ad layout across loads.
                adLayout.removeAllViews();
                adLayout.addView(NativeBannerAdView.render(activity, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100));
                adLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On error the whole container, loader included, is hidden, and no retry is made.
                container.setVisibility(View.GONE);
            }

            // The remaining callbacks are required by the listener interface and do nothing.
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }
}
