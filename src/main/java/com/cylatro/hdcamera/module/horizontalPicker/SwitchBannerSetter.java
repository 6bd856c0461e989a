/*
 * Shows a banner ad inside a camera screen's frame when the app model's ad status is "1", and
 * otherwise hides the frame and its container. findAndAddBannerInto reads the model, adds an
 * inflated loading layout to the frame and shows both views. It then calls inflatePopulateBanner,
 * which builds an AdView sized by getAdSizeA4 and adds it to the frame. The AdView's listener
 * hides the loading layout once a load result arrives, and hides everything on failure. The model
 * and loading layout are shared fields set by findAndAddBannerInto and read later by
 * inflatePopulateBanner and the listener.
 */
package com.cylatro.hdcamera.module.horizontalPicker;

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

import androidx.appcompat.app.u_2;

import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.model.CamModelAp;
import com.google.android.gms.ads.AdView;

import j4.b_2;
import j4.e_2;
import j4.f_2;
import j4.i_2;
import j4.k_2;

public class SwitchBannerSetter {
    /**
     * One shared instance, so every call overwrites the two fields below, and earlier listeners
     * then read the newer values.
     */
    private static SwitchBannerSetter switchBannerSetter = null;
    private LinearLayout linearBannerLayout;
    private CamModelAp camModelAp;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static SwitchBannerSetter getSwitchBanner() {
        if (switchBannerSetter == null) {
            switchBannerSetter = new SwitchBannerSetter();
        }
        return switchBannerSetter;
    }

    public void findAndAddBannerInto(Activity activity, FrameLayout camFrame, RelativeLayout camRelativeBanner) {

            camModelAp = CameraApplicationApp.a();
            // Only an ad status equal to "1", ignoring case, takes the banner path; a null model
            // or any other status hides both views.
            if (camModelAp != null && camModelAp.getAdstatus() != null && !TextUtils.isEmpty(camModelAp.getAdstatus()) && camModelAp.getAdstatus().equalsIgnoreCase("1")) {

                // Not attached by the inflater; it is added explicitly and stays visible as a
                // placeholder until an ad callback hides it.
                linearBannerLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.banner_small_loader, camFrame, false);
                camFrame.addView(linearBannerLayout);

                camRelativeBanner.setVisibility(View.VISIBLE);
                camFrame.setVisibility(View.VISIBLE);

                inflatePopulateBanner(activity, camFrame, camRelativeBanner);

            } else {
                camFrame.setVisibility(View.GONE);
                camRelativeBanner.setVisibility(View.GONE);
            }


    }


    /**
     * Width is the screen width in dp, truncated. Height follows that width, is capped at 90 and
     * at 15% of the screen height, and is at least 50.
     */
    private f_2 getAdSizeA4(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // For example, 1080 px at density 3.0 gives 360 dp.
        int adWidth = (int) (widthPixels / density);
        f_2 anchoredAdaptiveBanner = f_2.i;
        Context context = activity.getApplicationContext() != null ? activity.getApplicationContext() : activity;
        int defaultOrientation;

        Resources resources = context.getResources();
        DisplayMetrics displayMetrics;
        if (resources != null
                && (displayMetrics = resources.getDisplayMetrics()) != null
                && resources.getConfiguration() != null) {
            // Screen height in dp, for example 2340 / 3.0 = 780; -1 marks unavailable metrics.
            defaultOrientation = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        } else {
            defaultOrientation = -1;
        }


        f_2 adSize;
        if (defaultOrientation == -1) {
            adSize = f_2.q;

        } else {
            // Height follows the width in dp, capped at 15% of the screen height (at most 90) and at least 50
            int adHeightBasedOnDevice =
                    adWidth > 655 ? Math.round(adWidth / 728.0f * 90.0f)
                            : adWidth > 632 ? 81
                            : adWidth > 526 ? Math.round(adWidth / 468.0f * 60.0f)
                            : adWidth > 432 ? 68
                            : Math.round(adWidth / 320.0f * 50.0f);



            // For 780 dp: round(117) = 117, so the min gives 90.
            int maxHeight = Math.min(90, Math.round(defaultOrientation * 0.15f));
            int adHeightBasedOnDeviceCompared = Math.min(adHeightBasedOnDevice, maxHeight);


            int adHeight = 50;
            // Trace for width 360: the last branch gives round(56.25) = 56, then min(56, 90) = 56
            // and max(56, 50) = 56, so the size is 360x56.
            adHeight = Math.max(adHeightBasedOnDeviceCompared, adHeight);


            adSize = new f_2(adWidth, adHeight);
        }

        adSize.d = true;
        return adSize;

    }


    /**
     * Relies on camModelAp and linearBannerLayout, both set by findAndAddBannerInto before it
     * calls here.
     */
    private void inflatePopulateBanner(Activity activity, FrameLayout camFrame, RelativeLayout camRelativeBanner) {


        camFrame.setBackgroundResource(R.drawable.bannerbg);

        // An exception in this block is swallowed, which leaves the frame, container and
        // placeholder visible as set earlier.
        try {

                // With no unit id, no AdView is made and all three views are hidden.
                if (camModelAp.getAdmobbanner() != null && !TextUtils.isEmpty(camModelAp.getAdmobbanner())) {


                    final i_2 adView = new AdView(activity);
                    adView.setAdSize(getAdSizeA4(activity));
                    adView.setAdUnitId(camModelAp.getAdmobbanner());

                    u_2 requestConfiguration = new u_2(22);
                    adView.a(new e_2(requestConfiguration));
                    // The callbacks run later and read linearBannerLayout at that time.
                    adView.setAdListener(new b_2() {
                        @Override
                        public void onAdFailedToLoad(k_2 loadAdError) {
                            camFrame.setVisibility(View.GONE);
                            camRelativeBanner.setVisibility(View.GONE);
                            linearBannerLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdLoaded() {
                            // Only the placeholder is hidden, so the ad added below stays shown.
                            camFrame.setVisibility(View.VISIBLE);
                            camRelativeBanner.setVisibility(View.VISIBLE);
                            linearBannerLayout.setVisibility(View.GONE);
                        }
                    });
                    // Added after the placeholder, so the frame draws it on top.
                    camFrame.addView(adView);

                } else {
                    camFrame.setVisibility(View.GONE);
                    camRelativeBanner.setVisibility(View.GONE);
                    linearBannerLayout.setVisibility(View.GONE);
                }

        } catch (Exception e) {
        }

    }

}
