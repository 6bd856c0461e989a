package com.cylatro.hdcamera.module.horizontalPicker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.u_2;

import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.model.CamModelAp;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.pl;
import com.google.android.gms.internal.ads.ql;
import com.google.android.gms.internal.ads.sj;
import com.google.android.gms.internal.ads.vg;
import com.google.android.gms.internal.ads.yg;

import j4.d_2;
import j4.e_2;
import j4.k_2;

import p4.e0_2;
import p4.h2_2;
import p4.i2_2;
import p4.j2_2;
import p4.j_2;
import p4.o_2;
import p4.r2_2;

import r4.g0_2;

import w4.a;
import w4.b_2;

/**
 * All state is static and shared across screens: amnativeReach holds at most one preloaded ad,
 * which is used once and then cleared, and flagIntValNotFill counts calls that found no preloaded
 * ad.
 */
public class CustomNativeCamera {
    public static boolean beginnerObjectCustomNative=true;
    public static int flagIntValNotFill=0;
    public static b_2 amnativeReach;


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
                // When CameraApplicationApp.p.e() is true, the container is hidden and nothing is
                // requested or preloaded.
                if (CameraApplicationApp.p.e()) {
                    layAdLastCameraUsed.setVisibility(View.GONE);
                    return;
                }
                if (!CameraGgUtil.isNetworkAvailable(activity)) {
                    layAdLastCameraUsed.setVisibility(View.GONE);
                    return;
                }
                adViewSet.setVisibility(View.VISIBLE);
                @SuppressLint("InflateParams") final NativeAdView adViewSmall = (NativeAdView)  activity.getLayoutInflater().inflate(R.layout.view_bg_native, null);
                adViewSet.removeAllViews();
                adViewSet.addView(adViewSmall);

