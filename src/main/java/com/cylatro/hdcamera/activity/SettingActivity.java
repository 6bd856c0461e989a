/*
 * Builds the camera app's settings screen. onCreate binds every row, switch, heading and divider
 * from activity_setting, shows the stored language, and hides the grid row on API 27 and lower. It
 * then attaches the click and switch listeners and places one of two banner kinds. Each onResume
 * logs a screen view, rebuilds the premium card from the purchase flags, and calls
 * refreshSettingValues to write the current quality, grid, volume-key, language and switch values,
 * then calls applyThemeColors to recolor everything from the color getters inherited from
 * BaseActivity. The static instance points at this screen from onCreate until a back press or
 * onDestroy.
 */
package com.cylatro.hdcamera.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.otherModule.gpuModule.FbannerViewSmall;
import com.cylatro.hdcamera.otherModule.horizontalPicker.SwitchBannerSetter;
import com.cylatro.hdcamera.util.BaseActivity;
import com.cylatro.hdcamera.util.MyTextView;
import com.cylatro.hdcamera.util.PreferenceAdvance;
import com.cylatro.hdcamera.util.Si;
import com.cylatro.hdcamera.views.siswitch.SISwitch;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.album.SettingClickListener;
import app.album.SettingSwitchListener;
import app.album.SettingViewLookup;

import app.camera2.AdGate;

import app.prefs.SettingsStore;
import app.prefs.FilterPrefs;

import app.util.ContextExtKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

/**
 * Depends on BaseActivity for setStatusBarSomeScreen, setGone, getConfig and the color getters,
 * whose results are handed to the ContextExtKt helpers and ContextCompat.getColor as color
 * resource ids.
 */
public final class SettingActivity extends BaseActivity {

    /**
     * Static handle to the running settings screen: assigned in onCreate and set back to null in
     * onBackPressed and onDestroy, so any reader has to expect null.
     */
    public static SettingActivity instance;
    // Views of the premium card, looked up on first use
    public final Lazy premiumBadgeView$delegate;
    public final Lazy premiumInfoLayout$delegate;
    public final Lazy premiumPlanList$delegate;
    public final Lazy upgradeHintText$delegate;
    public final Lazy premiumNoteText$delegate;

    /**
     * Card containers; applyThemeColors tints these four with the component background color,
     * while settingBg gets the screen background color instead.
     */
    public LinearLayout appSettingsBg;
    public LinearLayout cameraFeaturesBg;
    public LinearLayout cameraQualityBg;
    /**
     * One of five toggles; each gets its checked state in refreshSettingValues and its track color
     * through updateSwitchColor, both from the matching getConfig flag.
     */
    public SISwitch dayNightSwitch;
    public MyTextView feedbackText;
    public SISwitch floatingCameraSwitch;
    public LinearLayout otherSupportBg;
    public MyTextView privacyPolicyText;
    public LinearLayout purchaseButton;
    public SISwitch reviewPicturesSwitch;
    public LinearLayout settingBg;
    public SISwitch shutterSoundSwitch;
    public TextView premiumDescriptionText;
    public TextView premiumSecondText;
    public TextView premiumWelcomeText;
    public ImageView premiumArrow;
    public MyTextView rateUsText;
    public MyTextView shareText;
    public MyTextView appSettingsHeading;
    public MyTextView cameraFeaturesHeading;
    public RelativeLayout feedbackRow;
    public RelativeLayout gridRow;
    public ImageView gridArrow;
    public MyTextView gridLineText;
    /**
     * Receives plain English text through setText, unlike the quality and volume value fields,
     * which get string resource ids through setResId.
     */
    public MyTextView gridValue;
    public MyTextView darkModeText;
    public SISwitch focusShootSwitch;
    public MyTextView focusShootText;
    public MyTextView focusShootSubText;
    public MyTextView resetCameraText;
    public Dialog dialog;
    public MyTextView floatingCameraText;
    public MyTextView photoWatermarkText;
    public MyTextView languageText;
    public MyTextView shutterSoundText;
    public MyTextView howToUseText;
    public RelativeLayout howToUseRow;
    public MyTextView cameraQualityHeading;
    public MyTextView otherSupportHeading;
    public ImageView pictureQualityArrow;
    public MyTextView pictureQualityText;
    public RelativeLayout pictureQualityRow;
    public MyTextView pictureQualityValue;
    public MyTextView previewPhotoText;
    public MyTextView previewPhotoSubText;
    public RelativeLayout privacyPolicyRow;
    public RelativeLayout rateUsRow;
    public ImageView videoQualityArrow;
    public MyTextView videoQualityText;
    public RelativeLayout videoQualityRow;
    public MyTextView videoQualityValue;
    public ImageView settingBackButton;
    public RelativeLayout shareRow;
    public ImageView photoWatermarkArrow;
    public ImageView resetCameraArrow;
    public RelativeLayout resetCameraSettingRow;
    public RelativeLayout  languageRow;
    /**
     * Filled from the Selectlanguage preference in both onCreate and refreshSettingValues, showing
     * English when nothing is stored.
     */
    public MyTextView languageValue;
    public ImageView languageArrow;
    public ImageView volumeButtonArrow;
    public MyTextView titleText;
    public MyTextView volumeButtonActionText;
    public RelativeLayout volumeButtonRow;
    public MyTextView volumeButtonValue;
    public RelativeLayout photoWatermarkRow;


