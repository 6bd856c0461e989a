/*
 * Backs a settings screen for the photo watermark: text size, text colour, text style, time and
 * date stamp formats, and three on/off switches, all read through the SettingsStore returned by
 * getConfig(). Views sit in lazy delegates that resolve on first read. onCreate sets the layout,
 * loads one of two native ad kinds, attaches listeners and fills labels and switch states.
 * onResume logs a screen view, applies theme colours, then redraws the time, date, size, colour
 * and style selections from stored preferences. A choice is shown by giving one row of a pair or
 * trio the "select" background and check image, and the others the "unselect" ones.
 */
package com.cylatro.hdcamera.activity.cam_setting_activity;

import kotlin.LazyKt;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.camera2.AdGate;
import callbacks.IndexedCallback;
import androidx.core.content.ContextCompat;
import nativeads.NativeAdLoader;
import app.prefs.SettingsStore;
import app.util.ContextExtKt;
import app.settings.WatermarkClickHandler;
import app.settings.WatermarkColorListener;
import app.settings.WatermarkControlFinder;
import app.settings.WatermarkSwitchListener;
import app.settings.WatermarkViewFinder;

import com.cylatro.hdcamera.otherModule.horizontalPicker.CustomNativeCamera;
import com.cylatro.hdcamera.util.BaseActivity;
import com.cylatro.hdcamera.util.Si;
import com.cylatro.hdcamera.views.colorseekbar.ColorSeekBar;
import com.cylatro.hdcamera.views.siswitch.SISwitch;
import com.cylatro.hdcamera.views.widget.RangeSeekBar;
import com.facebook.ads.NativeAdLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Each refresh method reads preferences afresh and rewrites the matching views, so any of them can
 * be called again after a preference changes. Every getConfig() result is passed through
 * Intrinsics.checkNotNull, so a null config throws instead of being skipped.
 */
public final class PhotoWatermarkActivity extends BaseActivity {
    public static final int DEFAULT_STATE = 0;
    /**
     * Each delegate holds a view of the screen, produced by a finder object on its first
     * getValue() and reused afterwards. Every read is followed by checkNotNullExpressionValue, so
     * a null result throws at that read rather than later.
     */
    public final Lazy backButton$delegate;
    public final Lazy titleText$delegate;
    public final Lazy fontLabel$delegate;
    public final Lazy sizeLabel$delegate;
    public final Lazy colorLabel$delegate;
    public final Lazy shadowSwitch$delegate;
    public final Lazy backgroundSwitch$delegate;
    public final Lazy outlineSwitch$delegate;
    public final Lazy previewText$delegate;
    public final Lazy sizeValueText$delegate;
    public final Lazy colorNameText$delegate;
    /**
     * The time and date rows work in pairs. A refresh method gives one row of each pair the select
     * background and the other the unselect one, and sets the paired check images to match.
     */
    public final Lazy time24HourOption$delegate;
    public final Lazy time12HourOption$delegate;
    public final Lazy dateYearFirstOption$delegate;
    public final Lazy dateDayFirstOption$delegate;
    /**
     * These four check images get getComponentSelectRound or getComponentUnSelectRound, always in
     * step with the option rows above.
     */
    public final Lazy time12HourCheck$delegate;
    public final Lazy time24HourCheck$delegate;
    public final Lazy dateYearFirstCheck$delegate;
    public final Lazy dateDayFirstCheck$delegate;
    public final Lazy bannerLayout$delegate;
    /**
     * The three style rows are read through getPlainStyleLayout, getShadowedStyleLayout and
     * getShadedBackgroundStyleLayout. Both onCreate and updateTextStyleSelection use these
     * getters.
     */
    public final Lazy plainStyleOption$delegate;
    public final Lazy shadowedStyleOption$delegate;
    public final Lazy shadedBackgroundStyleOption$delegate;
    /**
     * The style check images are marked by updateTextStyleSelection. The marked image is picked
     * per style there, so check that table before renaming or reordering these fields.
     */
    public final Lazy shadedStyleCheck$delegate;
    public final Lazy shadowedStyleCheck$delegate;
    public final Lazy plainStyleCheck$delegate;
    public final Lazy positionOptionOne$delegate;
    public final Lazy positionOptionTwo$delegate;
    public final Lazy positionOptionThree$delegate;
    public final Lazy fontOptionOne$delegate;
    public final Lazy fontOptionTwo$delegate;
    public final Lazy sectionOption$delegate;
    public final Lazy headingOne$delegate;
    public final Lazy headingTwo$delegate;
    public final Lazy labelFour$delegate;
    public final Lazy labelFive$delegate;
    public final Lazy labelSix$delegate;
    public final Lazy subTitleOne$delegate;
    public final Lazy subTitleTwo$delegate;
    public final Lazy subTitleThree$delegate;
    public final Lazy subTitleFour$delegate;
    public final Lazy sectionTwoOption$delegate;
    public final Lazy screenBackgroundLayout$delegate;
    public final Lazy valueLabelOne$delegate;
    public final Lazy valueLabelTwo$delegate;
    public final Lazy valueLabelThree$delegate;
    public final Lazy valueLabelFour$delegate;
    public final Lazy valueLabelFive$delegate;
    public final Lazy valueLabelSix$delegate;
    public final Lazy valueLabelSeven$delegate;
    public final Lazy colorPickerIcon$delegate;
    public final Lazy visibilityOptionLayout$delegate;
    /**
     * The range seek bar reflects the stored text size. The colour seek bar reflects the stored
     * text colour. Both are set in updateSeekBarAndVisibility.
     */
    public final Lazy textSizeSeekBar$delegate;
    public final Lazy textColorSeekBar$delegate;
    public Dialog dialog;
    /**
     * Holds the last result of updateSeekBarAndVisibility: true when at least one of the custom,
     * time or date watermark flags was on at that call, false otherwise.
     */
    public boolean hasCustomStyle;

