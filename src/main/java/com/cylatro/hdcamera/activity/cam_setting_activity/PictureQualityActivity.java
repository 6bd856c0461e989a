/*
 * Shows three picture-quality options (low, medium, high) and marks the saved one as selected.
 * onCreate attaches a PictureQualityClickListener to each option with indexes 0, 1 and 2 and to
 * the back button with index 3, and loads one of two native-ad layouts. onResume logs a screen
 * view, reapplies theme colors to the labels and subtitles, then calls updateResolutionSelection.
 * That method reads Si.getPictureResolution and sets the backgrounds and radio images of all three
 * options, so selection is refreshed from the stored value on every resume.
 */
package com.cylatro.hdcamera.activity.cam_setting_activity;

import app.util.ContextExtKt;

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

import app.settings.PictureQualityClickListener;
import app.settings.PictureQualityViewFinder;

import app.camera2.AdGate;

import nativeads.NativeAdLoader;


public final class PictureQualityActivity extends BaseActivity {
    /**
     * Base for listener indexes and for the resolution values 0, 1 and 2 handled by
     * updateResolutionSelection.
     */
    public static final int ZERO_INDEX = 0;

    /**
     * Fourteen view delegates, each built from PictureQualityViewFinder with a distinct index 0 to
     * 13; they resolve on first getValue, which here happens after setContentView.
     */
    public final Lazy lowOption$delegate;
    public final Lazy backButton$delegate;
    public final Lazy bgContainer$delegate;
    public final Lazy titleText$delegate;
    public final Lazy lowRadio$delegate;
    public final Lazy mediumRadio$delegate;
    public final Lazy highRadio$delegate;
    public final Lazy lowSubtitle$delegate;
    public final Lazy highSubtitle$delegate;
    public final Lazy mediumOption$delegate;
    public final Lazy highOption$delegate;
    public final Lazy lowLabel$delegate;
    public final Lazy mediumLabel$delegate;
    public final Lazy highLabel$delegate;


    public PictureQualityActivity() {
        lowOption$delegate = LazyKt.lazy(new PictureQualityViewFinder(this, 0));
        backButton$delegate = LazyKt.lazy(new PictureQualityViewFinder(this, 1));
        bgContainer$delegate = LazyKt.lazy(new PictureQualityViewFinder(this, 2));
        titleText$delegate = LazyKt.lazy(new PictureQualityViewFinder(this, 3));
        lowRadio$delegate = LazyKt.lazy(new PictureQualityViewFinder(this, 4));
        mediumRadio$delegate = LazyKt.lazy(new PictureQualityViewFinder(this, 5));
        highRadio$delegate = LazyKt.lazy(new PictureQualityViewFinder(this, 6));
        lowSubtitle$delegate = LazyKt.lazy(new PictureQualityViewFinder(this, 7));
        highSubtitle$delegate = LazyKt.lazy(new PictureQualityViewFinder(this, 8));
        mediumOption$delegate = LazyKt.lazy(new PictureQualityViewFinder(this, 9));
        highOption$delegate = LazyKt.lazy(new PictureQualityViewFinder(this, 10));
        lowLabel$delegate = LazyKt.lazy(new PictureQualityViewFinder(this, 11));
        mediumLabel$delegate = LazyKt.lazy(new PictureQualityViewFinder(this, 12));
        highLabel$delegate = LazyKt.lazy(new PictureQualityViewFinder(this, 13));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_quality);

        setStatusBarSomeScreen();

        // The index passed to PictureQualityClickListener selects its action: 0 for the low option
        // and 1 for the medium option.
        getLowOption().setOnClickListener(new PictureQualityClickListener(this, ZERO_INDEX));
        getMediumOption().setOnClickListener(new PictureQualityClickListener(this, ZERO_INDEX+1));

        // When AdGate.isGoogleAds() is true the custom native frame fills framSmall inside
        // rlBanner; otherwise NativeAdLoader fills the other banner views.
        if (AdGate.isGoogleAds()) {
            CustomNativeCamera.
                    fillFrameWithCustomSmall
                            (this, (FrameLayout) findViewById(R.id.framSmall),
                    (RelativeLayout) findViewById(R.id.rlBanner), 1, false);
        } else {
            NativeAdLoader.getInstance().loadNativeAd(this,
                    (RelativeLayout) findViewById(R.id.relFasBanner),
                    (FrameLayout) findViewById(R.id.framefbattach),
                    (NativeAdLayout) findViewById(R.id.nativelayfbsLayout));
        }