    /**
     * Only builds the Lazy wrappers: each SettingViewLookup gets this activity and an index from 0
     * to 4, and kotlin.Lazy runs it on the first getValue call. Those calls happen in onResume and
     * applyThemeColors, after setContentView, and the default lazy mode caches the result, so
     * later calls return the same object.
     */
    public SettingActivity() {
        this.premiumBadgeView$delegate = LazyKt.lazy(new SettingViewLookup(this, 0));
        this.premiumInfoLayout$delegate = LazyKt.lazy(new SettingViewLookup(this, 1));
        this.premiumPlanList$delegate = LazyKt.lazy(new SettingViewLookup(this, 2));
        this.upgradeHintText$delegate = LazyKt.lazy(new SettingViewLookup(this, 3));
        this.premiumNoteText$delegate = LazyKt.lazy(new SettingViewLookup(this, 4));
    }

    /**
     * Preference wrapper created in onCreate; its prefs field is read for the Selectlanguage key,
     * and the reads check for null because the field is unset before onCreate.
     */
    public FilterPrefs prefs;

    /**
     * Row separators, all colored with the component value color; divider4 is hidden together with
     * the grid row on API 27 and lower.
     */
    public View divider1;
    public View divider2;
    public View divider3;
    public View divider4;
    public View divider5;
    public View divider6;
    public View divider7;
    public View divider8;
    public View divider9;
    public View divider10;
    public View divider11;
    public View divider12;
    public View divider15;


    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        instance = null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before the findViewById calls below; without it every
        // lookup gives null and each listener block below is skipped by its null check.
        setContentView(R.layout.activity_setting);
        setStatusBarSomeScreen();

        // Created before the language read below, which reads its prefs field.
        prefs = new FilterPrefs(this);
        pictureQualityRow = (RelativeLayout) findViewById(R.id.rl_picture_quality);
        pictureQualityValue = findViewById(R.id.setting_picture_quality_selected);

        // From here until a back press or onDestroy, instance refers to this activity.
        instance = this;

        cameraQualityHeading = findViewById(R.id.tvCameraQuality);
        cameraFeaturesHeading = findViewById(R.id.tvCameraFeatures);
        appSettingsHeading = findViewById(R.id.tvAppSettings);
        otherSupportHeading = findViewById(R.id.tvOtherSupport);

        languageValue = findViewById(R.id.selectLanguage);
        languageRow = findViewById(R.id.rl_language);
        reviewPicturesSwitch = findViewById(R.id.setting_review_pictures_switch);

        settingBg = findViewById(R.id.llSettingBg);

        cameraQualityBg = findViewById(R.id.llCameraQualityBg);
        cameraFeaturesBg = findViewById(R.id.llCameraFeaturesBg);
        appSettingsBg = findViewById(R.id.llAppSettingsBg);
        otherSupportBg = findViewById(R.id.llOtherSupportBg);

         howToUseRow = findViewById(R.id.rl_how_to_use);

        titleText = findViewById(R.id.tvTitle);
        pictureQualityText = findViewById(R.id.tvPictureQuality);
        videoQualityText = findViewById(R.id.tvVideoQuality);
        focusShootText = findViewById(R.id.tvFocusShoot);
        previewPhotoText = findViewById(R.id.tvPreviewPhoto);
        gridLineText = findViewById(R.id.tvGridLine);
        floatingCameraText = findViewById(R.id.tvFloatingCameraButton);
        shutterSoundText = findViewById(R.id.tvShutterSound);
        volumeButtonActionText = findViewById(R.id.tvVolumeButtonAction);
        photoWatermarkText = findViewById(R.id.tvPhotoWatermark);
        languageText = findViewById(R.id.tvLanguage);
        resetCameraText = findViewById(R.id.tvResetCameraSettings);
        darkModeText = findViewById(R.id.tvDarkMode);