                CamModelAp model = CameraApplicationApp.a();
                // A null or empty ad unit id means no request is made and the container is hidden.
                if (model != null && model.getAdmobnative() != null && !TextUtils.isEmpty(model.getAdmobnative())) {
                    String id = model.getAdmobnative();
                    e0_2 adLoader =  (e0_2) (new j_2(o_2.f.b, activity, id, new sj())).d(activity, false);

                    try {
                        // The callback fills adViewSmall, which was inflated before the request. A
                        // late result still lands in that view even if the container has since
                        // been given other children.
                        adLoader.U3(new yg(1, new a() {
                            @Override
                            public void onNativeAdLoaded(b_2 mNativeAd) {
                                layAdLastCameraUsed.setVisibility(View.VISIBLE);
                                populateNativeFrame(mNativeAd, adViewSmall);
                            }
                        }));
                    } catch (RemoteException e) {
                        g0_2.k("Failed to add google native ad listener", e);
                    }
                    try {
                        adLoader.v0(new r2_2(new j4.b_2() {
                            @Override
                            public void onAdFailedToLoad(k_2 loadAdError) {
                                    // Failure hides the container. amnativeReach is left
                                    // unchanged.
                                    layAdLastCameraUsed.setVisibility(View.GONE);
                            }
                        }));
                    } catch (RemoteException e) {
                        g0_2.k("Failed to set AdListener.", e);
                    }
                    d_2 nativeAdLoader;
                    try {
                        // If building throws, a fallback loader is made so nativeAdLoader is never
                        // null when the request is sent below.
                        nativeAdLoader = new d_2(activity, adLoader.d());
                    } catch (RemoteException e) {
                        g0_2.h("Failed to build AdLoader.", e);
                        j2_2 empty = new j2_2();
                        nativeAdLoader = new d_2(activity, new i2_2(empty));
                    }
                    u_2 ad = new u_2(22);
                    e_2 ad2   = new e_2(ad);
                    nativeAdLoader.a(ad2);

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
     * populateViewSmallBannerAdView, so no media view is involved.
     */
    public static void fillFrameWithCustomSmall(Activity activity, final FrameLayout adViewSet, final RelativeLayout layAdLastCameraUsed, int reach){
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
                if (CameraApplicationApp.p.e()) {
                    layAdLastCameraUsed.setVisibility(View.GONE);
                    return;
                }
                if (!CameraGgUtil.isNetworkAvailable(activity)) {
                    layAdLastCameraUsed.setVisibility(View.GONE);
                    return;
                }
                adViewSet.setVisibility(View.VISIBLE);
                @SuppressLint("InflateParams") final NativeAdView adViewSmall = (NativeAdView)  activity.getLayoutInflater().inflate(R.layout.banner_layout_custom, null);
                adViewSet.removeAllViews();
                adViewSet.addView(adViewSmall);

                CamModelAp model = CameraApplicationApp.a();
                if (model != null && model.getAdmobnative() != null && !TextUtils.isEmpty(model.getAdmobnative())) {
                    String id = model.getAdmobnative();
                    e0_2 adLoader =  (e0_2) (new j_2(o_2.f.b, activity, id, new sj())).d(activity, false);

                    try {
                        adLoader.U3(new yg(1, new a() {
                            @Override
                            public void onNativeAdLoaded(b_2 mNativeAd) {
                                layAdLastCameraUsed.setVisibility(View.VISIBLE);
                                populateViewSmallBannerAdView(mNativeAd, adViewSmall);
                            }
                        }));
                    } catch (RemoteException e) {
                        g0_2.k("Failed to add google native ad listener", e);
                    }
                    try {
                        adLoader.v0(new r2_2(new j4.b_2() {
                            @Override
                            public void onAdFailedToLoad(k_2 loadAdError) {
                                    layAdLastCameraUsed.setVisibility(View.GONE);
                            }
                        }));
                    } catch (RemoteException e) {
                        g0_2.k("Failed to set AdListener.", e);
                    }
                    d_2 nativeAdLoader;
                    try {
                        nativeAdLoader = new d_2(activity, adLoader.d());
                    } catch (RemoteException e) {
                        g0_2.h("Failed to build AdLoader.", e);
                        j2_2 empty = new j2_2();
                        nativeAdLoader = new d_2(activity, new i2_2(empty));
                    }
                    u_2 ad = new u_2(22);
                    e_2 ad2   = new e_2(ad);
                    nativeAdLoader.a(ad2);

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
            // Silently does nothing when offline, when CameraApplicationApp.p.e() is true, or when
            // the ad unit id is null or empty.
            if (!CameraGgUtil.isNetworkAvailable(activity)) {
                return;
            }
            if (CameraApplicationApp.p.e()) {
                return;
            }
            CamModelAp model = CameraApplicationApp.a();
            if (model != null && model.getAdmobnative() != null && !TextUtils.isEmpty(model.getAdmobnative())) {
                String id = model.getAdmobnative();
                if (activity == null) {
                    throw new NullPointerException("context cannot be null");
                }
                e0_2 adLoader =
                            (e0_2) (new j_2(o_2.f.b, activity, id, new
                                    sj())).d(activity, false);

                try {
                    adLoader.U3(new yg(1, new a() {
                        @Override
                        public void onNativeAdLoaded(b_2 mNativeAd) {
                            // A newer result replaces any preloaded ad not yet used. Resetting the
                            // counter restarts the 6-call wait.
                            amnativeReach = null;
                            amnativeReach = mNativeAd;
                            flagIntValNotFill=0;
                        }
                    }));
                } catch (RemoteException e) {
                    g0_2.k("Failed to add google native ad listener", e);
                }

                try {
                    // Failure leaves amnativeReach null and the counter running, so the next
                    // attempt waits for the throttle in the callers.
                    adLoader.v0(new r2_2(new j4.b_2() {
                        @Override
                        public void onAdFailedToLoad(k_2 loadAdError) {
                        }
                    }));
                } catch (RemoteException e) {
                    g0_2.k("Failed to set AdListener.", e);
                }

                d_2 nativeAdLoader;

                try {
                    nativeAdLoader = new d_2(activity,
                            adLoader.d());
                } catch (RemoteException e) {
                    g0_2.h("Failed to build AdLoader.", e);
                    j2_2 empty = new j2_2();
                    nativeAdLoader = new d_2(activity, new i2_2(empty));
                }

                u_2 ad = new u_2(22);
                e_2 ad2   = new e_2(ad);
                nativeAdLoader.a(ad2);

            }
        } catch (Exception ignored) {}
    }

    /**
     * Asset views are registered first and setNativeAd is called last, so the ad is attached with
     * all its views in place. Any id missing from the layout yields null and that asset is
     * skipped.
     */
    public static void populateNativeFrame(b_2 nativeAd, NativeAdView adView){
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        if (adView.getHeadlineView() != null) {
            String headline;
            try {
                headline = ((ql) nativeAd).a.q();
            } catch (RemoteException e) {
                g0_2.h("", e);
                // A failed headline lookup sets the text to null, leaving the headline empty
                // rather than aborting the bind.
                headline = null;
            }
            ((TextView)adView.getHeadlineView()).setText(headline);
        }
        if (adView.getMediaView() != null) {
            vg nativeAdCore = ((ql) nativeAd).a;
            h2_2 mediaContent;
            try {
                if (nativeAdCore.j() != null) {
                    mediaContent = new h2_2(nativeAdCore.j());
                } else {
                    mediaContent = null;
                }
            } catch (RemoteException e) {
                g0_2.h("", e);
                mediaContent = null;
            }
            if (mediaContent != null) {
                adView.getMediaView().setMediaContent(mediaContent);
            }
        }

        // A missing body or call to action is made INVISIBLE, which keeps the row height. A
        // missing icon is made GONE, which collapses its space.
        if (nativeAd.a() == null) {
            if (adView.getBodyView() != null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            }
        } else {
            if (adView.getBodyView() != null) {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView)adView.getBodyView()).setText(nativeAd.a());
            }
        }
        if (nativeAd.b() == null) {
            if (adView.getCallToActionView() != null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            }
        } else {
            if (adView.getCallToActionView() != null) {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button)adView.getCallToActionView()).setText(nativeAd.b());
            }
        }
        pl icon = ((ql) nativeAd).c;
        if (icon == null) {
            if (adView.getIconView() != null) {
                adView.getIconView().setVisibility(View.GONE);
            }
        } else {
            if ((ImageView)adView.getIconView() != null) {
                ((ImageView)adView.getIconView()).setImageDrawable(icon.b);
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Same binding rules as populateNativeFrame without a media view; setNativeAd stays last.
     */
    public static void populateViewSmallBannerAdView(b_2 nativeAd, NativeAdView adView) {
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        if ((TextView)adView.getHeadlineView() != null) {
            String headline;
            try {
                headline = ((ql) nativeAd).a.q();
            } catch (RemoteException e) {
                g0_2.h("", e);
                headline = null;
            }
            ((TextView)adView.getHeadlineView()).setText(headline);
        }
        if (nativeAd.a() == null) {
            if (adView.getBodyView() != null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            }
        } else {
            if (adView.getBodyView() != null) {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView)adView.getBodyView()).setText(nativeAd.a());
            }
        }
        if (nativeAd.b() == null) {
            if (adView.getCallToActionView() != null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            }
        } else {
            if (adView.getCallToActionView() != null) {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button)adView.getCallToActionView()).setText(nativeAd.b());
            }
        }
        pl icon = ((ql) nativeAd).c;
        if (icon == null) {
            if (adView.getIconView() != null) {
                adView.getIconView().setVisibility(View.GONE);
            }
        } else {
            if ((ImageView)adView.getIconView() != null) {
                ((ImageView)adView.getIconView()).setImageDrawable(icon.b);
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }
        adView.setNativeAd(nativeAd);
    }
}