        // Index 2 for the high option and 3 for the back button complete the set of click targets.
        getHighOption().setOnClickListener(new PictureQualityClickListener(this, ZERO_INDEX+2));
        ((ImageView) backButton$delegate.getValue()).setOnClickListener(new PictureQualityClickListener(this, ZERO_INDEX+3));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // An analytics exception is caught and ignored so theming and selection below still run.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "PictureQualityActivity");
            bundle.putString("screen_class", "PictureQualityActivity");
            FirebaseAnalytics.getInstance(this).logEvent("screen_view", bundle);
        } catch (Exception e) {
        }
        // Labels and the back icon take getTextColor(); only the low and high subtitles have
        // delegates, and they take the subtitle color.
        ContextExtKt.setBackgroundColorRes(this, (LinearLayout) bgContainer$delegate.getValue(), getScreenBackgroundColor());
        ContextExtKt.setImageColorFilter(this, (ImageView) backButton$delegate.getValue(), getTextColor());
        ContextExtKt.setTextColorRes(this, (TextView) titleText$delegate.getValue(), getTextColor());
        ContextExtKt.setTextColorRes(this, (TextView) highLabel$delegate.getValue(), getTextColor());
        ContextExtKt.setTextColorRes(this, (TextView) mediumLabel$delegate.getValue(), getTextColor());
        ContextExtKt.setTextColorRes(this, (TextView) lowLabel$delegate.getValue(), getTextColor());
        ContextExtKt.setTextColorRes(this, (TextView) lowSubtitle$delegate.getValue(), getComponentSubTitleColor());
        ContextExtKt.setTextColorRes(this, (TextView) highSubtitle$delegate.getValue(), getComponentSubTitleColor());

        // Runs last in onResume so the highlight matches the stored resolution even after it
        // changed while the screen was hidden.
        updateResolutionSelection();
    }

    /**
     * Options are cast to LinearLayout here because setBackgroundRes is applied to them in
     * updateResolutionSelection.
     */
    public final LinearLayout getLowOption() { return (LinearLayout)lowOption$delegate.getValue();}
    public final LinearLayout getHighOption() { return (LinearLayout)highOption$delegate.getValue();}
    public final LinearLayout getMediumOption() { return (LinearLayout)mediumOption$delegate.getValue();}

    // Highlights the option and radio matching the saved picture resolution
    public final void updateResolutionSelection() {
        // Value 0 selects low, 1 medium and 2 high; any other value matches no case and leaves the
        // previous backgrounds and radios in place.
        switch (Si.getPictureResolution(this)) {
            case ZERO_INDEX:
                // Every case sets all three backgrounds and all three radios, so exactly one
                // option looks selected; for example, value 1 gives medium the select background
                // and round and the other two the unselect ones.
                ContextExtKt.setBackgroundRes(this,getLowOption(), getComponentSelectBackground());
                ContextExtKt.setBackgroundRes(this,getMediumOption(), getComponentUnSelectBackground());
                ContextExtKt.setBackgroundRes(this,getHighOption(), getComponentUnSelectBackground());

                // Radio images follow the same choice as the backgrounds, using the select and
                // unselect round resources.
                ContextExtKt.setImageRes(this,(ImageView) lowRadio$delegate.getValue(),getComponentSelectRound());
                ContextExtKt.setImageRes(this,(ImageView) mediumRadio$delegate.getValue(),getComponentUnSelectRound());
                ContextExtKt.setImageRes(this,(ImageView) highRadio$delegate.getValue(),getComponentUnSelectRound());
                return;
            case ZERO_INDEX+1:
                ContextExtKt.setBackgroundRes(this,getLowOption(), getComponentUnSelectBackground());
                ContextExtKt.setBackgroundRes(this,getMediumOption(), getComponentSelectBackground());
                ContextExtKt.setBackgroundRes(this,getHighOption(), getComponentUnSelectBackground());

                ContextExtKt.setImageRes(this,(ImageView) lowRadio$delegate.getValue(),getComponentUnSelectRound());
                ContextExtKt.setImageRes(this,(ImageView) mediumRadio$delegate.getValue(),getComponentSelectRound());
                ContextExtKt.setImageRes(this,(ImageView) highRadio$delegate.getValue(),getComponentUnSelectRound());
                return;
            case ZERO_INDEX+2:
                ContextExtKt.setBackgroundRes(this,getLowOption(), getComponentUnSelectBackground());
                ContextExtKt.setBackgroundRes(this,getMediumOption(), getComponentUnSelectBackground());
                ContextExtKt.setBackgroundRes(this,getHighOption(), getComponentSelectBackground());

                ContextExtKt.setImageRes(this,(ImageView) lowRadio$delegate.getValue(),getComponentUnSelectRound());
                ContextExtKt.setImageRes(this,(ImageView) mediumRadio$delegate.getValue(),getComponentUnSelectRound());
                ContextExtKt.setImageRes(this,(ImageView) highRadio$delegate.getValue(),getComponentSelectRound());
            default:
                return;
        }
    }


}
