/*
 * Shows a settings screen where the user picks one of four grid line options, each drawn as an
 * icon, a background and a round marker inside a clickable layout. Views are held in Lazy fields
 * resolved on first read through GridLineViewProvider. Clicks go to GridLineClickListener cases 0
 * to 3 for the options and 4 for back. onCreate also fills an ad slot, choosing between two ad
 * loaders with AdGate.isGoogleAds(). onResume logs a screen view and calls applyTheme, which
 * colours every view and ends with applyGridSelection, drawing the stored value's highlight over
 * the plain theme colours.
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

import app.camera2.AdGate;
import app.settings.GridLineClickListener;
import app.settings.GridLineViewProvider;
import app.util.ContextExtKt;

import com.cylatro.hdcamera.otherModule.horizontalPicker.CustomNativeCamera;
import com.cylatro.hdcamera.util.BaseActivity;
import com.cylatro.hdcamera.util.Si;
import com.facebook.ads.NativeAdLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import nativeads.NativeAdLoader;


public final class GridLineSetupActivity extends BaseActivity {
    public static final int DEFAULT_GRID_LINES = 0;
    /**
     * The second GridLineViewProvider argument selects the view. The numbers do not follow field
     * order: subtitleText uses 1, and the layouts use 0, 2, 3 and 4. Each getter below casts the
     * resolved view and throws if it is null.
     */
    public final Lazy gridLayout1 = LazyKt.lazy(new GridLineViewProvider(this, 0));
    public final Lazy gridLayout2 = LazyKt.lazy(new GridLineViewProvider(this, 2));
    public final Lazy gridLayout3 = LazyKt.lazy(new GridLineViewProvider(this, 3));
    public final Lazy gridLayout4 = LazyKt.lazy(new GridLineViewProvider(this, 4));
    public final Lazy gridIcon1 = LazyKt.lazy(new GridLineViewProvider(this, 5));
    public final Lazy gridIcon2 = LazyKt.lazy(new GridLineViewProvider(this, 6));
    public final Lazy gridIcon3 = LazyKt.lazy(new GridLineViewProvider(this, 7));
    public final Lazy gridIcon4 = LazyKt.lazy(new GridLineViewProvider(this, 8));
    public final Lazy backButton = LazyKt.lazy(new GridLineViewProvider(this, 9));
    public final Lazy labelText1 = LazyKt.lazy(new GridLineViewProvider(this, 10));
    public final Lazy labelText2 = LazyKt.lazy(new GridLineViewProvider(this, 11));
    public final Lazy labelText3 = LazyKt.lazy(new GridLineViewProvider(this, 12));
    public final Lazy labelText4 = LazyKt.lazy(new GridLineViewProvider(this, 13));
    public final Lazy sectionTitle = LazyKt.lazy(new GridLineViewProvider(this, 14));
    public final Lazy rootLayout = LazyKt.lazy(new GridLineViewProvider(this, 15));
    public final Lazy roundIcon1 = LazyKt.lazy(new GridLineViewProvider(this, 16));
    public final Lazy roundIcon2 = LazyKt.lazy(new GridLineViewProvider(this, 17));
    public final Lazy roundIcon3 = LazyKt.lazy(new GridLineViewProvider(this, 18));
    public final Lazy roundIcon4 = LazyKt.lazy(new GridLineViewProvider(this, 19));
    public final Lazy subtitleText = LazyKt.lazy(new GridLineViewProvider(this, 1));

    public final ImageView getGridIcon1() {
        Object value = gridIcon1.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (ImageView) value;
    }

    public final LinearLayout getGridLayout1() {
        Object value = gridLayout1.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (LinearLayout) value;
    }

    public final ImageView getGridIcon2() {
        Object value = gridIcon2.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (ImageView) value;
    }

    public final LinearLayout getGridLayout2() {
        Object value = gridLayout2.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (LinearLayout) value;
    }

    public final LinearLayout getGridLayout3() {
        Object value = gridLayout3.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (LinearLayout) value;
    }

    public final ImageView getGridIcon3() {
        Object value = gridIcon3.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (ImageView) value;
    }

    public final ImageView getGridIcon4() {
        Object value = gridIcon4.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (ImageView) value;
    }

    public final LinearLayout getGridLayout4() {
        Object value = gridLayout4.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (LinearLayout) value;
    }

    /**
     * Round markers one to four pair with the layout and icon of the same number.
     * applyGridSelection switches each marker between the select and unselect round images.
     */
    public final ImageView getRoundIcon1() {
        Object value = roundIcon1.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (ImageView) value;
    }

    public final ImageView getRoundIcon2() {
        Object value = roundIcon2.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (ImageView) value;
    }

    public final ImageView getRoundIcon3() {
        Object value = roundIcon3.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (ImageView) value;
    }

    public final ImageView getRoundIcon4() {
        Object value = roundIcon4.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (ImageView) value;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first, and no lazy field is read before this line.
        // setStatusBarSomeScreen is called right after it.
        setContentView(com.cylatro.hdcamera.R.layout.activity_grid_line_setup);
        setStatusBarSomeScreen();
        // Option layouts one to four map to listener cases 0 to 3 in order. The back button, wired
        // last, uses case 4.
        getGridLayout1().setOnClickListener(new GridLineClickListener(this, 0));
        getGridLayout2().setOnClickListener(new GridLineClickListener(this, 1));
        getGridLayout3().setOnClickListener(new GridLineClickListener(this, 2));
        getGridLayout4().setOnClickListener(new GridLineClickListener(this, 3));
        // When AdGate.isGoogleAds() is true, CustomNativeCamera fills the framSmall frame inside
        // rlBanner, called with arguments 1 and false. Otherwise the shared NativeAdLoader
        // instance loads into the relFasBanner, framefbattach and nativelayfbsLayout views. Only
        // one of the two ad paths runs per creation.
        if (AdGate.isGoogleAds()) {
            CustomNativeCamera.fillFrameWithCustomSmall(this,
                    (FrameLayout) findViewById(com.cylatro.hdcamera.R.id.framSmall),
                    (RelativeLayout) findViewById(com.cylatro.hdcamera.R.id.rlBanner), 1, false);
        } else {
            NativeAdLoader.getInstance().loadNativeAd(this,
                    (RelativeLayout) findViewById(com.cylatro.hdcamera.R.id.relFasBanner),
                    (FrameLayout) findViewById(com.cylatro.hdcamera.R.id.framefbattach),
                    (NativeAdLayout) findViewById(com.cylatro.hdcamera.R.id.nativelayfbsLayout));
        }
        Object value = backButton.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        ((ImageView) value).setOnClickListener(new GridLineClickListener(this, 4));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Screen views are logged with the standard Firebase Analytics screen_view event and its
        // screen_name and screen_class parameters. Any exception is dropped, so a logging failure
        // cannot stop the resume.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "GridLineSetupActivity");
            bundle.putString("screen_class", "GridLineSetupActivity");
            FirebaseAnalytics.getInstance(this).logEvent("screen_view", bundle);
        } catch (Exception e) {
        }
        // applyTheme runs on every resume, so theme colours and the grid highlight are refreshed
        // after returning from elsewhere. An exception here is swallowed. That can leave the
        // screen partly recoloured, and without its highlight if the exception is thrown before
        // the last step.
        try {
            applyTheme();
        } catch (Exception e) {
        }
    }

    /**
     * Highlights the option that matches the saved setting. Each branch writes all four icons,
     * backgrounds and round markers, so the previous highlight is always cleared. Values 1 and 2
     * map to options one and two, 3 to the golden (centre) option and 4 to the diagonal one, as the
     * camera draws them.
     */
    public final void applyGridSelection() {
        // The stored value is read afresh on each call, never cached. Each value from 1 to 4
        // selects the option at the same position. For example, 4 gives the fourth icon
        // getSelectedColor, the fourth layout the select background and the fourth marker the
        // select round, while the other three options get the unselected resources. Any other
        // value, such as 0, matches no branch and changes nothing.
        int gridLines = Si.getGridLines(this);
        // The tests are exclusive equality checks, so their order (1, 2, 4, 3) does not change the
        // result.
        if (gridLines == 1) {
            ContextExtKt.setImageColorFilter(this, getGridIcon1(), getSelectedColor());
            ContextExtKt.setImageColorFilter(this, getGridIcon2(), getTextColor());
            ContextExtKt.setImageColorFilter(this, getGridIcon3(), getTextColor());
            ContextExtKt.setImageColorFilter(this, getGridIcon4(), getTextColor());
            ContextExtKt.setBackgroundRes(this, getGridLayout1(), getComponentSelectBackground());
            ContextExtKt.setBackgroundRes(this, getGridLayout2(), getComponentUnSelectBackground());
            ContextExtKt.setBackgroundRes(this, getGridLayout3(), getComponentUnSelectBackground());
            ContextExtKt.setBackgroundRes(this, getGridLayout4(), getComponentUnSelectBackground());
            ContextExtKt.setImageRes(this, getRoundIcon1(), getComponentSelectRound());
            ContextExtKt.setImageRes(this, getRoundIcon2(), getComponentUnSelectRound());
            ContextExtKt.setImageRes(this, getRoundIcon3(), getComponentUnSelectRound());
            ContextExtKt.setImageRes(this, getRoundIcon4(), getComponentUnSelectRound());
        } else if (gridLines == 2) {
            ContextExtKt.setImageColorFilter(this, getGridIcon1(), getTextColor());
            ContextExtKt.setImageColorFilter(this, getGridIcon2(), getSelectedColor());
            ContextExtKt.setImageColorFilter(this, getGridIcon3(), getTextColor());
            ContextExtKt.setImageColorFilter(this, getGridIcon4(), getTextColor());
            ContextExtKt.setBackgroundRes(this, getGridLayout1(), getComponentUnSelectBackground());
            ContextExtKt.setBackgroundRes(this, getGridLayout2(), getComponentSelectBackground());
            ContextExtKt.setBackgroundRes(this, getGridLayout3(), getComponentUnSelectBackground());
            ContextExtKt.setBackgroundRes(this, getGridLayout4(), getComponentUnSelectBackground());
            ContextExtKt.setImageRes(this, getRoundIcon1(), getComponentUnSelectRound());
            ContextExtKt.setImageRes(this, getRoundIcon2(), getComponentSelectRound());
            ContextExtKt.setImageRes(this, getRoundIcon3(), getComponentUnSelectRound());
            ContextExtKt.setImageRes(this, getRoundIcon4(), getComponentUnSelectRound());
        } else if (gridLines == 4) {
            // setting 3 highlights the fourth option
            ContextExtKt.setImageColorFilter(this, getGridIcon1(), getTextColor());
            ContextExtKt.setImageColorFilter(this, getGridIcon2(), getTextColor());
            ContextExtKt.setImageColorFilter(this, getGridIcon3(), getTextColor());
            // Only the fourth icon takes the selected colour in this branch, so stored value 4
            // marks the fourth option.
            ContextExtKt.setImageColorFilter(this, getGridIcon4(), getSelectedColor());
            ContextExtKt.setBackgroundRes(this, getGridLayout1(), getComponentUnSelectBackground());
            ContextExtKt.setBackgroundRes(this, getGridLayout2(), getComponentUnSelectBackground());
            ContextExtKt.setBackgroundRes(this, getGridLayout3(), getComponentUnSelectBackground());
            ContextExtKt.setBackgroundRes(this, getGridLayout4(), getComponentSelectBackground());
            ContextExtKt.setImageRes(this, getRoundIcon1(), getComponentUnSelectRound());
            ContextExtKt.setImageRes(this, getRoundIcon2(), getComponentUnSelectRound());
            ContextExtKt.setImageRes(this, getRoundIcon3(), getComponentUnSelectRound());
            ContextExtKt.setImageRes(this, getRoundIcon4(), getComponentSelectRound());
        } else if (gridLines == 3) {
            // setting 4 highlights the third option
            ContextExtKt.setImageColorFilter(this, getGridIcon1(), getTextColor());
            ContextExtKt.setImageColorFilter(this, getGridIcon2(), getTextColor());
            // Here only the third icon, layout and marker get the selected resources, so stored
            // value 3 marks the third option.
            ContextExtKt.setImageColorFilter(this, getGridIcon3(), getSelectedColor());
            ContextExtKt.setImageColorFilter(this, getGridIcon4(), getTextColor());
            ContextExtKt.setBackgroundRes(this, getGridLayout1(), getComponentUnSelectBackground());
            ContextExtKt.setBackgroundRes(this, getGridLayout2(), getComponentUnSelectBackground());
            ContextExtKt.setBackgroundRes(this, getGridLayout3(), getComponentSelectBackground());
            ContextExtKt.setBackgroundRes(this, getGridLayout4(), getComponentUnSelectBackground());
            ContextExtKt.setImageRes(this, getRoundIcon1(), getComponentUnSelectRound());
            ContextExtKt.setImageRes(this, getRoundIcon2(), getComponentUnSelectRound());
            ContextExtKt.setImageRes(this, getRoundIcon3(), getComponentSelectRound());
            ContextExtKt.setImageRes(this, getRoundIcon4(), getComponentUnSelectRound());
        }
    }

    /**
     * Paints the root background, back button, title, labels and subtitle in the current theme
     * colours, then calls applyGridSelection last so the highlight is laid over the plain colours.
     * Only icons one and two get the text colour here. Icons three and four are coloured only by
     * applyGridSelection, so they keep their previous filter when the stored value is outside 1 to
     * 4.
     */
    public final void applyTheme() {
        Object value = rootLayout.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        ContextExtKt.setBackgroundColorRes(this, (LinearLayout) value, getScreenBackgroundColor());
        Object value2 = backButton.getValue();
        Intrinsics.checkNotNullExpressionValue(value2, "getValue(...)");
        ContextExtKt.setImageColorFilter(this, (ImageView) value2, getTextColor());
        ContextExtKt.setImageColorFilter(this, getGridIcon1(), getTextColor());
        ContextExtKt.setImageColorFilter(this, getGridIcon2(), getTextColor());
        Object value3 = sectionTitle.getValue();
        Intrinsics.checkNotNullExpressionValue(value3, "getValue(...)");
        ContextExtKt.setTextColorRes(this, (TextView) value3, getTextColor());
        Object value4 = labelText1.getValue();
        Intrinsics.checkNotNullExpressionValue(value4, "getValue(...)");
        ContextExtKt.setTextColorRes(this, (TextView) value4, getTextColor());
        Object value5 = labelText2.getValue();
        Intrinsics.checkNotNullExpressionValue(value5, "getValue(...)");
        ContextExtKt.setTextColorRes(this, (TextView) value5, getTextColor());
        Object value6 = labelText3.getValue();
        Intrinsics.checkNotNullExpressionValue(value6, "getValue(...)");
        ContextExtKt.setTextColorRes(this, (TextView) value6, getTextColor());
        Object value7 = labelText4.getValue();
        Intrinsics.checkNotNullExpressionValue(value7, "getValue(...)");
        ContextExtKt.setTextColorRes(this, (TextView) value7, getTextColor());
        Object value8 = subtitleText.getValue();
        Intrinsics.checkNotNullExpressionValue(value8, "getValue(...)");
        // The subtitle uses the sub-title colour, not the text colour used for the section title
        // and the four labels.
        ContextExtKt.setTextColorRes(this, (TextView) value8, getComponentSubTitleColor());
        // This must stay the final step. If it ran earlier, the text-colour filters set above on
        // icons one and two would overwrite a selected colour, so stored value 1 or 2 would lose
        // its icon highlight.
        applyGridSelection();
    }
}
