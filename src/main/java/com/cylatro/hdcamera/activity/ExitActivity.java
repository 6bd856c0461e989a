/*
 * Builds the exit-confirmation screen. Cancel and exit each get an ExitClickListener, with flag 0
 * and flag 1 respectively. AdGate decides which ad path fills the screen. On the Google path, the
 * app details' bignative value chooses between a large and a small custom native ad. On the other
 * path, NativeAdLoader fills the Facebook NativeAdLayout.
 */
package com.cylatro.hdcamera.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.model.CamModelAp;
import com.cylatro.hdcamera.otherModule.horizontalPicker.CustomNativeCamera;
import com.facebook.ads.NativeAdLayout;

import app.album.ExitClickListener;

import nativeads.NativeAdLoader;

import app.camera2.AdGate;

public class ExitActivity extends AppCompatActivity {
    /**
     * Flag 0 goes to the cancel listener and to both native-ad helpers, while the exit text gets
     * 1.
     */
    public static final int defaultFlag = (0);
    public TextView exitTextView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_back);
        this.exitTextView = (TextView) findViewById(R.id.back_activity_exit);
        ((TextView) findViewById(R.id.back_activity_cancel)).setOnClickListener(new ExitClickListener(this, defaultFlag));
        if (AdGate.isGoogleAds()) {
            CamModelAp camModelAp = null;
            // 1 selects the large native ad, anything else the small one.
            int nativeStyle = 2;
            // Any failure here is swallowed and leaves the small-ad default. For example,
            // bignative "1" gives the large ad, while "abc" throws NumberFormatException and keeps
            // 2, giving the small ad.
            try {
                // App details are read only when the application instance exists. Otherwise
                // camModelAp stays null and the default style is kept.
                if (CameraApplicationApp.instance != null) {
                    camModelAp = CameraApplicationApp.getAppDetails();
                }
                if (camModelAp != null && camModelAp.getBignative() != null && !TextUtils.isEmpty(camModelAp.getBignative())) {
                    String bignative = camModelAp.getBignative();
                    nativeStyle = Integer.parseInt(bignative == null ? "2" : bignative);
                }
            } catch (Exception ignored) {
            }
            if (nativeStyle == 1) {
                CustomNativeCamera.callBgNative(this, (FrameLayout) findViewById(R.id.framLarge), (RelativeLayout) findViewById(R.id.rlNative), defaultFlag);
            } else {
                CustomNativeCamera.fillFrameWithCustomSmall(this, (FrameLayout) findViewById(R.id.framSmall), (RelativeLayout) findViewById(R.id.rlBanner), defaultFlag, false);
            }
        } else {
            NativeAdLoader.getInstance().loadNativeAd(this, (RelativeLayout) findViewById(R.id.relFasBanner), (FrameLayout) findViewById(R.id.framefbattach), (NativeAdLayout) findViewById(R.id.nativelayfbsLayout));
        }
        // exitTextView was looked up right after setContentView, so it is non-null here as long as
        // the layout contains that id.
        this.exitTextView.setOnClickListener(new ExitClickListener(this, 1));
    }
}