        purchaseButton = findViewById(R.id.linButtonPurchase);
        premiumWelcomeText = findViewById(R.id.txtPremi1);
        premiumSecondText = findViewById(R.id.txtPremi2);
        premiumDescriptionText = findViewById(R.id.txtPremi3);
        premiumArrow = findViewById(R.id.imgPremiArrow_purchase);

        shareText = findViewById(R.id.tvShare);
        rateUsText = findViewById(R.id.tvRateUs);
        privacyPolicyText = findViewById(R.id.tvPrivacyPolicy);
        feedbackText = findViewById(R.id.tvfeedback);
        howToUseText = findViewById(R.id.tvHowToUseSettings);

        divider1 = findViewById(R.id.view1);
        divider2 = findViewById(R.id.view2);
        divider3 = findViewById(R.id.view3);
        divider4 = findViewById(R.id.view4);
        divider5 = findViewById(R.id.view5);
        divider6 = findViewById(R.id.view6);
        divider7 = findViewById(R.id.view7);
        divider8 = findViewById(R.id.view8);
        divider9 = findViewById(R.id.view9);
        divider10 = findViewById(R.id.view10);
        divider11 = findViewById(R.id.view11);
        divider12 = findViewById(R.id.view12);
        divider15 = findViewById(R.id.view15);

        pictureQualityArrow = findViewById(R.id.ivPictureQualityArrow);
        videoQualityArrow = findViewById(R.id.ivVideoQualityArrow);
        gridArrow = findViewById(R.id.ivGridArrow);
        volumeButtonArrow = findViewById(R.id.ivVolumeButtonActionArrow);
        languageArrow = findViewById(R.id.ivLanguageArrow);
        photoWatermarkArrow = findViewById(R.id.ivPhotoWatermark);
        resetCameraArrow = findViewById(R.id.ivResetCameraSetting);

        focusShootSubText = findViewById(R.id.tvFocusShootSub);
        previewPhotoSubText = findViewById(R.id.tvPreviewPhotoSub);

        // An empty stored language shows English, and any other stored name is shown as is: a
        // stored "" gives English, a stored name gives that name. If the read throws, the text
        // stays as the layout set it.
        try {
            String languageSelected = prefs != null ? prefs.prefs.getString("Selectlanguage", "") : null;
            if (languageSelected != null && !TextUtils.isEmpty(languageSelected)) {
                TextView textView = languageValue;
                if (textView != null) {
                    String storedLanguage = prefs != null ? prefs.prefs.getString("Selectlanguage", "") : null;
                    textView.setText(storedLanguage != null ? storedLanguage : "English");
                }
            } else {
                TextView textView2 = languageValue;
                if (textView2 != null) {
                    textView2.setText("English");
                }
            }
        } catch (Exception unused) {
        }

        floatingCameraSwitch = findViewById(R.id.setting_floating_camera_switch);
        shutterSoundSwitch = findViewById(R.id.setting_shutter_sound_switch);
        focusShootSwitch = findViewById(R.id.setting_focus_shoot_switch);
        dayNightSwitch = findViewById(R.id.setting_day_night_switch);

        volumeButtonRow = findViewById(R.id.rl_volume_button_action);
        gridRow = findViewById(R.id.rl_grid);
        photoWatermarkRow = findViewById(R.id.rl_photo_watermark);
        videoQualityRow = findViewById(R.id.rl_video_quality);
        videoQualityValue = findViewById(R.id.setting_video_quality_selected);
        settingBackButton = (ImageView) findViewById(R.id.setting_back);
        gridValue = findViewById(R.id.setting_grid_selected);
        volumeButtonValue = findViewById(R.id.setting_volume_control_selected);
        shareRow = findViewById(R.id.rl_share);
        privacyPolicyRow = findViewById(R.id.rl_privacy_policy);
        feedbackRow = findViewById(R.id.rl_feedback);
        rateUsRow = findViewById(R.id.rl_rate_us);
        resetCameraSettingRow = findViewById(R.id.rl_reset_camera_setting);


        // API level 27 and lower (Android 8.1 and earlier) never show the grid setting, and its
        // divider4 is hidden along with it; the grid row's click listener is still attached
        // further down.
        if (Build.VERSION.SDK_INT <= 27) {
            setGone(gridRow);
            setGone(divider4);
        }

        LinearLayout linearLayout = this.purchaseButton;
        if (linearLayout != null) {
            // Clicks are handled by SettingClickListener, which receives this activity and an
            // integer. Each clickable view below gets its own integer, so that class, not this
            // one, decides what each row does.
            linearLayout.setOnClickListener(new SettingClickListener(this, 0));
        }

