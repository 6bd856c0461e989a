/*
 * Shows the rating screen and chooses between two layouts. When AdGate allows it, the Play in-app
 * review flow is requested and the in-app layout stays visible. Otherwise, or if any step of that
 * setup throws, the custom rating layout is shown instead. Views come lazily from
 * RateActivityViewLookup. onCreate wires the cancel, submit and review-text clicks to
 * RateActivityClickListener and clears the first_time_n preference. onResume recolours the screen
 * from the theme colour getters each time it returns.
 */
package com.cylatro.hdcamera.activity;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;

import kotlin.LazyKt;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.album.RateActivityClickListener;
import app.album.RateActivityViewLookup;
import app.camera2.AdGate;
import app.util.ContextExtKt;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.util.BaseActivity;
import com.cylatro.hdcamera.util.MyTextView;
import com.cylatro.hdcamera.util.PreferenceAdvance;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import listener.PhotoSelectionListener;
import com.willy.ratingbar.ScaleRatingBar;

public final class RateActivity extends BaseActivity {
    public static final int requestCode = 0;
    /**
     * Taken when the instance is constructed, in milliseconds since boot from elapsedRealtime.
     * That clock does not jump when the wall-clock time is changed.
     */
    public long startTime = SystemClock.elapsedRealtime();
    /**
     * Each Lazy runs its RateActivityViewLookup once, on the first getValue(), and caches the view
     * for later reads.
     */
    public final Lazy ratingBarLazy = LazyKt.lazy(new RateActivityViewLookup(this, 7));
    public final Lazy submitButton = LazyKt.lazy(new RateActivityViewLookup(this, 11));
    public final Lazy reviewTextView = LazyKt.lazy(new RateActivityViewLookup(this, 12));
    public final Lazy titleText = LazyKt.lazy(new RateActivityViewLookup(this, 0));
    public final Lazy subtitleText1 = LazyKt.lazy(new RateActivityViewLookup(this, 1));
    public final Lazy descriptionText = LazyKt.lazy(new RateActivityViewLookup(this, 2));
    public final Lazy ratingContainer = LazyKt.lazy(new RateActivityViewLookup(this, 3));
    public final Lazy customRateLayout = LazyKt.lazy(new RateActivityViewLookup(this, 4));
    public final Lazy inAppRateLayout = LazyKt.lazy(new RateActivityViewLookup(this, 5));
    public final Lazy rootLayout = LazyKt.lazy(new RateActivityViewLookup(this, 6));
    public final Lazy subtitleText2 = LazyKt.lazy(new RateActivityViewLookup(this, 8));
    public final Lazy subtitleText3 = LazyKt.lazy(new RateActivityViewLookup(this, 9));
    public final Lazy starIcon = LazyKt.lazy(new RateActivityViewLookup(this, 10));

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_rate);
        findViewById(R.id.cancelBtn).setOnClickListener(new RateActivityClickListener(this, 0));
        // These two calls set the starting state that the review branch keeps.
        getCustomRateLayout().setVisibility(View.GONE);
        getInAppRateLayout().setVisibility(View.VISIBLE);
        try {
            if (AdGate.shouldShowGoogleRate()) {
                // Only the review request is made here. The completion listener receives the same
                // ReviewManager that produced the task, along with the completed task.
                ReviewManager inAppReviewManager = ReviewManagerFactory.create(this);
                Task requestReviewFlow = inAppReviewManager.requestReviewFlow();
                Intrinsics.checkNotNullExpressionValue(requestReviewFlow, "requestReviewFlow(...)");
                requestReviewFlow.addOnCompleteListener(new PhotoSelectionListener(this, 2, inAppReviewManager));
            } else {
                // If AdGate does not allow the in-app review, the custom layout replaces the
                // in-app one.
                getCustomRateLayout().setVisibility(View.VISIBLE);
                getInAppRateLayout().setVisibility(View.GONE);
            }
            SharedPreferences prefs = new PreferenceAdvance(this).getPrefs("mainSharedPreferences");
            SharedPreferences prefs2 = new PreferenceAdvance(this).getPrefs("settingSharedPreferences");
            SharedPreferences prefs3 = new PreferenceAdvance(this).getPrefs("cameraSharedPreferences");
            SharedPreferences prefs4 = new PreferenceAdvance(this).getPrefs("gallerySharedPreferences");
            SharedPreferences prefs5 = new PreferenceAdvance(this).getPrefs("gallerySharedPreferencesTemp");
            // This is reached only if nothing earlier in the try threw. In that case first_time_n
            // stays unchanged. apply() writes to disk asynchronously.
            prefs.edit().putBoolean("first_time_n", false).apply();
        } catch (Exception unused) {
            // Any exception in the try block switches to the custom layout. That includes one
            // thrown after the review request was already made.
            getCustomRateLayout().setVisibility(View.VISIBLE);
            getInAppRateLayout().setVisibility(View.GONE);
        }
        // Registered after the try block, so the submit and review-text clicks are wired whichever
        // layout ends up visible.
        getSubmitButton().setOnClickListener(new RateActivityClickListener(this, 3));
        getReviewTextView().setOnClickListener(new RateActivityClickListener(this, 4));
    }

    @Override
    public final void onResume() {
        super.onResume();
        Object value = this.rootLayout.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        ContextExtKt.setBackgroundColorRes(this, (ConstraintLayout) value, getScreenBackgroundColor());
        Object value2 = this.subtitleText2.getValue();
        Intrinsics.checkNotNullExpressionValue(value2, "getValue(...)");
        ContextExtKt.setTextColorRes(this, (MyTextView) value2, getTextColor());
        Object value3 = this.titleText.getValue();
        Intrinsics.checkNotNullExpressionValue(value3, "getValue(...)");
        ContextExtKt.setTextColorRes(this, (MyTextView) value3, getTextColor());
        Object value4 = this.descriptionText.getValue();
        Intrinsics.checkNotNullExpressionValue(value4, "getValue(...)");
        ContextExtKt.setTextColorRes(this, (MyTextView) value4, getTextColor());
        ContextExtKt.setTextColorRes(this, getReviewTextView(), getTextColor());
        Object value5 = this.subtitleText3.getValue();
        Intrinsics.checkNotNullExpressionValue(value5, "getValue(...)");
        ContextExtKt.setTextColorRes(this, (MyTextView) value5, getComponentSubTitleColor());
        Object value6 = this.subtitleText1.getValue();
        Intrinsics.checkNotNullExpressionValue(value6, "getValue(...)");
        ContextExtKt.setTextColorRes(this, (MyTextView) value6, getComponentSubTitleColor());
        Object value7 = this.starIcon.getValue();
        Intrinsics.checkNotNullExpressionValue(value7, "getValue(...)");
        ContextExtKt.setBackgroundTint(this, (ImageView) value7, getTextColor());
    }

    /**
     * Each typed accessor throws from checkNotNullExpressionValue if the lookup returned null. It
     * then casts to the expected view type, and a different type throws ClassCastException.
     */
    public final MyTextView getReviewTextView() {
        Object value = this.reviewTextView.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (MyTextView) value;
    }

    public final LinearLayout getCustomRateLayout() {
        Object value = this.customRateLayout.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (LinearLayout) value;
    }

    public final LinearLayout getInAppRateLayout() {
        Object value = this.inAppRateLayout.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (LinearLayout) value;
    }

    public final MyTextView getSubmitButton() {
        Object value = this.submitButton.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (MyTextView) value;
    }

    public final ScaleRatingBar getRatingBar() {
        Object value = this.ratingBarLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (ScaleRatingBar) value;
    }
}
