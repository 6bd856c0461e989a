/*
 * Handles every tap on the rating screen, choosing the behaviour from an action code fixed at
 * construction. Code 0 and the default log a RateNotificationScreen event and go back, while codes
 * 1 and 2 hide the review text and in-app rate layout before going back. Code 3 branches on the
 * star count: no stars plays an attention animation and stops, exactly five stars opens the store
 * listing, and any other value thanks the user. Every code-3 path past the animation then logs the
 * rating and sets the first_time_n flag to false.
 */
package app.album;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import app.camera2.AdGate;

import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.activity.RateActivity;
import com.cylatro.hdcamera.util.PreferenceAdvance;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;

public final class RateActivityClickListener implements View.OnClickListener {
    public final int action;
    public final RateActivity activity;

    public RateActivityClickListener(RateActivity rateActivity, int action) {
        this.action = action;
        this.activity = rateActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                RateActivity rateActivity = this.activity;
                int code = RateActivity.requestCode;
                ArrayList list = CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(rateActivity, "RateNotificationScreen", "CancelButtonClick");
                rateActivity.onBackPressed();
                return;
            case 1:
                RateActivity rateActivity2 = this.activity;
                int code2 = RateActivity.requestCode;
                // Both views are taken out of the layout before going back.
                rateActivity2.getReviewTextView().setVisibility(View.GONE);
                rateActivity2.getInAppRateLayout().setVisibility(View.GONE);
                rateActivity2.onBackPressed();
                return;
            case 2:
                RateActivity rateActivity3 = this.activity;
                int code3 = RateActivity.requestCode;
                rateActivity3.getReviewTextView().setVisibility(View.GONE);
                rateActivity3.getInAppRateLayout().setVisibility(View.GONE);
                rateActivity3.onBackPressed();
                return;
            case 3:
                RateActivity rateActivity4 = this.activity;
                int code4 = RateActivity.requestCode;
                // getRating is compared exactly, so only a bar at 0.0 takes this branch. It
                // returns before the logging and preference write below, leaving first_time_n
                // unchanged.
                if (rateActivity4.getRatingBar().getRating() == 0.0f) {
                    // No star chosen yet: pulse the rating bar to draw attention
                    ScaleRatingBar ratingBar = rateActivity4.getRatingBar();
                    try {
                        // Each axis scales from 1.0 to 1.2 and back over 300 ms. Any animator
                        // exception is swallowed and still ends the click.
                        ObjectAnimator scaleXSet = ObjectAnimator.ofFloat(ratingBar, "scaleX", 1.0f, 1.2f, 1.0f);
                        ObjectAnimator scaleYSet = ObjectAnimator.ofFloat(ratingBar, "scaleY", 1.0f, 1.2f, 1.0f);
                        AnimatorSet starsAnim = new AnimatorSet();
                        starsAnim.playTogether(scaleXSet, scaleYSet);
                        starsAnim.setDuration(300L);
                        AnimatorSet animatorRating = new AnimatorSet();
                        animatorRating.playTogether(starsAnim);
                        animatorRating.start();
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                } else if (rateActivity4.getRatingBar().getRating() == 5.0f) {
                    // Set by either catch, which has already called onBackPressed, so the delayed
                    // finish is not also scheduled.
                    boolean failed = false;
                    try {
                        String urlToOpen = "https://play.google.com/store/apps/details?id=" + rateActivity4.getPackageName();
                        Intent launchRate = new Intent("android.intent.action.VIEW");
                        launchRate.setData(Uri.parse(urlToOpen));
                        rateActivity4.startActivity(launchRate);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(rateActivity4, "Unable to find app", 0).show();
                        rateActivity4.onBackPressed();
                        failed = true;
                    } catch (Exception unused2) {
                        Toast.makeText(rateActivity4, "Thanks for Rating!", 0).show();
                        rateActivity4.onBackPressed();
                        failed = true;
                    }
                    if (!failed) {
                        try {
                            // After a successful launch the screen stays open until finish runs
                            // 1500 ms later on the main looper; a failure to post is ignored.
                            new Handler(Looper.getMainLooper()).postDelayed(rateActivity4::finish, 1500L);
                        } catch (Exception unused3) {
                        }
                    }
                } else {
                    Toast.makeText(rateActivity4, "Thanks for Rating!", 0).show();
                    rateActivity4.onBackPressed();
                }
                ArrayList list2 = CameraApplicationApp.activityStack;
                // Float concatenation builds the label, for example a 3-star rating logs
                // RateUsButtonClick_3.0Star.
                AdGate.logCustomEvent(rateActivity4, "RateNotificationScreen", "RateUsButtonClick_" + rateActivity4.getRatingBar().getRating() + "Star");
                SharedPreferences prefsMain = new PreferenceAdvance(rateActivity4).getPrefs("mainSharedPreferences");
                new PreferenceAdvance(rateActivity4).getPrefs("settingSharedPreferences");
                new PreferenceAdvance(rateActivity4).getPrefs("cameraSharedPreferences");
                new PreferenceAdvance(rateActivity4).getPrefs("gallerySharedPreferences");
                new PreferenceAdvance(rateActivity4).getPrefs("gallerySharedPreferencesTemp");
                // apply sets the flag to false in memory at once and writes it to disk in the
                // background.
                prefsMain.edit().putBoolean("first_time_n", false).apply();
                return;
            // Action 4 and any unlisted code log RemindLaterClick and then go back.
            default:
                RateActivity rateActivity5 = this.activity;
                int code5 = RateActivity.requestCode;
                ArrayList list3 = CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(rateActivity5, "RateNotificationScreen", "RemindLaterClick");
                rateActivity5.onBackPressed();
                return;
        }
    }
}