        SISwitch sISwitch = this.floatingCameraSwitch;
        if (sISwitch != null) {
            // SettingSwitchListener indices 0 to 4 follow the order floating camera, shutter
            // sound, focus shoot, review pictures, day/night. refreshSettingValues and
            // applyThemeColors read the same five config flags in that order.
            sISwitch.setOnCheckedChangeListener(new SettingSwitchListener(this, 0));
        }
        SISwitch sISwitch2 = this.shutterSoundSwitch;
        if (sISwitch2 != null) {
            sISwitch2.setOnCheckedChangeListener(new SettingSwitchListener(this, 1));
        }
        SISwitch sISwitch3 = this.focusShootSwitch;
        if (sISwitch3 != null) {
            sISwitch3.setOnCheckedChangeListener(new SettingSwitchListener(this, 2));
        }
        SISwitch sISwitch4 = this.reviewPicturesSwitch;
        if (sISwitch4 != null) {
            sISwitch4.setOnCheckedChangeListener(new SettingSwitchListener(this, 3));
        }
        SISwitch sISwitch5 = this.dayNightSwitch;
        if (sISwitch5 != null) {
            sISwitch5.setOnCheckedChangeListener(new SettingSwitchListener(this, 4));
        }

        RelativeLayout relativeLayout = this.volumeButtonRow;
        if (relativeLayout != null) {
            relativeLayout.setOnClickListener(new SettingClickListener(this, 1));
        }
        RelativeLayout relativeLayout2 = this.languageRow;
        if (relativeLayout2 != null) {
            relativeLayout2.setOnClickListener(new SettingClickListener(this, 2));
        }
        // Only one banner path runs: when AdGate.isGoogleAds is true the banner goes into the
        // admobBanner frame inside cardBAnner, otherwise FbannerViewSmall fills smallcardInnerFbs
        // inside cardFbsBanner.
        if (AdGate.isGoogleAds()) {
            RelativeLayout relativeLayout3 = (RelativeLayout) findViewById(R.id.cardBAnner);
            SwitchBannerSetter.getSwitchBanner().findAndAddBannerInto(this, (FrameLayout) findViewById(R.id.admobBanner), relativeLayout3);
        } else {
            FbannerViewSmall.showWhenfbananerNEdd(this, (RelativeLayout) findViewById(R.id.cardFbsBanner), (FrameLayout) findViewById(R.id.smallcardInnerFbs));
        }

