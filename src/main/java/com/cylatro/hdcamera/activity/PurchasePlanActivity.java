/*
 * Runs the premium purchase screen: it offers four plans (monthly, yearly, lifetime and
 * remove-ads), shows store prices, and drives a BillingManager with PurchaseBillingListener
 * attached as its listener. onCreate sets up billing, the plan boxes' click listeners, the pulsing
 * button and the auto-advancing plan pager. refreshPlanViews then paints the chosen box and the
 * action text, and ends by calling updatePlanState, which overlays the plans already owned
 * according to PreferenceAdvance. Both painting methods read the static selectedPlan string, and
 * showPrices writes the static price strings from the cached product details. Each of the three
 * dialog methods builds a fresh dialog on every call and first dismisses the previous one if it is
 * still showing.
 */
package com.cylatro.hdcamera.activity;

import kotlin.LazyKt;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.graphics.Color;
import android.view.Gravity;
import android.text.Spanned;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.util.BaseActivity;
import com.cylatro.hdcamera.util.MyTextView;
import com.cylatro.hdcamera.util.PreferenceAdvance;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import app.album.PurchaseBillingListener;
import app.album.PurchaseClickListener;
import app.album.PurchasePlanPageCallback;
import app.album.PurchasePlanViewSupplier;
import app.album.PurchaseResultClickListener;
import app.album.LottieHideListener;
import app.album.PurchasePlanRunnable;
import app.album.TabPagerAdapter;

import app.util.ContextExtKt;

import billing.BillingManager;

import callbacks.PageTransformer;

import androidx.activity.EdgeToEdge;

import kotlin.Lazy;
import kotlin.text.Regex;

import products.FileEntry;
import products.PriceItem;
import products.SubscriptionOffer;