    /**
     * Only builds the lazy wrappers; no view is looked up here. Each finder gets this activity and
     * an index, and the two finder classes use separate index sets. For example, index 22 yields
     * fontLabel through WatermarkViewFinder but previewText through WatermarkControlFinder, so an
     * index means nothing without its finder class. In this class the first reads happen in
     * onCreate after setContentView.
     */
    public PhotoWatermarkActivity() {
        this.backButton$delegate = LazyKt.lazy(new WatermarkViewFinder(this, 0));
        this.titleText$delegate = LazyKt.lazy(new WatermarkViewFinder(this, 11));
        this.fontLabel$delegate = LazyKt.lazy(new WatermarkViewFinder(this, 22));
        this.sizeLabel$delegate = LazyKt.lazy(new WatermarkControlFinder(this, 3));
        this.colorLabel$delegate = LazyKt.lazy(new WatermarkControlFinder(this, 14));
        this.shadowSwitch$delegate = LazyKt.lazy(new WatermarkControlFinder(this, 19));
        this.backgroundSwitch$delegate = LazyKt.lazy(new WatermarkControlFinder(this, 20));
        this.outlineSwitch$delegate = LazyKt.lazy(new WatermarkControlFinder(this, 21));
        this.previewText$delegate = LazyKt.lazy(new WatermarkControlFinder(this, 22));
        this.sizeValueText$delegate = LazyKt.lazy(new WatermarkControlFinder(this, 23));
        this.colorNameText$delegate = LazyKt.lazy(new WatermarkViewFinder(this, 1));
        this.time24HourOption$delegate = LazyKt.lazy(new WatermarkViewFinder(this, 2));
        this.time12HourOption$delegate = LazyKt.lazy(new WatermarkViewFinder(this, 3));
        this.dateYearFirstOption$delegate = LazyKt.lazy(new WatermarkViewFinder(this, 4));
        this.dateDayFirstOption$delegate = LazyKt.lazy(new WatermarkViewFinder(this, 5));
        this.time12HourCheck$delegate = LazyKt.lazy(new WatermarkViewFinder(this, 6));
        this.time24HourCheck$delegate = LazyKt.lazy(new WatermarkViewFinder(this, 7));
        this.dateYearFirstCheck$delegate = LazyKt.lazy(new WatermarkViewFinder(this, 8));
        this.dateDayFirstCheck$delegate = LazyKt.lazy(new WatermarkViewFinder(this, 9));
        this.bannerLayout$delegate = LazyKt.lazy(new WatermarkViewFinder(this, 10));
        this.plainStyleOption$delegate = LazyKt.lazy(new WatermarkViewFinder(this, 12));
        this.shadowedStyleOption$delegate = LazyKt.lazy(new WatermarkViewFinder(this, 13));
        this.shadedBackgroundStyleOption$delegate = LazyKt.lazy(new WatermarkViewFinder(this, 14));
        this.shadedStyleCheck$delegate = LazyKt.lazy(new WatermarkViewFinder(this, 15));
        this.shadowedStyleCheck$delegate = LazyKt.lazy(new WatermarkViewFinder(this, 16));
        this.plainStyleCheck$delegate = LazyKt.lazy(new WatermarkViewFinder(this, 17));
        this.positionOptionOne$delegate = LazyKt.lazy(new WatermarkViewFinder(this, 18));
        this.positionOptionTwo$delegate = LazyKt.lazy(new WatermarkViewFinder(this, 19));
        this.positionOptionThree$delegate = LazyKt.lazy(new WatermarkViewFinder(this, 20));
        this.fontOptionOne$delegate = LazyKt.lazy(new WatermarkViewFinder(this, 21));
        this.fontOptionTwo$delegate = LazyKt.lazy(new WatermarkViewFinder(this, 23));
        this.sectionOption$delegate = LazyKt.lazy(new WatermarkViewFinder(this, 24));
        this.headingOne$delegate = LazyKt.lazy(new WatermarkViewFinder(this, 25));
        this.headingTwo$delegate = LazyKt.lazy(new WatermarkViewFinder(this, 26));
        this.labelFour$delegate = LazyKt.lazy(new WatermarkViewFinder(this, 27));
        this.labelFive$delegate = LazyKt.lazy(new WatermarkViewFinder(this, 28));
        this.labelSix$delegate = LazyKt.lazy(new WatermarkViewFinder(this, 29));
        // The WatermarkControlFinder indices 0 to 23 each appear once across these fields, as do
        // the WatermarkViewFinder indices 0 to 29 above. Reusing an index would make two fields
        // resolve through the same finder index.
        this.subTitleOne$delegate = LazyKt.lazy(new WatermarkControlFinder(this, 0));
        this.subTitleTwo$delegate = LazyKt.lazy(new WatermarkControlFinder(this, 1));
        this.subTitleThree$delegate = LazyKt.lazy(new WatermarkControlFinder(this, 2));
        this.subTitleFour$delegate = LazyKt.lazy(new WatermarkControlFinder(this, 4));
        this.sectionTwoOption$delegate = LazyKt.lazy(new WatermarkControlFinder(this, 5));
        this.screenBackgroundLayout$delegate = LazyKt.lazy(new WatermarkControlFinder(this, 6));
        this.valueLabelOne$delegate = LazyKt.lazy(new WatermarkControlFinder(this, 7));
        this.valueLabelTwo$delegate = LazyKt.lazy(new WatermarkControlFinder(this, 8));
        this.valueLabelThree$delegate = LazyKt.lazy(new WatermarkControlFinder(this, 9));
        this.valueLabelFour$delegate = LazyKt.lazy(new WatermarkControlFinder(this, 10));
        this.valueLabelFive$delegate = LazyKt.lazy(new WatermarkControlFinder(this, 11));
        this.valueLabelSix$delegate = LazyKt.lazy(new WatermarkControlFinder(this, 12));
        this.valueLabelSeven$delegate = LazyKt.lazy(new WatermarkControlFinder(this, 13));
        this.colorPickerIcon$delegate = LazyKt.lazy(new WatermarkControlFinder(this, 15));
        this.visibilityOptionLayout$delegate = LazyKt.lazy(new WatermarkControlFinder(this, 16));
        this.textSizeSeekBar$delegate = LazyKt.lazy(new WatermarkControlFinder(this, 17));
        this.textColorSeekBar$delegate = LazyKt.lazy(new WatermarkControlFinder(this, 18));
    }

