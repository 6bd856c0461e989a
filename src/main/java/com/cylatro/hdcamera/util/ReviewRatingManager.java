/*
 * Shows a rate-us dialog that cannot be dismissed by cancelling and routes the user by the star
 * rating they pick. displayReviewPopup builds the dialog and starts the automatic star sequence
 * through postDelayedTask on the main-thread handler. It attaches the rate button's listener only
 * after 1800 ms. A click with no stars pulses the bar, throttled by the shared currMill timestamp.
 * Five stars opens the app's Play Store page, and one to four opens FeedbackActivity with the
 * rating. Both rated paths store first_time_n = false and dismiss the dialog, and clicks on both
 * buttons are logged through AdGate.logCustomEvent.
 */
package com.cylatro.hdcamera.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.cam_setting_activity.FeedbackActivity;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import app.camera2.AdGate;

public final class ReviewRatingManager {
    public static final ReviewRatingManager INSTANCE = new ReviewRatingManager();
    /**
     * elapsedRealtime of the last zero-star click that was acted on. Starting at 0 lets the first
     * such click through.
     */
    private static long currMill = 0;
    /**
     * Bound to the main looper, so the delayed rating steps run on the UI thread whichever thread
     * schedules them.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private ReviewRatingManager() {
    }

    public final long getCurrMill() {
        return currMill;
    }

    public final void setCurrMill(long currMill) {
        ReviewRatingManager.currMill = currMill;
    }

    private static void setRateUsClickListener(
            TextView rateUsBtn,
            Activity context,
            ScaleRatingBar scaleRateBar,
            Dialog dialog) {
        // The rating is truncated to int throughout this listener. For example, 4.5 stars counts
        // as 4 and takes the feedback path, not the store path.
        rateUsBtn.setOnClickListener(v -> {
            int i;
            try {
                AdGate.logCustomEvent(context, "RateDialog", "RateUsButtonClick_" + ((int) scaleRateBar.getRating()) + "Star");
                if (((int) scaleRateBar.getRating()) == 0) {
                    // Debounce repeated clicks while no star is chosen
                    if (SystemClock.elapsedRealtime() - ReviewRatingManager.currMill < 1000) {
                        return;
                    }
                    // Example: a pulse at 5000 ms blocks a click at 5600 ms, since 600 < 1000. A
                    // click at 6100 ms pulses again and becomes the new reference time.
                    INSTANCE.setCurrMill(SystemClock.elapsedRealtime());
                    INSTANCE.animateRatingBar(scaleRateBar);
                    return;
                }
                try {
                    if (((int) scaleRateBar.getRating()) == 5) {
                        SharedPreferences mainPrefs = new PreferenceAdvance(context).getPrefs("mainSharedPreferences");
                        new PreferenceAdvance(context).getPrefs("settingSharedPreferences");
                        new PreferenceAdvance(context).getPrefs("cameraSharedPreferences");
                        new PreferenceAdvance(context).getPrefs("gallerySharedPreferences");
                        new PreferenceAdvance(context).getPrefs("gallerySharedPreferencesTemp");
                        // Both rated branches set first_time_n to false in mainSharedPreferences
                        // before dismissing; apply writes it asynchronously.
                        mainPrefs.edit().putBoolean("first_time_n", false).apply();
                        dialog.dismiss();
                        try {
                            // Opens the Play Store details page for this package in whatever app
                            // handles the link. If none can, the failure is swallowed, and the
                            // dialog is already closed.
                            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                        } catch (ActivityNotFoundException ignored) {
                        } catch (Exception ignored) {
                        }
                        return;
                    }
                    SharedPreferences mainPrefs = new PreferenceAdvance(context).getPrefs("mainSharedPreferences");
                    new PreferenceAdvance(context).getPrefs("settingSharedPreferences");
                    new PreferenceAdvance(context).getPrefs("cameraSharedPreferences");
                    new PreferenceAdvance(context).getPrefs("gallerySharedPreferences");
                    new PreferenceAdvance(context).getPrefs("gallerySharedPreferencesTemp");
                    mainPrefs.edit().putBoolean("first_time_n", false).apply();
                    dialog.dismiss();
                    try {
                        // The rating is read again for the extra; if that read throws, 4 is passed
                        // as ratenum.
                        i = (int) scaleRateBar.getRating();
                    } catch (Exception ignored) {
                        i = 4;
                    }
                    try {
                        context.startActivity(new Intent(context, FeedbackActivity.class).putExtra("ratenum", i));
                    } catch (Exception ignored) {
                    }
                } catch (Exception ignored) {
                    // A failure anywhere in the rated paths still closes the dialog.
                    dialog.dismiss();
                }
            } catch (Exception ignored) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Pulses the bar to 1.2 times its size and back on both axes together over 300 ms. A null bar
     * or an animator error does nothing.
     */
    private final void animateRatingBar(ScaleRatingBar ratingBar) {
        if (ratingBar != null) {
            try {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ratingBar, "scaleX", 1.0f, 1.2f, 1.0f);
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(ratingBar, "scaleY", 1.0f, 1.2f, 1.0f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(objectAnimator, objectAnimator2);
                animatorSet.setDuration(300L);
                AnimatorSet animatorSet2 = new AnimatorSet();
                animatorSet2.playTogether(animatorSet);
                animatorSet2.start();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Adds one star and schedules the next step through postDelayedTask. The step runs after 200
     * ms while the bar is below five stars, otherwise after 600 ms.
     */
    static final void incrementRating(ScaleRatingBar scaleRateBar) {
        scaleRateBar.setRating(scaleRateBar.getRating() + 1);
        INSTANCE.postDelayedTask(scaleRateBar, 200L);
    }

    // Fills the stars one by one, then clears them once all five are shown
    private final void postDelayedTask(ScaleRatingBar scaleRateBar, long delay) {
        try {
            // Example: after the third increment the rating is 3, which is below 5, so RatingTask
            // with 0 runs after the given delay. At 5, RatingTask with 1 runs after a fixed 600 ms
            // and the delay argument is ignored.
            if (scaleRateBar.getRating() < 5.0f) {
                handler.postDelayed(new RatingTask(scaleRateBar, 0), delay);
            } else {
                handler.postDelayed(new RatingTask(scaleRateBar, 1), 600L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears every star, returning the bar to the zero-star state that the rate button treats as
     * no choice.
     */
    static final void resetRatingBar(ScaleRatingBar scaleRateBar) {
        scaleRateBar.setRating(0.0F);
    }

    /**
     * Logs the cancel tap and closes the dialog. Because of setCancelable(false), this button and
     * the rate button are the only ways to close it.
     */
    public static void onCancelClick(Activity context, Dialog popupDialog, android.view.View v) {
        AdGate.logCustomEvent(context, "RateDialog", "CancelButtonClick");
        popupDialog.dismiss();
    }

    /**
     * Builds and shows the dialog on the calling thread. Both new Dialog and new Handler need a
     * looper there. Any failure is swallowed and nothing is shown.
     */
    public static void displayReviewPopup(Activity context) {
        try {
            Dialog popupDialog = new Dialog(context);

            popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            popupDialog.setContentView(R.layout.dialog_rate_us_dialog_layout);
            popupDialog.setCancelable(false);

            // Makes the window full width and wrap height, with a transparent background, centred
            // and dimmed at 0.82. The layout's own content is drawn over a darkened screen.
            Window window = popupDialog.getWindow();
            if (window != null) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            Window window2 = popupDialog.getWindow();
            if (window2 != null) {
                window2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            WindowManager.LayoutParams layoutParams;
            if (window != null) {
                layoutParams = window.getAttributes();
            } else {
                layoutParams = null;
            }
            if (layoutParams != null) {
                layoutParams.gravity = Gravity.CENTER;
            }
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            if (window != null) {
                window.setDimAmount(0.82f);
            }
            if (window != null) {
                window.setAttributes(layoutParams);
            }
            ImageView glow = (ImageView) popupDialog.findViewById(R.id.glow);
            TextView rateUsBtn = (TextView) popupDialog.findViewById(R.id.rateUsBtn);
            ScaleRatingBar scaleRateBar = (ScaleRatingBar) popupDialog.findViewById(R.id.scaleRateBar);
            ImageView cancelBtn = (ImageView) popupDialog.findViewById(R.id.cancelBtn);
            // Starts the automatic star sequence 300 ms from now.
            INSTANCE.postDelayedTask(scaleRateBar, 300L);
            cancelBtn.setOnClickListener(v -> onCancelClick(context, popupDialog, v));
            scaleRateBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser) {
                    // Only user changes toggle the glow, so stars set by the automatic sequence
                    // never show it. The glow appears at five stars and hides below five.
                    if (fromUser) {
                        try {
                            if (rating >= 5.0f) {
                                glow.setVisibility(View.VISIBLE);
                            } else {
                                glow.setVisibility(View.GONE);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            });
            // The rate button only reacts once the intro animation has had time to run
            new Handler().postDelayed(() -> setRateUsClickListener(rateUsBtn, context, scaleRateBar, popupDialog), 1800L);
            // Skips showing the dialog when the activity is finishing, since a dialog needs a live
            // window to attach to.
            if (!context.isFinishing()) {
                popupDialog.show();
            }
        } catch (Exception e) {
        }
    }
}