import tasks.ActivityHandlerRunnable;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class PurchasePlanActivity extends AppCompatActivity {

    /**
     * Public static display defaults for the prices and the discount. showPrices overwrites them
     * when the cached store details carry usable values, and because they are static they keep the
     * last written value across instances of this screen.
     */
    public static String monthlyPrice = "₹49";
    public static String yearlyPrice = "₹149";
    public static String lifetimePrice = "₹299";
    public static String discountPercent = "75%";

    /**
     * Set from the "isfromsplash" intent extra in onCreate; onBackPressed reads it to decide
     * whether to open CameraActivity first.
     */
    public boolean openedFromSplash;
    /**
     * Created and initialized in onCreate and kept so that onDestroy can end its store connection.
     */
    public BillingManager billingManager;
    /**
     * Each dialog field holds the latest instance its show method built, so the next call can
     * dismiss that instance before replacing the field.
     */
    public Dialog unsubscribeDialog;
    public Dialog successDialog;
    public long lastClickTime;
    public Dialog notFoundDialog;
    /**
     * Static plan key read by refreshPlanViews and updatePlanState. The values compared are
     * "yearly", "monthly", "lifetime" and "noads", and refreshPlanViews paints any other value as
     * yearly. onCreate resets it to "yearly" because the static value survives from an earlier
     * instance.
     */
    public static String selectedPlan = "yearly";

    /**
     * Each view is looked up through PurchasePlanViewSupplier with its own index the first time
     * getValue is called, and LazyKt.lazy returns the same object after that; the typed getters
     * below cast the result.
     */
    public final Lazy pulseLayout = LazyKt.lazy(new PurchasePlanViewSupplier(this, 23));
    public final Lazy restoreText = LazyKt.lazy(new PurchasePlanViewSupplier(this, 10));
    public final Lazy removeAdsPriceView = LazyKt.lazy(new PurchasePlanViewSupplier(this, 15));
    public final Lazy monthlyPriceView = LazyKt.lazy(new PurchasePlanViewSupplier(this, 16));
    public final Lazy yearlyPriceView = LazyKt.lazy(new PurchasePlanViewSupplier(this, 17));
    public final Lazy lifetimePriceView = LazyKt.lazy(new PurchasePlanViewSupplier(this, 18));
    public final Lazy yearlyEquivalentView = LazyKt.lazy(new PurchasePlanViewSupplier(this, 19));
    public final Lazy threeYearPriceView = LazyKt.lazy(new PurchasePlanViewSupplier(this, 20));
    public final Lazy discountView = LazyKt.lazy(new PurchasePlanViewSupplier(this, 21));
    public final Lazy actionText = LazyKt.lazy(new PurchasePlanViewSupplier(this, 22));
    public final Lazy backButton = LazyKt.lazy(new PurchasePlanViewSupplier(this, 0));
    public final Lazy monthlyBox = LazyKt.lazy(new PurchasePlanViewSupplier(this, 1));
    public final Lazy yearlyBox = LazyKt.lazy(new PurchasePlanViewSupplier(this, 2));
    public final Lazy lifetimeBox = LazyKt.lazy(new PurchasePlanViewSupplier(this, 3));
    public final Lazy removeAdsBox = LazyKt.lazy(new PurchasePlanViewSupplier(this, 4));
    public final Lazy subscribeButtonView = LazyKt.lazy(new PurchasePlanViewSupplier(this, 5));
    public final Lazy planPager = LazyKt.lazy(new PurchasePlanViewSupplier(this, 6));
    public final Lazy dotsIndicator = LazyKt.lazy(new PurchasePlanViewSupplier(this, 7));
    public final Lazy trialBadgeView = LazyKt.lazy(new PurchasePlanViewSupplier(this, 8));
    public final Lazy yearlyStatusText = LazyKt.lazy(new PurchasePlanViewSupplier(this, 9));
    public final Lazy lifetimeStatusText = LazyKt.lazy(new PurchasePlanViewSupplier(this, 11));
    public final Lazy closeButton = LazyKt.lazy(new PurchasePlanViewSupplier(this, 12));
    public final Lazy removeAdsStatusView = LazyKt.lazy(new PurchasePlanViewSupplier(this, 13));
    public final Lazy confettiView = LazyKt.lazy(new PurchasePlanViewSupplier(this, 14));

    /**
     * Delay in milliseconds (2000 ms, or 2 s) before the first ActivityHandlerRunnable post that
     * onCreate schedules for the plan pager.
     */
    public final long pagerDelayMillis = 2000L;
    /**
     * animatePulse returns at once when this is false, so no new pulse starts.
     */
    public boolean pulseEnabled = true;

    /**
     * Static helper that takes the activity and scales the pulse layout to 110% on both axes over
     * 500 ms. ViewPropertyAnimator starts on its own without a start call, and the end action is a
     * PurchasePlanRunnable that receives the activity.
     */
    public static final void animatePulse(PurchasePlanActivity activity) {
        if (!activity.pulseEnabled) {
            return;
        }
        activity.getPulseLayout().animate().scaleX(1.1F).scaleY(1.1F).setDuration(500L)
                .withEndAction(new PurchasePlanRunnable(activity, 0));
    }

    /**
     * Returns, as text, the whole-number percent that the yearly price saves against twelve
     * monthly payments. For "₹49" and "₹149": twelve months cost 588, (588 - 149) / 588 * 100 =
     * 74.66, and the int cast truncates this toward zero to give "74". Null, empty, unparsable or
     * non-positive input yields "0". A yearly price above twelve months gives a negative result,
     * such as "-25".
     */
    public static String calculateDiscount(String monthlyPrice, String yearlyPrice) {
        if (monthlyPrice == null || monthlyPrice.isEmpty() || yearlyPrice == null || yearlyPrice.isEmpty()) {
            return "0";
        }

        Double monthlyValue = StringsKt.toDoubleOrNull(new Regex("[^0-9.]").replace(monthlyPrice, ""));
        Double yearlyValue = StringsKt.toDoubleOrNull(new Regex("[^0-9.]").replace(yearlyPrice, ""));

        if (monthlyValue == null || yearlyValue == null || monthlyValue <= 0.0 || yearlyValue <= 0.0) {
            return "0";
        }

        double yearlyEquivalent = monthlyValue * 12.0;
        double discount = (yearlyEquivalent - yearlyValue) / yearlyEquivalent * 100.0;
        return String.valueOf((int) discount);
    }

    /**
     * Builds the struck-through twelve-month price. The number is the input with every non-digit,
     * non-dot character removed. The currency label is what remains after removing digits, dots
     * and commas, trimmed. "₹49" gives 49 * 12 = 588 and "₹588.00". The label always goes in
     * front, even if it followed the number in the input, and "%.2f" uses the default locale's
     * decimal separator.
     */
    public static String yearlyEquivalentPrice(String monthlyPrice) {
        double price = Double.parseDouble(new Regex("[^0-9.]").replace(monthlyPrice, ""));
        String currency = StringsKt.trim((CharSequence) new Regex("[0-9.,]").replace(monthlyPrice, "")).toString();
        return new StringBuilder(currency)
                .append(String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(price * (double) 12)}, 1)))
                .toString();
    }

    /**
     * Same parsing as yearlyEquivalentPrice with a factor of 36, so "₹49" becomes 49 * 36 = 1764
     * and "₹1764.00". Unlike calculateDiscount, parseDouble throws on input with no number, and
     * the try block in showPrices catches it.
     */
    public static String threeYearPrice(String monthlyPrice) {
        double price = Double.parseDouble(new Regex("[^0-9.]").replace(monthlyPrice, ""));
        String currency = StringsKt.trim((CharSequence) new Regex("[0-9.,]").replace(monthlyPrice, "")).toString();
        return new StringBuilder(currency)
                .append(String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(price * (double) 36)}, 1)))
                .toString();
    }

    /**
     * Each getter forces its Lazy and casts the result to the view type the layout must supply. A
     * different type throws ClassCastException at the first call.
     */
    public final LinearLayout getPulseLayout() {
        Object value = this.pulseLayout.getValue();
        return (LinearLayout) value;
    }

    public final LinearLayout getLifetimeBox() {
        Object value = this.lifetimeBox.getValue();
        return (LinearLayout) value;
    }

    public final LinearLayout getMonthlyBox() {
        Object value = this.monthlyBox.getValue();
        return (LinearLayout) value;
    }

    /**
     * The remove-ads box is cast to ConstraintLayout, unlike the three LinearLayout plan boxes.
     */
    public final ConstraintLayout getRemoveAdsBox() {
        Object value = this.removeAdsBox.getValue();
        return (ConstraintLayout) value;
    }

    public final LinearLayout getYearlyBox() {
        Object value = this.yearlyBox.getValue();
        return (LinearLayout) value;
    }

    public final TextView getThreeYearPriceView() {
        Object value = this.threeYearPriceView.getValue();
        return (TextView) value;
    }

    public final TextView getMonthlyPriceView() {
        Object value = this.monthlyPriceView.getValue();
        return (TextView) value;
    }

    public final TextView getYearlyEquivalentView() {
        Object value = this.yearlyEquivalentView.getValue();
        return (TextView) value;
    }

    public final TextView getYearlyPriceView() {
        Object value = this.yearlyPriceView.getValue();
        return (TextView) value;
    }

    public final TextView getActionText() {
        Object value = this.actionText.getValue();
        return (TextView) value;
    }

    public final ViewPager2 getPlanPager() {
        Object value = this.planPager.getValue();
        return (ViewPager2) value;
    }

    /**
     * COMPLEX_UNIT_PX matches getDimension, which already returns pixels. A missing resource is
     * swallowed and the current size is kept.
     */
    public final void adjustActionTextSize() {
        // refreshPlanViews calls this after every action-text change except the yearly trial text,
        // which picks its own size by language.
        try {
            float textSize = getResources().getDimension(R.dimen._15sdp);
            getActionText().setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } catch (Exception ignored) {
        }
    }

    /**
     * Overlays the owned state on the plan boxes and runs in stages, each in its own try. An
     * exception in a stage returns at once and skips every later stage; for example, a failing
     * isYearlyPremium leaves the lifetime tint unchanged. An owned plan gets the active-plan
     * drawable, with a border when it is also selectedPlan, which replaces the selection drawable
     * set by refreshPlanViews.
     */
    public final void updatePlanState() {
        PreferenceAdvance.Companion companion;
        boolean isPurchasedRemoveAds;
        try {
            companion = PreferenceAdvance.Companion;
            // If the stored flag can't be read, the method stops before touching any view.
            isPurchasedRemoveAds = companion.isPurchasedRemoveAds(this);
        } catch (Exception ignored) {
            return;
        }

        Lazy lazy = this.removeAdsStatusView;
        try {
            if (isPurchasedRemoveAds) {
                // The confetti and the remove-ads status view are shown only while remove-ads is
                // owned, and hidden otherwise.
                getConfettiView().setVisibility(View.VISIBLE);
                Object view = lazy.getValue();
                ((View) view).setVisibility(View.VISIBLE);

                try {
                    // The flag is read again here. This inner try keeps an animation failure from
                    // skipping the box highlight below; the confetti is started and then asked to
                    // repeat endlessly.
                    if (companion.isPurchasedRemoveAds(this)) {
                        getConfettiView().playAnimation();
                        getConfettiView().setRepeatCount(ValueAnimator.INFINITE);
                    }
                } catch (Exception ignored) {
                }

                if (selectedPlan.equals("noads")) {
                    // "noads" is the selection key for the remove-ads box.
                    getRemoveAdsBox().setBackgroundResource(R.drawable.bg_yello_premium_box_active_plan_border);
                } else {
                    getRemoveAdsBox().setBackgroundResource(R.drawable.bg_yello_premium_box_active_plan);
                }
            } else {
                getConfettiView().setVisibility(View.GONE);
                Object view = lazy.getValue();
                ((View) view).setVisibility(View.GONE);
            }

            companion = PreferenceAdvance.Companion;
            // Monthly has no else branch, so when monthly is not owned the box keeps the
            // background refreshPlanViews gave it.
            if (companion.isMonthlyPremium(this)) {
                if (selectedPlan.equals("monthly")) {
                    getMonthlyBox().setBackgroundResource(R.drawable.bg_yello_premium_box_active_plan_border);
                } else {
                    getMonthlyBox().setBackgroundResource(R.drawable.bg_yello_premium_box_active_plan);
                }
            }
            // The same boolean is reused to carry the yearly flag into the next stage, and later
            // the lifetime flag.
            isPurchasedRemoveAds = companion.isYearlyPremium(this);
        } catch (Exception ignored) {
            return;
        }

        Lazy lazy2 = this.yearlyStatusText;
        try {
            // Yearly gets the bordered or plain active drawable depending on selection, and its
            // status label is tinted green when owned and orange when not, on every run.
            if (isPurchasedRemoveAds) {
                if (selectedPlan.equals("yearly")) {
                    getYearlyBox().setBackgroundResource(R.drawable.bg_yello_premium_box_active_plan_border);
                } else {
                    getYearlyBox().setBackgroundResource(R.drawable.bg_yello_premium_box_active_plan);
                }
                Object view2 = lazy2.getValue();
                ContextExtKt.setBackgroundTint(this, (MyTextView) view2, R.color.greennew);
            } else {
                Object view3 = lazy2.getValue();
                ContextExtKt.setBackgroundTint(this, (MyTextView) view3, R.color.orange);
            }

            isPurchasedRemoveAds = companion.isFullPremium(this);
        } catch (Exception ignored) {
            return;
        }

        Lazy lazy3 = this.lifetimeStatusText;
        try {
            // Lifetime mirrors yearly. An exception in this last stage simply ends the method.
            if (isPurchasedRemoveAds) {
                if (selectedPlan.equals("lifetime")) {
                    getLifetimeBox().setBackgroundResource(R.drawable.bg_yello_premium_box_active_plan_border);
                } else {
                    getLifetimeBox().setBackgroundResource(R.drawable.bg_yello_premium_box_active_plan);
                }
                Object view4 = lazy3.getValue();
                ContextExtKt.setBackgroundTint(this, (MyTextView) view4, R.color.greennew);
            } else {
                Object view5 = lazy3.getValue();
                ContextExtKt.setBackgroundTint(this, (MyTextView) view5, R.color.orange);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Repaints the selection. All four boxes are first reset to the unselected drawable, so only
     * the chosen box carries the selected drawable. The action text and subscribe button then
     * follow the plan and its ownership, and updatePlanState runs last so owned plans override
     * those backgrounds. For example, with "monthly" selected and a monthly subscription owned,
     * the text shows unsubscribe_now with the button visible, and updatePlanState then gives the
     * monthly box the bordered active drawable.
     */
    public final void refreshPlanViews() {
        getMonthlyBox().setBackgroundResource(R.drawable.bg_yello_premium_box_unselected);
        getYearlyBox().setBackgroundResource(R.drawable.bg_yello_premium_box_unselected);
        getLifetimeBox().setBackgroundResource(R.drawable.bg_yello_premium_box_unselected);
        getRemoveAdsBox().setBackgroundResource(R.drawable.bg_yello_premium_box_unselected);

        // Remove-ads and lifetime are both in the in-app product list built in onCreate. When
        // either is owned, the text says already_activated and the subscribe button is hidden.
        if (selectedPlan.equals("noads")) {
            getRemoveAdsBox().setBackgroundResource(R.drawable.bg_yello_premium_box);
            if (PreferenceAdvance.Companion.isPurchasedRemoveAds(this)) {
                // Text is fetched through BaseActivity.Companion.getRealStringFromOtherLanguage.
                // adjustActionTextSize then resets the size, since the yearly trial branch may
                // have left a smaller one on the TextView.
                getActionText().setText(BaseActivity.Companion.getRealStringFromOtherLanguage(this, R.string.already_activated));
                getSubscribeButtonView().setVisibility(View.GONE);
                adjustActionTextSize();
            } else {
                getActionText().setText(BaseActivity.Companion.getRealStringFromOtherLanguage(this, R.string.subscribe_now));
                adjustActionTextSize();
                getSubscribeButtonView().setVisibility(View.VISIBLE);
            }
        } else if (selectedPlan.equals("monthly")) {
            // Monthly and yearly keep the button visible even when owned; ownership only switches
            // the text to unsubscribe_now.
            getSubscribeButtonView().setVisibility(View.VISIBLE);
            getMonthlyBox().setBackgroundResource(R.drawable.bg_yello_premium_box);

            if (PreferenceAdvance.Companion.isMonthlyPremium(this)) {
                getActionText().setText(BaseActivity.Companion.getRealStringFromOtherLanguage(this, R.string.unsubscribe_now));
                adjustActionTextSize();
            } else {
                getActionText().setText(BaseActivity.Companion.getRealStringFromOtherLanguage(this, R.string.subscribe_now));
                adjustActionTextSize();
            }
        } else if (selectedPlan.equals("lifetime")) {
            getLifetimeBox().setBackgroundResource(R.drawable.bg_yello_premium_box);

            if (PreferenceAdvance.Companion.isFullPremium(this)) {
                getActionText().setText(BaseActivity.Companion.getRealStringFromOtherLanguage(this, R.string.already_activated));
                adjustActionTextSize();
                getSubscribeButtonView().setVisibility(View.GONE);
            } else {
                getActionText().setText(BaseActivity.Companion.getRealStringFromOtherLanguage(this, R.string.subscribe_now));
                adjustActionTextSize();
                getSubscribeButtonView().setVisibility(View.VISIBLE);
            }
        } else {
            // Any selectedPlan other than the three keys above lands here and is painted as
            // yearly.
            getSubscribeButtonView().setVisibility(View.VISIBLE);
            getYearlyBox().setBackgroundResource(R.drawable.bg_yello_premium_box);

            if (PreferenceAdvance.Companion.isYearlyPremium(this)) {
                getActionText().setText(BaseActivity.Companion.getRealStringFromOtherLanguage(this, R.string.unsubscribe_now));
                adjustActionTextSize();
            } else {
                // The trial text sets its own size instead of calling adjustActionTextSize.
                // Languages other than "en" or "default" (compared ignoring case) get the smaller
                // _12sdp, so a missing languageCode, which reads as "", also gets the smaller
                // size.
                getActionText().setText(BaseActivity.Companion.getRealStringFromOtherLanguage(this, R.string.start_3_days_trial));
                try {
                    if (!StringsKt.equals(
                            new PreferenceAdvance(this).getPrefs("mainSharedPreferences")
                                    .getString("languageCode", ""),
                            "en",
                            true
                    ) && !StringsKt.equals(
                            new PreferenceAdvance(this).getPrefs("mainSharedPreferences")
                                    .getString("languageCode", ""),
                            "default",
                            true
                    )) {
                        float textSize = getResources().getDimension(R.dimen._12sdp);
                        getActionText().setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    } else {
                        float textSize = getResources().getDimension(R.dimen._15sdp);
                        getActionText().setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    }
                } catch (Exception ignored) {
                }
            }
        }

        // Must run after the backgrounds above; otherwise the selection drawables would overwrite
        // the owned-plan drawables.
        updatePlanState();
    }

    /**
     * Rebuilds the not-found dialog on each call. It is cancelable, so back closes it, and its
     * button is wired to PurchaseClickListener with 3.
     */
    public final void showNotFoundDialog() {
        try {
            Dialog dialog = this.notFoundDialog;
            // Dismissing the earlier instance before the field is replaced keeps it from staying
            // on screen with no reference. Failures here are ignored so that a new dialog is still
            // built.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }

        this.notFoundDialog = new Dialog(this);

        // The transparent background lets the layout's own shape show in place of the default
        // dialog frame.
        Window dialogWindow = this.notFoundDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        Dialog dialog = this.notFoundDialog;
        if (dialog != null) {
            // requestWindowFeature must come before setContentView, because Android throws if a
            // feature is requested after content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        Dialog dialog2 = this.notFoundDialog;
        if (dialog2 != null) {
            dialog2.setContentView(R.layout.dialog_notfound_purchase);
        }

        Dialog dialog3 = this.notFoundDialog;
        if (dialog3 != null) {
            dialog3.setCancelable(true);
        }

        Dialog dialog4 = this.notFoundDialog;
        Window window = dialog4 != null ? dialog4.getWindow() : null;
        if (window != null) {
            // The dialog spans the full width and wraps its height to the content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        Dialog dialog5 = this.notFoundDialog;
        if (dialog5 != null) {
            Window dialogWindow2 = dialog5.getWindow();
            if (dialogWindow2 != null) {
                dialogWindow2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        // These are the window's own attributes. The gravity change takes effect only when
        // setAttributes is called below.
        WindowManager.LayoutParams layoutParams = window != null ? window.getAttributes() : null;
        if (layoutParams != null) {
            // FLAG_DIM_BEHIND below is what makes the 0.82 dim amount take effect.
            layoutParams.gravity = Gravity.CENTER;
        }

        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        if (window != null) {
            window.setDimAmount(0.82F);
        }

        if (window != null) {
            window.setAttributes(layoutParams);
        }

        Dialog dialog6 = this.notFoundDialog;
        LinearLayout okButton = dialog6 != null
                ? (LinearLayout) dialog6.findViewById(R.id.btnContinueToAppDialog)
                : null;
        if (okButton != null) {
            okButton.setOnClickListener(new PurchaseClickListener(this, 3));
        }

        try {
            // show is skipped while the activity is finishing, and any exception it throws is
            // swallowed, so the dialog can fail to appear without any error.
            if (!isFinishing()) {
                Dialog dialog7 = this.notFoundDialog;
                if (dialog7 != null) {
                    dialog7.show();
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds the success dialog for a product id. Only the remove-ads id selects the ad_free
     * title; every other id gets premium. The dialog is not cancelable, so back does not close it,
     * and type is passed on to the continue button's PurchaseResultClickListener.
     */
    public final void showSuccessDialog(String type) {
        try {
            Dialog dialog = this.successDialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }

        this.successDialog = new Dialog(this);

        Window dialogWindow = this.successDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        Dialog dialog = this.successDialog;
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        Dialog dialog2 = this.successDialog;
        if (dialog2 != null) {
            dialog2.setContentView(R.layout.dialog_success_purchase);
        }

        Dialog dialog3 = this.successDialog;
        if (dialog3 != null) {
            dialog3.setCancelable(false);
        }

        Dialog dialog4 = this.successDialog;
        Window window = dialog4 != null ? dialog4.getWindow() : null;
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        Dialog dialog5 = this.successDialog;
        if (dialog5 != null) {
            Window dialogWindow2 = dialog5.getWindow();
            if (dialogWindow2 != null) {
                dialogWindow2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        WindowManager.LayoutParams layoutParams = window != null ? window.getAttributes() : null;
        if (layoutParams != null) {
            layoutParams.gravity = Gravity.CENTER;
        }

        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        if (window != null) {
            window.setDimAmount(0.82F);
        }

        if (window != null) {
            window.setAttributes(layoutParams);
        }

        Dialog dialog6 = this.successDialog;
        // Views are looked up in the dialog's own content, so the lookup must follow
        // setContentView. A missing id yields null, and that step is skipped.
        LottieAnimationView confettiView = dialog6 != null
                ? (LottieAnimationView) dialog6.findViewById(R.id.lottieConfetti)
                : null;
        Dialog dialog7 = this.successDialog;
        MyTextView titleView = dialog7 != null
                ? (MyTextView) dialog7.findViewById(R.id.txtTypeSubDialog)
                : null;

        // The comparison is exact and case-sensitive against the remove-ads id from the in-app
        // list in onCreate.
        if (type.equals("remove_ads_permanent_camera_for_iphone")) {
            if (titleView != null) {
                titleView.setResId(R.string.ad_free);
            }
        } else if (titleView != null) {
            titleView.setResId(R.string.premium);
        }

        if (confettiView != null) {
            confettiView.setVisibility(View.VISIBLE);
        }

        // Starts the confetti animation
        if (confettiView != null) {
            confettiView.playAnimation();
        }

        if (confettiView != null) {
            // LottieHideListener is given the confetti view and registered for its animation
            // events.
            LottieHideListener animatorListener = new LottieHideListener(confettiView);
            confettiView.addAnimatorListener(animatorListener);
        }

        Dialog dialog8 = this.successDialog;
        LinearLayout successButton = dialog8 != null
                ? (LinearLayout) dialog8.findViewById(R.id.btnContinueToApp)
                : null;
        if (successButton != null) {
            successButton.setOnClickListener(new PurchaseResultClickListener(this, type, 1));
        }

        try {
            if (!isFinishing()) {
                Dialog dialog9 = this.successDialog;
                if (dialog9 != null) {
                    dialog9.show();
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Uses the same build steps as the other two dialogs. The cancel button goes to
     * PurchaseClickListener with 4, and the unsubscribe button hands type to
     * PurchaseResultClickListener with 0.
     */
    public final void showUnsubscribeDialog(String type) {
        try {
            Dialog dialog = this.unsubscribeDialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }

        this.unsubscribeDialog = new Dialog(this);

        Window dialogWindow = this.unsubscribeDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        Dialog dialog = this.unsubscribeDialog;
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        Dialog dialog2 = this.unsubscribeDialog;
        if (dialog2 != null) {
            dialog2.setContentView(R.layout.dialog_unsubscribe);
        }

        Dialog dialog3 = this.unsubscribeDialog;
        if (dialog3 != null) {
            dialog3.setCancelable(true);
        }

        Dialog dialog4 = this.unsubscribeDialog;
        Window window = dialog4 != null ? dialog4.getWindow() : null;
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        Dialog dialog5 = this.unsubscribeDialog;
        if (dialog5 != null) {
            Window dialogWindow2 = dialog5.getWindow();
            if (dialogWindow2 != null) {
                dialogWindow2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        WindowManager.LayoutParams layoutParams = window != null ? window.getAttributes() : null;
        if (layoutParams != null) {
            layoutParams.gravity = Gravity.CENTER;
        }

        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        if (window != null) {
            window.setDimAmount(0.82F);
        }

        if (window != null) {
            window.setAttributes(layoutParams);
        }

        Dialog dialog6 = this.unsubscribeDialog;
        LinearLayout cancelButton = dialog6 != null
                ? (LinearLayout) dialog6.findViewById(R.id.buttonCancel)
                : null;
        Dialog dialog7 = this.unsubscribeDialog;
        MyTextView unsubscribeButton = dialog7 != null
                ? (MyTextView) dialog7.findViewById(R.id.buttonUnsubscribe)
                : null;

        if (cancelButton != null) {
            cancelButton.setOnClickListener(new PurchaseClickListener(this, 4));
        }

        if (unsubscribeButton != null) {
            unsubscribeButton.setOnClickListener(new PurchaseResultClickListener(this, type, 0));
        }

        try {
            if (!isFinishing()) {
                Dialog dialog8 = this.unsubscribeDialog;
                if (dialog8 != null) {
                    dialog8.show();
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onBackPressed() {
        // When the screen was opened from the splash screen, CameraActivity is started before the
        // default back handling closes this screen, so back leads to the camera screen.
        if (this.openedFromSplash) {
            startActivity(new Intent(this, CameraActivity.class));
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_purchase_plan);

        selectedPlan = "yearly";
        this.openedFromSplash = getIntent().getBooleanExtra("isfromsplash", false);
        getIntent().getBooleanExtra("fromPremium", false);

        // These four ids are also the ids that showPrices and showSuccessDialog compare against,
        // so renaming one here means changing those comparisons too.
        ArrayList inAppIds = new ArrayList();
        inAppIds.add("remove_ads_permanent_camera_for_iphone");
        inAppIds.add("lifetime_in_app_purchase");

        ArrayList subscriptionIds = new ArrayList();
        subscriptionIds.add("monthly_subscription_camera_for_iphone");
        subscriptionIds.add("yearly_subscription_camera_for_iphone");

        // The product lists and the enabled flag are set before initialize(). The listener is
        // attached right after, and the manager is stored for onDestroy.
        BillingManager billingClient = new BillingManager(this);
        billingClient.inAppProductIds = inAppIds;
        billingClient.subscriptionProductIds = subscriptionIds;
        billingClient.enabled = true;
        billingClient.initialize();
        this.billingManager = billingClient;

        billingClient.billingListener = new PurchaseBillingListener(this);

        Object backButtonView = this.backButton.getValue();
        ((ImageView) backButtonView).setOnClickListener(new PurchaseClickListener(this, 0));

        // Marks the first-time premium flag as done in preferences before the first paint.
        PreferenceAdvance.Companion.setFirstTimePremiumDone(this, true);
        // Paints the default yearly selection before any box click listener is attached.
        refreshPlanViews();

        getMonthlyBox().setOnClickListener(new PurchaseClickListener(this, 1));
        getYearlyBox().setOnClickListener(new PurchaseClickListener(this, 2));
        getLifetimeBox().setOnClickListener(new PurchaseClickListener(this, 5));
        getRemoveAdsBox().setOnClickListener(new PurchaseClickListener(this, 6));

        // Fills prices from the cached product details. If the cache is empty, the layout's own
        // text and the static defaults stay.
        showPrices();

        Object closeButtonView = this.closeButton.getValue();
        ((ImageView) closeButtonView).setOnClickListener(new PurchaseClickListener(this, 7));

        // Starts the first pulse; animatePulse itself checks pulseEnabled.
        animatePulse(this);

        getPulseLayout().setOnClickListener(new PurchaseClickListener(this, 8));

        Object restoreTextView = this.restoreText.getValue();
        ((MyTextView) restoreTextView).setOnClickListener(new PurchaseClickListener(this, 9));

        // The dimension read here becomes the pager height: _240sdp below API 29 and _270sdp from
        // API 29 up. A failure keeps the layout's height.
        try {
            if (Build.VERSION.SDK_INT < 29) {
                int width = getResources().getDimensionPixelSize(R.dimen._240sdp);
                ViewGroup.LayoutParams params = getPlanPager().getLayoutParams();
                params.height = width;
                getPlanPager().setLayoutParams(params);
            } else {
                int width = getResources().getDimensionPixelSize(R.dimen._270sdp);
                ViewGroup.LayoutParams params = getPlanPager().getLayoutParams();
                params.height = width;
                getPlanPager().setLayoutParams(params);
            }
        } catch (Exception ignored) {
        }

        try {
            // The adapter is set before the auto-advance runnable, the transformer, the callback
            // and the dots indicator, which all act on pages. An exception anywhere in this block
            // silently skips the remaining steps.
            getPlanPager().setAdapter(new TabPagerAdapter(this));
            Handler pagerHandler = new Handler(Looper.getMainLooper());
            // ActivityHandlerRunnable receives the same handler along with the activity, and first
            // runs after pagerDelayMillis (2 s).
            pagerHandler.postDelayed(new ActivityHandlerRunnable(this, 24, pagerHandler), pagerDelayMillis);

            getPlanPager().setPageTransformer(new PageTransformer(11));
            // Registers the page change callback on the pager
            getPlanPager().registerOnPageChangeCallback(new PurchasePlanPageCallback(this));

            Object dotsIndicatorView = this.dotsIndicator.getValue();
            DotsIndicator indicator = (DotsIndicator) dotsIndicatorView;
            // attachTo comes after setAdapter so that the indicator can read the page count.
            indicator.attachTo(getPlanPager());
        } catch (Exception ignored) {
        }
    }

    /** Shows the store's prices for the products in CameraApplicationApp.activityStack. */
    public final void showPrices() {
        try {
            // Each entry in the list is read as a FileEntry of product details. An empty list
            // leaves every price view, the discount and the static fields as they were.
            ArrayList skuDetails = CameraApplicationApp.activityStack;
            if (!(skuDetails.isEmpty() || skuDetails.size() < 1)) {
                // These locals shadow the static fields of the same names and only feed
                // calculateDiscount. They stay null for a product absent from the list, which
                // makes the discount "0".
                String monthlyPrice = null;
                String yearlyPrice = null;

                Iterator iterator = skuDetails.iterator();
                while (iterator.hasNext()) {
                    FileEntry skuDetail = (FileEntry) iterator.next();
                    String productId = skuDetail.productId;
                    // Remove-ads and lifetime are read from the flat price field; the two
                    // subscriptions are read from their pricing phases.
                    if (productId.equals("remove_ads_permanent_camera_for_iphone")) {
                        String price = skuDetail.price;
                        if (price != null && price.length() > 0) {
                            Object removePriceView = this.removeAdsPriceView.getValue();
                            ((TextView) removePriceView).setText(price);
                        }
                    } else if (productId.equals("monthly_subscription_camera_for_iphone")) {
                        ArrayList phases = skuDetail.phases;
                        try {
                            // When the first phase's price is empty or equals "Free" (ignoring
                            // case), the second phase's price is used. Indexing past the end
                            // throws, and the per-product try catches it, leaving that product's
                            // views unchanged.
                            String offerPrice = ((PriceItem) ((SubscriptionOffer) phases.get(0)).items.get(0)).formattedPrice;
                            // The local is assigned before the check, so if the fallback then
                            // throws it still holds "Free", which calculateDiscount turns into
                            // "0".
                            monthlyPrice = offerPrice;
                            if (offerPrice != null && offerPrice.length() != 0 && !offerPrice.equalsIgnoreCase("Free")) {
                                getMonthlyPriceView().setText(offerPrice);
                                PurchasePlanActivity.monthlyPrice = offerPrice;
                                // The struck-through yearly and three-year figures are derived
                                // from the monthly price; "₹49" shows "₹588.00" and "₹1764.00".
                                SpannableString strikethroughYearly = new SpannableString(yearlyEquivalentPrice(offerPrice));
                                // The strikethrough spans the whole string.
                                strikethroughYearly.setSpan(new StrikethroughSpan(), 0, strikethroughYearly.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                getYearlyEquivalentView().setText(strikethroughYearly);

                                SpannableString strikethroughThreeYear = new SpannableString(threeYearPrice(offerPrice));
                                strikethroughThreeYear.setSpan(new StrikethroughSpan(), 0, strikethroughThreeYear.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                getThreeYearPriceView().setText(strikethroughThreeYear);
                            } else {
                                // The first pricing phase is free or missing, use the next one
                                String fallbackPrice = ((PriceItem) ((SubscriptionOffer) phases.get(1)).items.get(0)).formattedPrice;
                                monthlyPrice = fallbackPrice;
                                if (fallbackPrice != null && fallbackPrice.length() != 0) {
                                    getMonthlyPriceView().setText(fallbackPrice);
                                    PurchasePlanActivity.monthlyPrice = fallbackPrice;
                                    SpannableString strikethroughYearly = new SpannableString(yearlyEquivalentPrice(fallbackPrice));
                                    strikethroughYearly.setSpan(new StrikethroughSpan(), 0, strikethroughYearly.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    getYearlyEquivalentView().setText(strikethroughYearly);

                                    SpannableString strikethroughThreeYear = new SpannableString(threeYearPrice(fallbackPrice));
                                    strikethroughThreeYear.setSpan(new StrikethroughSpan(), 0, strikethroughThreeYear.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    getThreeYearPriceView().setText(strikethroughThreeYear);
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    } else if (productId.equals("lifetime_in_app_purchase")) {
                        String price = skuDetail.price;
                        if (price != null && price.length() > 0) {
                            Object lifetimePriceView = this.lifetimePriceView.getValue();
                            ((TextView) lifetimePriceView).setText(price);
                            // Unlike the remove-ads price, the lifetime price is also stored in
                            // the static lifetimePrice.
                            lifetimePrice = price;
                        }
                    } else if (productId.equals("yearly_subscription_camera_for_iphone")) {
                        ArrayList phases = skuDetail.phases;
                        try {
                            String offerPrice = ((PriceItem) ((SubscriptionOffer) phases.get(0)).items.get(0)).formattedPrice;
                            yearlyPrice = offerPrice;
                            // Yearly follows the same first-phase, then second-phase rule as
                            // monthly, but sets only its price view and the static yearlyPrice.
                            if (offerPrice != null && offerPrice.length() != 0 && !offerPrice.equalsIgnoreCase("Free")) {
                                getYearlyPriceView().setText(offerPrice);
                                PurchasePlanActivity.yearlyPrice = offerPrice;
                            } else {
                                String fallbackPrice = ((PriceItem) ((SubscriptionOffer) phases.get(1)).items.get(0)).formattedPrice;
                                yearlyPrice = fallbackPrice;
                                if (fallbackPrice != null && fallbackPrice.length() != 0) {
                                    getYearlyPriceView().setText(fallbackPrice);
                                    PurchasePlanActivity.yearlyPrice = fallbackPrice;
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }

                // Runs once after the loop, so it uses whichever monthly and yearly prices were
                // found, whatever their order in the list. With "₹49" and "₹149" the view shows
                // "74%".
                String discount = calculateDiscount(monthlyPrice, yearlyPrice);
                Object discountViewValue = this.discountView.getValue();
                ((TextView) discountViewValue).setText(discount + "%");
                discountPercent = discount + "%";
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onDestroy() {
        // After super.onDestroy, the store connection is ended only when the client reports ready.
        // A null manager or client, or any exception, is ignored.
        super.onDestroy();

        try {
            BillingManager manager = this.billingManager;
            if (manager != null) {
                com.android.billingclient.api.BillingClient client = manager.billingClient;
                if (client != null && client.isReady()) {
                    manager.billingClient.endConnection();
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-reads the ownership flags each time the screen returns to the foreground, without
        // redoing the selection painting.
        updatePlanState();
    }

    /**
     * Same lazy-then-cast pattern as the getters above; updatePlanState uses it for the looping
     * confetti.
     */
    public final LottieAnimationView getConfettiView() {
        Object confettiView = this.confettiView.getValue();
        return (LottieAnimationView) confettiView;
    }

    /**
     * The subscribe button is an ImageView; refreshPlanViews hides it for owned remove-ads or
     * lifetime purchases.
     */
    public final ImageView getSubscribeButtonView() {
        Object value = this.subscribeButtonView.getValue();
        return (ImageView) value;
    }
}