    /**
     * Refreshes the size seek bar, then the colour and style rows, then the visibility layout, and
     * finally records hasCustomStyle. onResume counts on this method for the colour and style
     * refresh, since it does not call those two itself.
     */
    public final void updateSeekBarAndVisibility() {
        Object value = this.textSizeSeekBar$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        RangeSeekBar rangeSeekBar = (RangeSeekBar) value;
        SettingsStore config = getConfig();
        Intrinsics.checkNotNull(config);
        // Text size is read from cameraPrefs, while colour and style below come from settingPrefs.
        // A writer for a key must use the same store, or this screen keeps showing the default (15
        // for size).
        int textSize = config.cameraPrefs.getInt("custom_text_size", 15);
        // Map the stored text size onto the seek bar position
        float progress = 0.0f;
        // Only five sizes are recognised: 15, 20, 30, 40 and 45 map to 0, 25, 50, 75 and 100. For
        // example, a stored 40 fails the 15, 20 and 30 tests and sets 75. Any other value, such as
        // 25, matches no branch and leaves progress at 0, the same as size 15.
        if (textSize != 15) {
            if (textSize != 20) {
                if (textSize != 30) {
                    if (textSize != 40) {
                        if (textSize == 45) {
                            progress = 100.0f;
                        }
                    } else {
                        progress = 75.0f;
                    }
                } else {
                    progress = 50.0f;
                }
            } else {
                progress = 25.0f;
            }
        }
        // The progress is set directly from preferences. Whether this also fires the range
        // listener attached in onCreate depends on RangeSeekBar.
        rangeSeekBar.setProgress(progress);
        // These two calls come after the seek bar update and before the visibility check. Neither
        // reads anything computed here, so they could move, but removing them would leave colour
        // and style unrefreshed on resume.
        updateTextColor();
        updateTextStyleSelection();
        boolean anyStyleOn;
        SettingsStore config2 = getConfig();
        Intrinsics.checkNotNull(config2);
        // The three flags are tested in order (custom, then time, then date), and testing stops at
        // the first true one. The date flag is read only when the other two are false.
        if (config2.isCustomWatermark()) {
            anyStyleOn = true;
        } else {
            SettingsStore config3 = getConfig();
            Intrinsics.checkNotNull(config3);
            if (config3.isTimeWatermark()) {
                anyStyleOn = true;
            } else {
                SettingsStore config4 = getConfig();
                Intrinsics.checkNotNull(config4);
                anyStyleOn = config4.isDateWatermark();
            }
        }
        // If any flag is on, visibilityOptionLayout goes to setVisible; if all three are off, it
        // goes to setGone.
        if (anyStyleOn) {
            Object value2 = this.visibilityOptionLayout$delegate.getValue();
            Intrinsics.checkNotNullExpressionValue(value2, "getValue(...)");
            setVisible((LinearLayout) value2);
        } else {
            Object value3 = this.visibilityOptionLayout$delegate.getValue();
            Intrinsics.checkNotNullExpressionValue(value3, "getValue(...)");
            setGone((LinearLayout) value3);
        }
        // Stored after the layout change, so the field always matches the visibility this call
        // chose.
        this.hasCustomStyle = anyStyleOn;
    }