        RelativeLayout relativeLayout4 = this.gridRow;
        if (relativeLayout4 != null) {
            relativeLayout4.setOnClickListener(new SettingClickListener(this, 3));
        }
        RelativeLayout relativeLayout5 = this.photoWatermarkRow;
        if (relativeLayout5 != null) {
            relativeLayout5.setOnClickListener(new SettingClickListener(this, 4));
        }
        RelativeLayout relativeLayout6 = this.pictureQualityRow;
        if (relativeLayout6 != null) {
            relativeLayout6.setOnClickListener(new SettingClickListener(this, 5));
        }
        RelativeLayout relativeLayout8 = this.videoQualityRow;
        if (relativeLayout8 != null) {
            relativeLayout8.setOnClickListener(new SettingClickListener(this, 7));
        }
        RelativeLayout relativeLayout10 = this.feedbackRow;
        if (relativeLayout10 != null) {
            relativeLayout10.setOnClickListener(new SettingClickListener(this, 9));
        }
        ImageView imageView = this.settingBackButton;
        if (imageView != null) {
            imageView.setOnClickListener(new SettingClickListener(this, 10));
        }
        RelativeLayout relativeLayout11 = this.shareRow;
        if (relativeLayout11 != null) {
            relativeLayout11.setOnClickListener(new SettingClickListener(this, 11));
        }
        RelativeLayout relativeLayout12 = this.privacyPolicyRow;
        if (relativeLayout12 != null) {
            relativeLayout12.setOnClickListener(new SettingClickListener(this, 12));
        }
        RelativeLayout relativeLayout13 = this.rateUsRow;
        if (relativeLayout13 != null) {
            relativeLayout13.setOnClickListener(new SettingClickListener(this, 13));
        }
        RelativeLayout relativeLayout15 = this.resetCameraSettingRow;
        if (relativeLayout15 != null) {
            relativeLayout15.setOnClickListener(new SettingClickListener(this, 14));
        }
        RelativeLayout relativeLayout16 = this.howToUseRow;
        if (relativeLayout16 != null) {
            relativeLayout16.setOnClickListener(new SettingClickListener(this, 15));
        }


    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Analytics failures are swallowed so they cannot stop the screen from resuming; the event
        // is a screen_view with screen_name and screen_class both set to the same label.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "Setting Activity");
            bundle.putString("screen_class", "Setting Activity");

            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            firebaseAnalytics.logEvent("screen_view", bundle);
        } catch (Exception ignored) {
        }

        // Any exception in this block ends it early and is ignored, so the premium card can keep
        // what an earlier resume showed.
        try {
            PreferenceAdvance.Companion companion = PreferenceAdvance.Companion;

            // Owners of any premium see the arrow, no badge, the thank-you texts and the list of
            // their plans; the strings come through
            // BaseActivity.Companion.getRealStringFromOtherLanguage.
            if (companion.isHaveAnyPremium(this)) {
                ImageView imageView = this.premiumArrow;
                if (imageView != null) imageView.setVisibility(View.VISIBLE);

                ((MyTextView) premiumBadgeView$delegate.getValue()).setVisibility(View.GONE);

                TextView textView = this.premiumDescriptionText;
                if (textView != null) {
                    textView.setText(BaseActivity.Companion.getRealStringFromOtherLanguage(this, R.string.thank_you_for_upgrading_enjoy));
                }

                TextView textView2 = this.premiumWelcomeText;
                if (textView2 != null) {
                    textView2.setText(BaseActivity.Companion.getRealStringFromOtherLanguage(this, R.string.welcome_premium_user));
                }

                ((LinearLayout) premiumInfoLayout$delegate.getValue()).setVisibility(View.VISIBLE);

                // Collects one line per owned plan in a fixed order: lifetime, monthly, yearly,
                // remove ads, and several flags may add lines at once. joinToString then joins
                // them with newlines, no prefix, postfix or limit (-1), so the "..." truncation
                // never applies. Owning monthly and remove ads gives two lines, monthly first;
                // with none of the four flags set the list text is empty.
                ArrayList arrayList = new ArrayList();

                if (companion.isFullPremium(this)) {
                    arrayList.add(BaseActivity.Companion.getRealStringFromOtherLanguage(this, R.string.lifetime_premium));
                }
                if (companion.isMonthlyPremium(this)) {
                    arrayList.add(BaseActivity.Companion.getRealStringFromOtherLanguage(this, R.string.monthly_premium));
                }
                if (companion.isYearlyPremium(this)) {
                    arrayList.add(BaseActivity.Companion.getRealStringFromOtherLanguage(this, R.string.yearly_premium));
                }
                if (companion.isPurchasedRemoveAds(this)) {
                    arrayList.add(BaseActivity.Companion.getRealStringFromOtherLanguage(this, R.string.remove_ads_plan));
                }

                ((TextView) premiumPlanList$delegate.getValue()).setText(
                        CollectionsKt.joinToString(arrayList, "\n", "", "", -1, "...", null)
                );
            } else {
                // Without premium the upgrade prompt is shown. A remove-ads purchase still opens
                // the info layout, listing just that plan, and with no purchase at all the layout
                // is hidden.
                ImageView imageView2 = this.premiumArrow;
                if (imageView2 != null) imageView2.setVisibility(View.GONE);

                ((MyTextView) premiumBadgeView$delegate.getValue()).setVisibility(View.VISIBLE);

                TextView textView3 = this.premiumDescriptionText;
                if (textView3 != null) {
                    textView3.setText(BaseActivity.Companion.getRealStringFromOtherLanguage(this, R.string.setting_premium_description));
                }

                TextView textView4 = this.premiumWelcomeText;
                if (textView4 != null) {
                    textView4.setText(BaseActivity.Companion.getRealStringFromOtherLanguage(this, R.string.upgrade_to_premium));
                }

                if (companion.isPurchasedRemoveAds(this)) {
                    ((LinearLayout) premiumInfoLayout$delegate.getValue()).setVisibility(View.VISIBLE);
                    ((TextView) premiumPlanList$delegate.getValue()).setText(
                            BaseActivity.Companion.getRealStringFromOtherLanguage(this, R.string.remove_ads_plan)
                    );
                } else {
                    ((LinearLayout) premiumInfoLayout$delegate.getValue()).setVisibility(View.GONE);
                }
            }
        } catch (Exception ignored) {
        }

        // Values are written before applyThemeColors, so the switch colors it sets match the
        // checked states just stored. A failure here skips the remaining values, but the colors
        // are still applied.
        try {
            refreshSettingValues(this);
        } catch (Exception unused2) {
        }
        // Not wrapped in a try, so an exception from a color helper leaves onResume.
        applyThemeColors();
    }

    /**
     * Pushes the current theme onto every bound view: image tints and text colors by resource id,
     * a drawable for the purchase box and the switch track colors from getConfig. It reads the
     * upgradeHintText, premiumNoteText and premiumPlanList delegates, so their lookups run here if
     * onResume has not run them yet.
     */
    public final void applyThemeColors() {
        ContextExtKt.setImageColorFilter(this, settingBackButton, getTextColor());
        ContextExtKt.setImageColorFilter(this, premiumArrow, getTextColor());

        ContextExtKt.setBackgroundColorRes(this, settingBg, getScreenBackgroundColor());

        ContextExtKt.setBackgroundTint(this, cameraQualityBg, getComponentBackgroundColor());
        ContextExtKt.setBackgroundTint(this, cameraFeaturesBg, getComponentBackgroundColor());
        ContextExtKt.setBackgroundTint(this, appSettingsBg, getComponentBackgroundColor());
        ContextExtKt.setBackgroundTint(this, otherSupportBg, getComponentBackgroundColor());

        ContextExtKt.setTextColorRes(this, cameraQualityHeading, getComponentHeadingColor());
        ContextExtKt.setTextColorRes(this, cameraFeaturesHeading, getComponentHeadingColor());
        ContextExtKt.setTextColorRes(this, appSettingsHeading, getComponentHeadingColor());
        ContextExtKt.setTextColorRes(this, otherSupportHeading, getComponentHeadingColor());
        ContextExtKt.setTextColorRes(this, titleText, getTextColor());
        ContextExtKt.setTextColorRes(this, premiumWelcomeText, getTextColor());
        ContextExtKt.setTextColorRes(this, (MyTextView) upgradeHintText$delegate.getValue(), getTextColor());
        ContextExtKt.setTextColorRes(this, (TextView) premiumNoteText$delegate.getValue(), getTextColor());
        ContextExtKt.setTextColorRes(this, premiumSecondText, getTextColor());




        // The premium description and plan list use the heading color rather than the plain text
        // color.
        ContextExtKt.setTextColorRes(this, premiumDescriptionText, getComponentHeadingColor());
        ContextExtKt.setTextColorRes(this, (TextView) premiumPlanList$delegate.getValue(), getComponentHeadingColor());

        ContextExtKt.setImageColorFilter(this, pictureQualityArrow, getTextColor());
        ContextExtKt.setImageColorFilter(this, videoQualityArrow, getTextColor());
        ContextExtKt.setImageColorFilter(this, gridArrow, getTextColor());
        ContextExtKt.setImageColorFilter(this, volumeButtonArrow, getTextColor());
        ContextExtKt.setImageColorFilter(this, languageArrow, getTextColor());
        ContextExtKt.setImageColorFilter(this, photoWatermarkArrow, getTextColor());
        ContextExtKt.setImageColorFilter(this, resetCameraArrow, getTextColor());
        ContextExtKt.setImageColorFilter(this, resetCameraArrow, getTextColor());


        ContextExtKt.setTextColorRes(this, pictureQualityText, getComponentTitleColor());
        ContextExtKt.setTextColorRes(this, videoQualityText, getComponentTitleColor());
        ContextExtKt.setTextColorRes(this, focusShootText, getComponentTitleColor());
        ContextExtKt.setTextColorRes(this, previewPhotoText, getComponentTitleColor());
        ContextExtKt.setTextColorRes(this, gridLineText, getComponentTitleColor());
        ContextExtKt.setTextColorRes(this, shutterSoundText, getComponentTitleColor());
        ContextExtKt.setTextColorRes(this, floatingCameraText, getComponentTitleColor());
        ContextExtKt.setTextColorRes(this, volumeButtonActionText, getComponentTitleColor());
        ContextExtKt.setTextColorRes(this, photoWatermarkText, getComponentTitleColor());
        ContextExtKt.setTextColorRes(this, resetCameraText, getComponentTitleColor());
        ContextExtKt.setTextColorRes(this, languageText, getComponentTitleColor());
        ContextExtKt.setTextColorRes(this, darkModeText, getComponentTitleColor());
        ContextExtKt.setTextColorRes(this, howToUseText, getComponentTitleColor());
        ContextExtKt.setTextColorRes(this, shareText, getComponentTitleColor());
        ContextExtKt.setTextColorRes(this, rateUsText, getComponentTitleColor());
        ContextExtKt.setTextColorRes(this, privacyPolicyText, getComponentTitleColor());
        ContextExtKt.setTextColorRes(this, feedbackText, getComponentTitleColor());


        ContextExtKt.setTextColorRes(this, pictureQualityValue, getComponentValueColor());
        ContextExtKt.setTextColorRes(this, videoQualityValue, getComponentValueColor());
        ContextExtKt.setTextColorRes(this, gridValue, getComponentValueColor());
        ContextExtKt.setTextColorRes(this, volumeButtonValue, getComponentValueColor());
        ContextExtKt.setTextColorRes(this, languageValue, getComponentValueColor());


        ContextExtKt.setTextColorRes(this, focusShootSubText, getComponentSubTitleColor());
        ContextExtKt.setTextColorRes(this, previewPhotoSubText, getComponentSubTitleColor());

        // Dividers share the value color, so separators follow the value text when the theme
        // changes.
        ContextExtKt.setBackgroundColorRes(this, divider1, getComponentValueColor());
        ContextExtKt.setBackgroundColorRes(this, divider2, getComponentValueColor());
        ContextExtKt.setBackgroundColorRes(this, divider3, getComponentValueColor());
        ContextExtKt.setBackgroundColorRes(this, divider4, getComponentValueColor());
        ContextExtKt.setBackgroundColorRes(this, divider4, getComponentValueColor());
        ContextExtKt.setBackgroundColorRes(this, divider5, getComponentValueColor());
        ContextExtKt.setBackgroundColorRes(this, divider6, getComponentValueColor());
        ContextExtKt.setBackgroundColorRes(this, divider7, getComponentValueColor());
        ContextExtKt.setBackgroundColorRes(this, divider8, getComponentValueColor());
        ContextExtKt.setBackgroundColorRes(this, divider9, getComponentValueColor());
        ContextExtKt.setBackgroundColorRes(this, divider10, getComponentValueColor());

        ContextExtKt.setBackgroundColorRes(this, divider11, getComponentValueColor());
        ContextExtKt.setBackgroundColorRes(this, divider12, getComponentValueColor());
        ContextExtKt.setBackgroundColorRes(this, divider15, getComponentValueColor());


        // The purchase box switches between two drawables on the day/night flag; a null config
        // takes the light drawable, and an exception leaves the current background.
        try {
            SettingsStore themeConfig = getConfig();
            if (themeConfig != null && themeConfig.isDayNight()) {
                if (purchaseButton != null) {
                    purchaseButton.setBackgroundResource(R.drawable.bg_yello_premium_box_dark);
                }
            } else {
                if (purchaseButton != null) {
                    purchaseButton.setBackgroundResource(R.drawable.bg_yello_premium_box);
                }
            }
        } catch (Exception e) {

        }


        // Only colors are set here; checked states come from refreshSettingValues. getConfig is
        // called again before each switch, and a null config colors that switch as off.
        SettingsStore config = getConfig();
        updateSwitchColor(floatingCameraSwitch, config != null && config.isFloatingCameraButton());
        config = getConfig();
        updateSwitchColor(shutterSoundSwitch, config != null && config.isShutterSound());
        config = getConfig();
        updateSwitchColor(focusShootSwitch, config != null && config.isFocusShoot());
        config = getConfig();
        updateSwitchColor(reviewPicturesSwitch, config != null && config.isReviewPicture());
        config = getConfig();
        updateSwitchColor(dayNightSwitch, config != null && config.isDayNight());
    }

    /**
     * Maps stored numbers to display text. Picture and video resolution map 0 to high, 1 to medium
     * and 2 to low; grid maps 1 to 3 X 3, 2 to 4 X 4, 3 to Centre grid and 4 to Angular; volume
     * key maps 0 to take picture and 1 to system volume. Any other number leaves that field's text
     * unchanged, and the context argument is used only for the Si reads.
     */
    public final void refreshSettingValues(Context context) {
        // Example: a stored picture resolution of 1 fails the != 0 test, then fails != 1, so the
        // else branch sets medium; 5 passes both tests, fails == 2, and changes nothing.
        int pictureResolution = Si.getPictureResolution(context);
        if (pictureResolution != 0) {
            if (pictureResolution != 1) {
                if (pictureResolution == 2) {
                    MyTextView myTextView = this.pictureQualityValue;
                    if (myTextView != null) {
                        myTextView.setResId(R.string.low);
                    }
                }
            } else {
                MyTextView myTextView2 = this.pictureQualityValue;
                if (myTextView2 != null) {
                    myTextView2.setResId(R.string.medium);
                }
            }
        } else {
            MyTextView myTextView3 = this.pictureQualityValue;
            if (myTextView3 != null) {
                myTextView3.setResId(R.string.high);
            }
        }
        int videoResolution = Si.getVideoResolution(context);
        if (videoResolution != 0) {
            if (videoResolution != 1) {
                if (videoResolution == 2) {
                    MyTextView myTextView4 = this.videoQualityValue;
                    if (myTextView4 != null) {
                        myTextView4.setResId(R.string.low);
                    }
                }
            } else {
                MyTextView myTextView5 = this.videoQualityValue;
                if (myTextView5 != null) {
                    myTextView5.setResId(R.string.medium);
                }
            }
        } else {
            MyTextView myTextView6 = this.videoQualityValue;
            if (myTextView6 != null) {
                myTextView6.setResId(R.string.high);
            }
        }
        // Example: gridLines 3 passes the != 1 and != 2 tests, fails != 3, and shows Centre grid.
        int gridLines = Si.getGridLines(context);
        if (gridLines != 1) {
            if (gridLines != 2) {
                if (gridLines != 3) {
                    if (gridLines == 4) {
                        TextView textView = this.gridValue;
                        if (textView != null) {
                            textView.setText("Angular");
                        }
                    }
                } else {
                    TextView textView2 = this.gridValue;
                    if (textView2 != null) {
                        textView2.setText("Centre grid");
                    }
                }
            } else {
                TextView textView3 = this.gridValue;
                if (textView3 != null) {
                    textView3.setText("4 X 4");
                }
            }
        } else {
            TextView textView4 = this.gridValue;
            if (textView4 != null) {
                textView4.setText("3 X 3");
            }
        }
        // Only 0 and 1 are handled; a stored 2 passes != 0 but fails == 1, so the value keeps its
        // previous text.
        int volumeKey = Si.getVolumeKey(context);
        if (volumeKey != 0) {
            if (volumeKey == 1) {
                MyTextView myTextView7 = this.volumeButtonValue;
                if (myTextView7 != null) {
                    myTextView7.setResId(R.string.system_volume);
                }
            }
        } else {
            MyTextView myTextView8 = this.volumeButtonValue;
            if (myTextView8 != null) {
                myTextView8.setResId(R.string.take_picture);
            }
        }

        // Same rule as in onCreate, but TextUtils.isEmpty also treats a null read as empty, so a
        // null prefs shows English.
        try {
            String languageSelected = prefs != null ? prefs.prefs.getString("Selectlanguage", "") : null;
            if (!TextUtils.isEmpty(languageSelected)) {
                TextView textView5 = this.languageValue;
                if (textView5 != null) {
                    textView5.setText(prefs != null ? prefs.prefs.getString("Selectlanguage", "") : null);
                }
            } else {
                TextView textView6 = this.languageValue;
                if (textView6 != null) {
                    textView6.setText("English");
                }
            }
        } catch (Exception unused) {
        }


        // For each switch, the checked state and then the color come from the same config flag.
        // When a switch is null only its color call runs, and updateSwitchColor does nothing for a
        // null switch.
        SettingsStore config;
        SISwitch sISwitch = this.floatingCameraSwitch;
        if (sISwitch != null) {
            config = getConfig();
            sISwitch.setChecked(config != null && config.isFloatingCameraButton());
        }
        config = getConfig();
        updateSwitchColor(floatingCameraSwitch, config != null && config.isFloatingCameraButton());

        SISwitch sISwitch2 = this.shutterSoundSwitch;
        if (sISwitch2 != null) {
            config = getConfig();
            sISwitch2.setChecked(config != null && config.isShutterSound());
        }

        config = getConfig();
        updateSwitchColor(shutterSoundSwitch, config != null && config.isShutterSound());

        SISwitch sISwitch3 = this.focusShootSwitch;
        if (sISwitch3 != null) {
            config = getConfig();
            sISwitch3.setChecked(config != null && config.isFocusShoot());
        }

        config = getConfig();
        updateSwitchColor(focusShootSwitch, config != null && config.isFocusShoot());

        SISwitch sISwitch4 = this.reviewPicturesSwitch;
        if (sISwitch4 != null) {
            config = getConfig();
            sISwitch4.setChecked(config != null && config.isReviewPicture());
        }

        config = getConfig();
        updateSwitchColor(reviewPicturesSwitch, config != null && config.isReviewPicture());

        SISwitch sISwitch5 = this.dayNightSwitch;
        if (sISwitch5 != null) {
            config = getConfig();
            sISwitch5.setChecked(config != null && config.isDayNight());
        }

        config = getConfig();
        updateSwitchColor(dayNightSwitch, config != null && config.isDayNight());

    }

    /**
     * Sets only one of the two colors per call: on sets the checked background to orange, off sets
     * the unchecked background from getSwitchTrackColor, a color resource id resolved through
     * ContextCompat.getColor. The other color keeps whatever the switch already held, so the flag
     * passed should match the switch's checked state.
     */
    public final void updateSwitchColor(SISwitch switchView, boolean isOn) {
        if (isOn) {
            if (switchView != null) {
                switchView.setSwitchBkgCheckedColor(ContextCompat.getColor(this, R.color.orange));
            }
        } else {
            if (switchView != null) {
                switchView.setSwitchBkgNotCheckedColor(ContextCompat.getColor(this, getSwitchTrackColor()));
            }
        }
    }
}
