/*
 * Shows a settings screen with three selectable video quality rows and marks one of them from a
 * stored integer. onCreate inflates the layout, wires click listeners on the three rows and the
 * back button, and loads a native ad through one of two ad paths. onResume logs a screen-view
 * event, recolours the views from the theme getters inherited from BaseActivity, and then calls
 * updateQualitySelection. Every view is reached through a Lazy field, so each lookup runs once, on
 * its first getValue, and is cached after that.
 */
package com.cylatro.hdcamera.activity.cam_setting_activity;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;

import kotlin.LazyKt;


import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.otherModule.horizontalPicker.CustomNativeCamera;
import com.cylatro.hdcamera.util.BaseActivity;
import com.cylatro.hdcamera.util.Si;
import com.facebook.ads.NativeAdLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.settings.VideoQualityClickListener;
import app.settings.VideoQualityViewLookup;

import app.util.ContextExtKt;

import nativeads.NativeAdLoader;


import app.camera2.AdGate;

public final class VideoQualityActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Each Lazy wraps a VideoQualityViewLookup whose second argument picks which view it returns.
     * The numbers do not follow field order (the three row layouts use 7, 11 and 12), so the
     * index, not the field name, decides which view a field yields.
     */
    public final Lazy qualityOption0Layout = LazyKt.lazy(new VideoQualityViewLookup(this, 7));
    public final Lazy qualityOption1Layout = LazyKt.lazy(new VideoQualityViewLookup(this, 11));
    public final Lazy qualityOption2Layout = LazyKt.lazy(new VideoQualityViewLookup(this, 12));
    public final Lazy qualityOption0Title = LazyKt.lazy(new VideoQualityViewLookup(this, 0));
    public final Lazy qualityOption1Title = LazyKt.lazy(new VideoQualityViewLookup(this, 1));
    public final Lazy qualityOption2Title = LazyKt.lazy(new VideoQualityViewLookup(this, 2));
    public final Lazy backButton = LazyKt.lazy(new VideoQualityViewLookup(this, 3));
    public final Lazy screenBackgroundLayout = LazyKt.lazy(new VideoQualityViewLookup(this, 4));
    public final Lazy subtitleTitle = LazyKt.lazy(new VideoQualityViewLookup(this, 5));
    public final Lazy qualityOption0Radio = LazyKt.lazy(new VideoQualityViewLookup(this, 6));
    public final Lazy qualityOption1Radio = LazyKt.lazy(new VideoQualityViewLookup(this, 8));
    public final Lazy qualityOption2Radio = LazyKt.lazy(new VideoQualityViewLookup(this, 9));
    public final Lazy componentSubTitle = LazyKt.lazy(new VideoQualityViewLookup(this, 10));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView runs before any Lazy field is read below, so each lookup's first getValue
        // happens with this layout already set.
        setContentView(R.layout.activity_video_quality);
        setStatusBarSomeScreen();

        // Each row gets its own listener instance, told apart only by the index 0, 1 or 2 passed
        // with this activity; the back button later uses index 3 on the same listener class.
        getQualityOption0Layout().setOnClickListener(new VideoQualityClickListener(this, 0));
        getQualityOption1Layout().setOnClickListener(new VideoQualityClickListener(this, 1));
        getQualityOption2Layout().setOnClickListener(new VideoQualityClickListener(this, 2));

        // Only one ad path runs. When AdGate.isGoogleAds() is true, CustomNativeCamera fills the
        // framSmall frame within rlBanner; otherwise the shared NativeAdLoader instance loads into
        // the relFasBanner, framefbattach and nativelayfbsLayout views. These ids are looked up
        // directly, not through Lazy fields.
        if (AdGate.isGoogleAds()) {
            FrameLayout adView = findViewById(R.id.framSmall);
            RelativeLayout layBanner = findViewById(R.id.rlBanner);
            CustomNativeCamera.fillFrameWithCustomSmall(this,
                    adView, layBanner, 1, false);
        } else {
            RelativeLayout toolbar = findViewById(R.id.relFasBanner);
            FrameLayout sponsorAndAdChoices = findViewById(R.id.framefbattach);
            NativeAdLayout facebookNativeAdContainer = findViewById(R.id.nativelayfbsLayout);
            NativeAdLoader.getInstance().loadNativeAd(this, toolbar, sponsorAndAdChoices, facebookNativeAdContainer);

        }

        ImageView ivBack = (ImageView) this.backButton.getValue();
        ((ImageView) ivBack).setOnClickListener(new VideoQualityClickListener(this, 3));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Any exception from building the bundle or from FirebaseAnalytics is caught and dropped,
        // so the recolouring below still runs.
        try {
            Bundle b = new Bundle();
            // These literal keys equal "screen_name", Param.SCREEN_CLASS and
            // Event.SCREEN_VIEW, the constants the volume screen passes.
            b.putString("screen_name", "VideoQualityActivity");
            b.putString("screen_class", "VideoQualityActivity");
            FirebaseAnalytics.getInstance(this).logEvent("screen_view", b);
        } catch (Exception ignored) {

        }

        // Colours are reapplied on every resume rather than once in onCreate, so the BaseActivity
        // getters are re-read each time the screen returns to the foreground. Each getter is
        // called again per view instead of being cached.
        LinearLayout screenBackgroundLayout = (LinearLayout) this.screenBackgroundLayout.getValue();

        int screenBackgroundColor = getScreenBackgroundColor();
        ContextExtKt.setBackgroundColorRes(this, screenBackgroundLayout, screenBackgroundColor);
        ImageView ivBack = (ImageView) this.backButton.getValue();
        int textColor = getTextColor();
        ContextExtKt.setImageColorFilter(this, ivBack, textColor);
        TextView tvSubTitle = (TextView) this.subtitleTitle.getValue();
        int textColor2 = getTextColor();
        ContextExtKt.setTextColorRes(this, tvSubTitle, textColor2);
        TextView tvQualityOption2Title = (TextView) this.qualityOption2Title.getValue();
        int textColor1 = getTextColor();
        ContextExtKt.setTextColorRes(this, tvQualityOption2Title, textColor1);
        TextView tvQualityOption1Title = (TextView) this.qualityOption1Title.getValue();
        int textColor4 = getTextColor();
        ContextExtKt.setTextColorRes(this, tvQualityOption1Title, textColor4);
        TextView tvQualityOption0Title = (TextView) this.qualityOption0Title.getValue();
        int textColor5 = getTextColor();
        ContextExtKt.setTextColorRes(this, tvQualityOption0Title, textColor5);
        TextView tvComponentSubTitle = (TextView) this.componentSubTitle.getValue();
        int componentSubTitleColor = getComponentSubTitleColor();
        ContextExtKt.setTextColorRes(this, tvComponentSubTitle, componentSubTitleColor);
        // The selection is read again on every resume, so a value changed while the screen was
        // hidden shows on return.
        updateQualitySelection();
    }

    /**
     * checkNotNullExpressionValue throws NullPointerException if the lookup produced null, so a
     * missing row fails here instead of later at setOnClickListener.
     */
    public final LinearLayout getQualityOption0Layout() {
        Object value = this.qualityOption0Layout.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (LinearLayout) value;
    }

    public final LinearLayout getQualityOption1Layout() {
        Object value = this.qualityOption1Layout.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (LinearLayout) value;
    }

    public final LinearLayout getQualityOption2Layout() {
        Object value = this.qualityOption2Layout.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (LinearLayout) value;
    }

    // Highlights the option that matches the saved video resolution (0, 1 or 2)
    public final void updateQualitySelection() {
        // Each of the three branches sets all three rows and all three radios: one as selected and
        // two as unselected. For example, a stored 2 gives rows 0 and 1 the unselect background
        // and round image, and gives row 2 the select ones. Any other value fails every check and
        // leaves the rows as they were.
        int resolution = Si.getVideoResolution(this);
        // These locals only shorten the code below; getValue still returns the cached view.
        Lazy q2Radio = this.qualityOption2Radio;
        Lazy q1Radio = this.qualityOption1Radio;
        Lazy q0Radio = this.qualityOption0Radio;
        if (resolution != 0) {
            if (resolution != 1) {
                if (resolution == 2) {
                    ContextExtKt.setBackgroundRes(this, getQualityOption0Layout(), getComponentUnSelectBackground());
                    ContextExtKt.setBackgroundRes(this, getQualityOption1Layout(), getComponentUnSelectBackground());
                    ContextExtKt.setBackgroundRes(this, getQualityOption2Layout(), getComponentSelectBackground());
                    ContextExtKt.setImageRes(this, (ImageView) q0Radio.getValue(), getComponentUnSelectRound());
                    ContextExtKt.setImageRes(this, (ImageView) q1Radio.getValue(), getComponentUnSelectRound());
                    ContextExtKt.setImageRes(this, (ImageView) q2Radio.getValue(), getComponentSelectRound());
                }
            } else {
                ContextExtKt.setBackgroundRes(this, getQualityOption0Layout(), getComponentUnSelectBackground());
                ContextExtKt.setBackgroundRes(this, getQualityOption1Layout(), getComponentSelectBackground());
                ContextExtKt.setBackgroundRes(this, getQualityOption2Layout(), getComponentUnSelectBackground());
                ContextExtKt.setImageRes(this, (ImageView) q0Radio.getValue(), getComponentUnSelectRound());
                ContextExtKt.setImageRes(this, (ImageView) q1Radio.getValue(), getComponentSelectRound());
                ContextExtKt.setImageRes(this, (ImageView) q2Radio.getValue(), getComponentUnSelectRound());
            }
        } else {
            ContextExtKt.setBackgroundRes(this, getQualityOption0Layout(), getComponentSelectBackground());
            ContextExtKt.setBackgroundRes(this, getQualityOption1Layout(), getComponentUnSelectBackground());
            ContextExtKt.setBackgroundRes(this, getQualityOption2Layout(), getComponentUnSelectBackground());
            ContextExtKt.setImageRes(this, (ImageView) q0Radio.getValue(), getComponentSelectRound());
            ContextExtKt.setImageRes(this, (ImageView) q1Radio.getValue(), getComponentUnSelectRound());
            ContextExtKt.setImageRes(this, (ImageView) q2Radio.getValue(), getComponentUnSelectRound());
        }
    }
}