    /**
     * Draws the time-format pair from the string returned by Si.getTimeStampFormat. Only two exact
     * strings are handled. Any other value, including null (Intrinsics.areEqual accepts null),
     * leaves both rows and checks as they were.
     */
    public final void updateTimeFormatSelection() {
        String timeStampFormat = Si.getTimeStampFormat(this);
        // For "hh:mm:ss a", the row in time24HourOption gets the select background and the image
        // in time12HourCheck gets the select round. The other row and image get the unselect
        // resources.
        if (Intrinsics.areEqual(timeStampFormat, "hh:mm:ss a")) {
            Object value = this.time24HourOption$delegate.getValue();
            Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
            ContextExtKt.setBackgroundDrawable(this, (LinearLayout) value, getComponentSelectBackground());
            Object value2 = this.time12HourOption$delegate.getValue();
            Intrinsics.checkNotNullExpressionValue(value2, "getValue(...)");
            ContextExtKt.setBackgroundDrawable(this, (LinearLayout) value2, getComponentUnSelectBackgroundNew());
            Object value3 = this.time12HourCheck$delegate.getValue();
            Intrinsics.checkNotNullExpressionValue(value3, "getValue(...)");
            ContextExtKt.setImageRes(this, (ImageView) value3, getComponentSelectRound());
            Object value4 = this.time24HourCheck$delegate.getValue();
            Intrinsics.checkNotNullExpressionValue(value4, "getValue(...)");
            ContextExtKt.setImageRes(this, (ImageView) value4, getComponentUnSelectRound());
            return;
        }
        // For "HH:mm:ss", the assignments from the branch above are reversed: time12HourOption and
        // time24HourCheck get the select resources.
        if (Intrinsics.areEqual(timeStampFormat, "HH:mm:ss")) {
            Object value5 = this.time24HourOption$delegate.getValue();
            Intrinsics.checkNotNullExpressionValue(value5, "getValue(...)");
            ContextExtKt.setBackgroundDrawable(this, (LinearLayout) value5, getComponentUnSelectBackgroundNew());
            Object value6 = this.time12HourOption$delegate.getValue();
            Intrinsics.checkNotNullExpressionValue(value6, "getValue(...)");
            ContextExtKt.setBackgroundDrawable(this, (LinearLayout) value6, getComponentSelectBackground());
            Object value7 = this.time12HourCheck$delegate.getValue();
            Intrinsics.checkNotNullExpressionValue(value7, "getValue(...)");
            ContextExtKt.setImageRes(this, (ImageView) value7, getComponentUnSelectRound());
            Object value8 = this.time24HourCheck$delegate.getValue();
            Intrinsics.checkNotNullExpressionValue(value8, "getValue(...)");
            ContextExtKt.setImageRes(this, (ImageView) value8, getComponentSelectRound());
        }
    }

    /**
     * The icon tint and the colour seek bar get the same stored value, so the two always agree
     * after this call.
     */
    public final void updateTextColor() {
        Object value = this.colorPickerIcon$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        ImageView imageView = (ImageView) value;
        SettingsStore config = getConfig();
        Intrinsics.checkNotNull(config);
        // The default colour appears twice, here and in the seek bar call below. Both reads must
        // keep the same key, store (settingPrefs) and default, or a missing preference would show
        // two different colours.
        setColorFilter1(this, imageView, config.settingPrefs.getInt("custom_text_color", -73449));
        Object value2 = this.textColorSeekBar$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value2, "getValue(...)");
        ColorSeekBar colorSeekBar = (ColorSeekBar) value2;
        SettingsStore config2 = getConfig();
        Intrinsics.checkNotNull(config2);
        // Whether setting the colour here fires the listener attached in onCreate depends on
        // ColorSeekBar.
        colorSeekBar.setColor(config2.settingPrefs.getInt("custom_text_color", -73449));
    }

    /**
     * Redraws the three style rows from "custom_text_style" in settingPrefs. "Plain" is used when
     * the key is missing. A stored string matching none of the three names changes nothing.
     */
    public final void updateTextStyleSelection() {
        SettingsStore config = getConfig();
        Intrinsics.checkNotNull(config);
        String string = config.settingPrefs.getString("custom_text_style", "Plain");
        Intrinsics.checkNotNull(string);
        // The hash picks a case and equals then confirms it, so a different string with a
        // colliding hash returns without touching any view. Each matched branch sets all three
        // rows and all three checks, so no stale selection survives.
        switch (string.hashCode()) {
            case -691723809:
                // "Shadowed" gives the shadowed row the select background and marks
                // shadowedStyleCheck.
                if (string.equals("Shadowed")) {
                    ContextExtKt.setBackgroundDrawable(this, getPlainStyleLayout(), getComponentUnSelectBackgroundNew());
                    ContextExtKt.setBackgroundDrawable(this, getShadowedStyleLayout(), getComponentSelectBackground());
                    ContextExtKt.setBackgroundDrawable(this, getShadedBackgroundStyleLayout(), getComponentUnSelectBackgroundNew());
                    Object value = this.shadedStyleCheck$delegate.getValue();
                    Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
                    ContextExtKt.setImageRes(this, (ImageView) value, getComponentUnSelectRound());
                    Object value2 = this.shadowedStyleCheck$delegate.getValue();
                    Intrinsics.checkNotNullExpressionValue(value2, "getValue(...)");
                    ContextExtKt.setImageRes(this, (ImageView) value2, getComponentSelectRound());
                    Object value3 = this.plainStyleCheck$delegate.getValue();
                    Intrinsics.checkNotNullExpressionValue(value3, "getValue(...)");
                    ContextExtKt.setImageRes(this, (ImageView) value3, getComponentUnSelectRound());
                    return;
                }
                return;
            case 77195690:
                // "Plain" gives the plain row the select background, but the image marked is
                // shadedStyleCheck, while plainStyleCheck and shadowedStyleCheck get the unselect
                // round.
                if (string.equals("Plain")) {
                    ContextExtKt.setBackgroundDrawable(this, getPlainStyleLayout(), getComponentSelectBackground());
                    ContextExtKt.setBackgroundDrawable(this, getShadowedStyleLayout(), getComponentUnSelectBackgroundNew());
                    ContextExtKt.setBackgroundDrawable(this, getShadedBackgroundStyleLayout(), getComponentUnSelectBackgroundNew());
                    Object value4 = this.shadedStyleCheck$delegate.getValue();
                    Intrinsics.checkNotNullExpressionValue(value4, "getValue(...)");
                    ContextExtKt.setImageRes(this, (ImageView) value4, getComponentSelectRound());
                    Object value5 = this.shadowedStyleCheck$delegate.getValue();
                    Intrinsics.checkNotNullExpressionValue(value5, "getValue(...)");
                    ContextExtKt.setImageRes(this, (ImageView) value5, getComponentUnSelectRound());
                    Object value6 = this.plainStyleCheck$delegate.getValue();
                    Intrinsics.checkNotNullExpressionValue(value6, "getValue(...)");
                    ContextExtKt.setImageRes(this, (ImageView) value6, getComponentUnSelectRound());
                    return;
                }
                return;
            case 2036332791:
                // "Shaded background" gives the shaded-background row the select background and
                // marks plainStyleCheck.
                if (string.equals("Shaded background")) {
                    ContextExtKt.setBackgroundDrawable(this, getPlainStyleLayout(), getComponentUnSelectBackgroundNew());
                    ContextExtKt.setBackgroundDrawable(this, getShadowedStyleLayout(), getComponentUnSelectBackgroundNew());
                    ContextExtKt.setBackgroundDrawable(this, getShadedBackgroundStyleLayout(), getComponentSelectBackground());
                    Object value7 = this.shadedStyleCheck$delegate.getValue();
                    Intrinsics.checkNotNullExpressionValue(value7, "getValue(...)");
                    ContextExtKt.setImageRes(this, (ImageView) value7, getComponentUnSelectRound());
                    Object value8 = this.shadowedStyleCheck$delegate.getValue();
                    Intrinsics.checkNotNullExpressionValue(value8, "getValue(...)");
                    ContextExtKt.setImageRes(this, (ImageView) value8, getComponentUnSelectRound());
                    Object value9 = this.plainStyleCheck$delegate.getValue();
                    Intrinsics.checkNotNullExpressionValue(value9, "getValue(...)");
                    ContextExtKt.setImageRes(this, (ImageView) value9, getComponentSelectRound());
                    return;
                }
                return;
            // Any unrecognised style falls here and leaves the previous drawing in place.
            default:
                return;
        }
    }

    /**
     * Sets only the track colour for the given state: the checked colour when checked, otherwise
     * the unchecked colour. The colour for the other state stays whatever it was before. A null
     * switch throws NullPointerException.
     */
    public final void updateSwitchColor(SISwitch toggle, boolean checked) {
        if (checked) {
            Intrinsics.checkNotNull(toggle);
            // The checked colour is always the orange resource. The unchecked colour comes from
            // the inherited getSwitchTrackColor.
            toggle.setSwitchBkgCheckedColor(ContextCompat.getColor(this, com.cylatro.hdcamera.R.color.orange));
        } else {
            Intrinsics.checkNotNull(toggle);
            toggle.setSwitchBkgNotCheckedColor(ContextCompat.getColor(this, getSwitchTrackColor()));
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before any delegate is read, because the finders resolve views only on first
        // getValue.
        setContentView(com.cylatro.hdcamera.R.layout.activity_photo_watermark);
        setStatusBarSomeScreen();
        // Exactly one ad path runs. If AdGate.isGoogleAds() is true, CustomNativeCamera fills the
        // framSmall frame inside rlBanner. Otherwise NativeAdLoader loads into relFasBanner,
        // framefbattach and nativelayfbsLayout. Each path uses its own container ids.
        if (AdGate.isGoogleAds()) {
            CustomNativeCamera.fillFrameWithCustomSmall(this, (FrameLayout) findViewById(com.cylatro.hdcamera.R.id.framSmall), (RelativeLayout) findViewById(com.cylatro.hdcamera.R.id.rlBanner), 1, false);
        } else {
            NativeAdLoader.getInstance().loadNativeAd(this, (RelativeLayout) findViewById(com.cylatro.hdcamera.R.id.relFasBanner), (FrameLayout) findViewById(com.cylatro.hdcamera.R.id.framefbattach), (NativeAdLayout) findViewById(com.cylatro.hdcamera.R.id.nativelayfbsLayout));
        }
        // Every click handler is a WatermarkClickHandler built with this activity and an index,
        // and the index alone tells one handler from another. Changing an index here changes which
        // action a row triggers.
        Object value = this.backButton$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        ((ImageView) value).setOnClickListener(new WatermarkClickHandler(this, 0));
        // The switches get WatermarkSwitchListener indices 0, 1 and 2 in this order:
        // outlineSwitch, shadowSwitch, backgroundSwitch. This pairing differs from the field order
        // above.
        Object value2 = this.outlineSwitch$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value2, "getValue(...)");
        ((SISwitch) value2).addOnCheckedListener(new WatermarkSwitchListener(this, 0));
        Object value3 = this.time24HourOption$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value3, "getValue(...)");
        ((LinearLayout) value3).setOnClickListener(new WatermarkClickHandler(this, 8));
        Object value4 = this.time12HourOption$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value4, "getValue(...)");
        ((LinearLayout) value4).setOnClickListener(new WatermarkClickHandler(this, 10));
        Object value5 = this.shadowSwitch$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value5, "getValue(...)");
        ((SISwitch) value5).addOnCheckedListener(new WatermarkSwitchListener(this, 1));
        Object value6 = this.backgroundSwitch$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value6, "getValue(...)");
        ((SISwitch) value6).addOnCheckedListener(new WatermarkSwitchListener(this, 2));
        Object value7 = this.dateYearFirstOption$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value7, "getValue(...)");
        ((LinearLayout) value7).setOnClickListener(new WatermarkClickHandler(this, 1));
        Object value8 = this.dateDayFirstOption$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value8, "getValue(...)");
        ((LinearLayout) value8).setOnClickListener(new WatermarkClickHandler(this, 2));
        Object value9 = this.bannerLayout$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value9, "getValue(...)");
        ((RelativeLayout) value9).setOnClickListener(new WatermarkClickHandler(this, 3));
        Object value10 = this.colorPickerIcon$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value10, "getValue(...)");
        ((ImageView) value10).setOnClickListener(new WatermarkClickHandler(this, 4));
        // The three style rows take click indices 5, 6 and 7. The two time rows took 8 and 10, and
        // the date rows 1 and 2.
        getPlainStyleLayout().setOnClickListener(new WatermarkClickHandler(this, 5));
        getShadowedStyleLayout().setOnClickListener(new WatermarkClickHandler(this, 6));
        getShadedBackgroundStyleLayout().setOnClickListener(new WatermarkClickHandler(this, 7));
        // The size seek bar listener is an IndexedCallback built with index 25 and this activity.
        // The colour seek bar gets a WatermarkColorListener bound to this activity.
        Object value11 = this.textSizeSeekBar$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value11, "getValue(...)");
        ((RangeSeekBar) value11).setOnRangeChangedListener(new IndexedCallback(25, this));
        Object value12 = this.textColorSeekBar$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value12, "getValue(...)");
        ((ColorSeekBar) value12).setOnColorChangeListener(new WatermarkColorListener(this));
        // Fills texts and switch states only. The time, date, size, colour and style selections
        // are drawn later in onResume, which Android calls after onCreate on every return to the
        // foreground.
        updateLabelsAndSwitches();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Logging is wrapped so that any exception from building the bundle or from
        // FirebaseAnalytics is swallowed, and the refresh below still runs.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "PhotoWatermarkActivity");
            bundle.putString("screen_class", "PhotoWatermarkActivity");
            FirebaseAnalytics.getInstance(this).logEvent("screen_view", bundle);
        } catch (Exception unused) {
        }
        SettingsStore config = getConfig();
        Intrinsics.checkNotNull(config);
        // In day/night mode the three position rows get white_10 and the font rows get white_15.
        // Otherwise both groups get plain white.
        int positionRowTint = config.isDayNight() ? com.cylatro.hdcamera.R.color.white_10 : com.cylatro.hdcamera.R.color.white;
        SettingsStore config2 = getConfig();
        Intrinsics.checkNotNull(config2);
        int fontRowTint = config2.isDayNight() ? com.cylatro.hdcamera.R.color.white_15 : com.cylatro.hdcamera.R.color.white;
        SettingsStore config3 = getConfig();
        Intrinsics.checkNotNull(config3);
        config3.isDayNight();
        // The screen background and the back-button tint come from inherited theme getters, so
        // they follow whichever theme those getters report on this resume.
        Object value = this.screenBackgroundLayout$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        ContextExtKt.setBackgroundColorRes(this, (LinearLayout) value, getScreenBackgroundColor());
        Object value2 = this.backButton$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value2, "getValue(...)");
        ContextExtKt.setImageTintRes(this, (ImageView) value2, getTextColor());
        Object value3 = this.positionOptionOne$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value3, "getValue(...)");
        ContextExtKt.setBackgroundTintRes(this, (LinearLayout) value3, positionRowTint);
        Object value4 = this.positionOptionTwo$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value4, "getValue(...)");
        ContextExtKt.setBackgroundTintRes(this, (LinearLayout) value4, positionRowTint);
        Object value5 = this.positionOptionThree$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value5, "getValue(...)");
        ContextExtKt.setBackgroundTintRes(this, (LinearLayout) value5, positionRowTint);
        Object value6 = this.fontOptionOne$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value6, "getValue(...)");
        ContextExtKt.setBackgroundTintRes(this, (LinearLayout) value6, fontRowTint);
        Object value7 = this.fontOptionTwo$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value7, "getValue(...)");
        ContextExtKt.setBackgroundTintRes(this, (LinearLayout) value7, fontRowTint);
        // sectionOption gets the font-row tint first and then the unselect background drawable.
        // Both calls target the same view, so reordering them can change what is drawn.
        Object value8 = this.sectionOption$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value8, "getValue(...)");
        ContextExtKt.setBackgroundTintRes(this, (LinearLayout) value8, fontRowTint);
        Object value9 = this.sectionOption$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value9, "getValue(...)");
        ContextExtKt.setBackgroundDrawable(this, (LinearLayout) value9, getComponentUnSelectBackgroundNew());
        Object value10 = this.sectionTwoOption$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value10, "getValue(...)");
        ContextExtKt.setBackgroundDrawable(this, (LinearLayout) value10, getComponentUnSelectBackgroundNew());
        Object value11 = this.headingOne$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value11, "getValue(...)");
        ContextExtKt.setTextColorRes(this, (TextView) value11, getComponentHeadingColor());
        Object value12 = this.headingTwo$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value12, "getValue(...)");
        ContextExtKt.setTextColorRes(this, (TextView) value12, getComponentHeadingColor());
        Object value13 = this.titleText$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value13, "getValue(...)");
        ContextExtKt.setTextColorRes(this, (TextView) value13, getTextColor());
        // All of these labels get getTextColor. The two headings above use
        // getComponentHeadingColor and the four subtitles below use getComponentSubTitleColor, so
        // moving a label between groups changes its colour.
        Object value14 = this.valueLabelOne$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value14, "getValue(...)");
        ContextExtKt.setTextColorRes(this, (TextView) value14, getTextColor());
        Object value15 = this.fontLabel$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value15, "getValue(...)");
        ContextExtKt.setTextColorRes(this, (TextView) value15, getTextColor());
        Object value16 = this.sizeLabel$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value16, "getValue(...)");
        ContextExtKt.setTextColorRes(this, (TextView) value16, getTextColor());
        Object value17 = this.colorLabel$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value17, "getValue(...)");
        ContextExtKt.setTextColorRes(this, (TextView) value17, getTextColor());
        Object value18 = this.previewText$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value18, "getValue(...)");
        ContextExtKt.setTextColorRes(this, (TextView) value18, getTextColor());
        Object value19 = this.labelSix$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value19, "getValue(...)");
        ContextExtKt.setTextColorRes(this, (TextView) value19, getTextColor());
        Object value20 = this.valueLabelThree$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value20, "getValue(...)");
        ContextExtKt.setTextColorRes(this, (TextView) value20, getTextColor());
        Object value21 = this.valueLabelTwo$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value21, "getValue(...)");
        ContextExtKt.setTextColorRes(this, (TextView) value21, getTextColor());
        Object value22 = this.valueLabelFour$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value22, "getValue(...)");
        ContextExtKt.setTextColorRes(this, (TextView) value22, getTextColor());
        Object value23 = this.labelFour$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value23, "getValue(...)");
        ContextExtKt.setTextColorRes(this, (TextView) value23, getTextColor());
        Object value24 = this.valueLabelFive$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value24, "getValue(...)");
        ContextExtKt.setTextColorRes(this, (TextView) value24, getTextColor());
        Object value25 = this.labelFive$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value25, "getValue(...)");
        ContextExtKt.setTextColorRes(this, (TextView) value25, getTextColor());
        Object value26 = this.valueLabelSix$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value26, "getValue(...)");
        ContextExtKt.setTextColorRes(this, (TextView) value26, getTextColor());
        Object value27 = this.valueLabelSeven$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value27, "getValue(...)");
        ContextExtKt.setTextColorRes(this, (TextView) value27, getTextColor());
        Object value28 = this.subTitleOne$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value28, "getValue(...)");
        ContextExtKt.setTextColorRes(this, (TextView) value28, getComponentSubTitleColor());
        Object value29 = this.subTitleTwo$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value29, "getValue(...)");
        ContextExtKt.setTextColorRes(this, (TextView) value29, getComponentSubTitleColor());
        Object value30 = this.subTitleThree$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value30, "getValue(...)");
        ContextExtKt.setTextColorRes(this, (TextView) value30, getComponentSubTitleColor());
        Object value31 = this.subTitleFour$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value31, "getValue(...)");
        ContextExtKt.setTextColorRes(this, (TextView) value31, getComponentSubTitleColor());
        // The selection redraws come last, after the theme colours. updateSeekBarAndVisibility
        // also refreshes the colour and style rows.
        updateTimeFormatSelection();
        updateDateFormatSelection();
        updateSeekBarAndVisibility();
    }

    /**
     * Returns the lazily resolved plain-style row, throwing if the lookup yielded null. The two
     * getters below work the same way.
     */
    public final LinearLayout getPlainStyleLayout() {
        Object value = this.plainStyleOption$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (LinearLayout) value;
    }

    public final LinearLayout getShadedBackgroundStyleLayout() {
        Object value = this.shadedBackgroundStyleOption$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (LinearLayout) value;
    }

    public final LinearLayout getShadowedStyleLayout() {
        Object value = this.shadowedStyleOption$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (LinearLayout) value;
    }

    /**
     * Copies stored values into the preview, size and colour-name texts, then checks each switch
     * and colours its track. It runs once from onCreate, not on resume.
     */
    public final void updateLabelsAndSwitches() {
        Object value = this.previewText$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        TextView textView = (TextView) value;
        SettingsStore config = getConfig();
        Intrinsics.checkNotNull(config);
        textView.setText(config.getCustomText());
        Object value2 = this.sizeValueText$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value2, "getValue(...)");
        TextView textView2 = (TextView) value2;
        SettingsStore config2 = getConfig();
        Intrinsics.checkNotNull(config2);
        // The size is shown as its decimal integer; with no stored value it reads "15". Like the
        // seek bar, it reads cameraPrefs.
        textView2.setText(String.valueOf(config2.cameraPrefs.getInt("custom_text_size", 15)));
        Object value3 = this.colorNameText$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value3, "getValue(...)");
        TextView textView3 = (TextView) value3;
        SettingsStore config3 = getConfig();
        Intrinsics.checkNotNull(config3);
        // The colour name is stored separately from the numeric colour under
        // "custom_text_color_string", with default "White". Both keys must be updated together or
        // the label and icon can disagree.
        String string = config3.settingPrefs.getString("custom_text_color_string", "White");
        Intrinsics.checkNotNull(string);
        textView3.setText(string);
        // Switch-to-flag pairing: shadowSwitch shows isCustomWatermark, backgroundSwitch shows
        // isDateWatermark and outlineSwitch shows isTimeWatermark. These are the same three flags
        // that decide visibility in updateSeekBarAndVisibility.
        Object value4 = this.shadowSwitch$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value4, "getValue(...)");
        SISwitch sISwitch = (SISwitch) value4;
        SettingsStore config4 = getConfig();
        Intrinsics.checkNotNull(config4);
        // setChecked runs before updateSwitchColor. updateSwitchColor sets only the colour slot
        // for the current state, so the other slot keeps its earlier value.
        sISwitch.setChecked(config4.isCustomWatermark());
        Object value5 = this.shadowSwitch$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value5, "getValue(...)");
        SISwitch sISwitch2 = (SISwitch) value5;
        SettingsStore config5 = getConfig();
        Intrinsics.checkNotNull(config5);
        updateSwitchColor(sISwitch2, config5.isCustomWatermark());
        Object value6 = this.backgroundSwitch$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value6, "getValue(...)");
        SISwitch sISwitch3 = (SISwitch) value6;
        SettingsStore config6 = getConfig();
        Intrinsics.checkNotNull(config6);
        sISwitch3.setChecked(config6.isDateWatermark());
        Object value7 = this.backgroundSwitch$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value7, "getValue(...)");
        SISwitch sISwitch4 = (SISwitch) value7;
        SettingsStore config7 = getConfig();
        Intrinsics.checkNotNull(config7);
        updateSwitchColor(sISwitch4, config7.isDateWatermark());
        Object value8 = this.outlineSwitch$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value8, "getValue(...)");
        SISwitch sISwitch5 = (SISwitch) value8;
        SettingsStore config8 = getConfig();
        Intrinsics.checkNotNull(config8);
        sISwitch5.setChecked(config8.isTimeWatermark());
        Object value9 = this.outlineSwitch$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value9, "getValue(...)");
        SISwitch sISwitch6 = (SISwitch) value9;
        SettingsStore config9 = getConfig();
        Intrinsics.checkNotNull(config9);
        updateSwitchColor(sISwitch6, config9.isTimeWatermark());
    }

    /**
     * Draws the date-format pair from the string returned by Si.getDateStampFormat. A null result
     * returns at once, and only two exact strings redraw anything.
     */
    public final void updateDateFormatSelection() {
        String dateStampFormat = Si.getDateStampFormat(this);
        if (dateStampFormat != null) {
            // The hash selects a case and equals confirms it, so a colliding but different string
            // changes nothing.
            switch (dateStampFormat.hashCode()) {
                case -650712384:
                    // For "dd/MM/yyyy", dateDayFirstOption gets the select background and
                    // dateDayFirstCheck the select round. The year-first row and check get the
                    // unselect resources.
                    if (dateStampFormat.equals("dd/MM/yyyy")) {
                        Object value = this.dateYearFirstOption$delegate.getValue();
                        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
                        ContextExtKt.setBackgroundDrawable(this, (LinearLayout) value, getComponentUnSelectBackgroundNew());
                        Object value2 = this.dateDayFirstOption$delegate.getValue();
                        Intrinsics.checkNotNullExpressionValue(value2, "getValue(...)");
                        ContextExtKt.setBackgroundDrawable(this, (LinearLayout) value2, getComponentSelectBackground());
                        Object value3 = this.dateYearFirstCheck$delegate.getValue();
                        Intrinsics.checkNotNullExpressionValue(value3, "getValue(...)");
                        ContextExtKt.setImageRes(this, (ImageView) value3, getComponentUnSelectRound());
                        Object value4 = this.dateDayFirstCheck$delegate.getValue();
                        Intrinsics.checkNotNullExpressionValue(value4, "getValue(...)");
                        ContextExtKt.setImageRes(this, (ImageView) value4, getComponentSelectRound());
                        return;
                    }
                    return;
                case -102516032:
                    // For "yyyy/MM/dd", the year-first row and check get the select resources and
                    // the day-first ones get the unselect resources.
                    if (dateStampFormat.equals("yyyy/MM/dd")) {
                        Object value5 = this.dateYearFirstOption$delegate.getValue();
                        Intrinsics.checkNotNullExpressionValue(value5, "getValue(...)");
                        ContextExtKt.setBackgroundDrawable(this, (LinearLayout) value5, getComponentSelectBackground());
                        Object value6 = this.dateDayFirstOption$delegate.getValue();
                        Intrinsics.checkNotNullExpressionValue(value6, "getValue(...)");
                        ContextExtKt.setBackgroundDrawable(this, (LinearLayout) value6, getComponentUnSelectBackgroundNew());
                        Object value7 = this.dateYearFirstCheck$delegate.getValue();
                        Intrinsics.checkNotNullExpressionValue(value7, "getValue(...)");
                        ContextExtKt.setImageRes(this, (ImageView) value7, getComponentSelectRound());
                        Object value8 = this.dateDayFirstCheck$delegate.getValue();
                        Intrinsics.checkNotNullExpressionValue(value8, "getValue(...)");
                        ContextExtKt.setImageRes(this, (ImageView) value8, getComponentUnSelectRound());
                        return;
                    }
                    return;
                case 2087096576:
                    dateStampFormat.equals("MM/dd/yyyy");
                    return;
                // Formats with no redrawing branch leave both date rows and checks as last drawn.
                default:
                    return;
            }
        }
    }
}
