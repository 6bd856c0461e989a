/*
 * Tests the review popup from ReviewRatingManager, the RateActivity screen and UpdateCheckerUtil's
 * update dialog. rate() opens the popup, waits out its timed star animation, sets a rating and
 * taps the rate button. Five stars lead to a store-page intent, and fewer lead to FeedbackActivity
 * with the star count attached. The update tests use FakeAppUpdateManager to produce an
 * AppUpdateInfo offering version 43 and check the static dialogUpdateNow. A forced-update list in
 * "MyAdsPrefs" hides the cancel button and turns skip into finishing the activity.
 */
package com.cylatro.hdcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.cylatro.hdcamera.activity.RateActivity;
import com.cylatro.hdcamera.activity.cam_setting_activity.FeedbackActivity;
import com.cylatro.hdcamera.util.PreferenceAdvance;
import com.cylatro.hdcamera.util.ReviewRatingManager;
import com.cylatro.hdcamera.util.UpdateCheckerUtil;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.willy.ratingbar.ScaleRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The rating popup, the rate screen and the update check. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRatingTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads first_time_n from mainSharedPreferences with true as the default; after the popup or
     * the rate screen has been shown it is expected to read false.
     */
    private boolean firstTimeFlag() {
        return new PreferenceAdvance(context).getPrefs("mainSharedPreferences").getBoolean("first_time_n", true);
    }

    /**
     * Returns the next activity the host started, for the caller to inspect, and asserts that the
     * popup closed after the tap.
     */
    private Intent rate(Activity activity, int stars) {
        ReviewRatingManager.displayReviewPopup(activity);
        Dialog popup = ShadowDialog.getLatestDialog();
        // the stars fill and clear by themselves; the rate button answers from 1.8 s on
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        ((ScaleRatingBar) popup.findViewById(R.id.scaleRateBar)).setRating(stars);
        popup.findViewById(R.id.rateUsBtn).performClick();
        assertFalse(popup.isShowing());
        // getNextStartedActivity takes the intent off the queue, so the second rate() call sees
        // only its own intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void popupSendsFiveStarsToTheStoreAndFewerToFeedback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent store = rate(activity, 5);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=" + context.getPackageName()));
        assertFalse(firstTimeFlag());
        Intent feedback = rate(activity, 3);
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        // The star count travels as the "ratenum" extra: 3 stars in gives 3 out.
        assertEquals(3, feedback.getIntExtra("ratenum", 0));
    }

    @Test
    public void rateScreenShowsItsOwnStarsWithoutPlayReview() {
        RateActivity activity = Robolectric.buildActivity(RateActivity.class).setup().get();
        assertFalse(firstTimeFlag());
        activity.getRatingBar().setRating(5);
        activity.getSubmitButton().performClick();
        // The rate screen opens the store page itself from its submit button instead of the Play
        // in-app review.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("details?id="));
    }

    @Test
    public void updateCheckRunsAndANewerVersionShowsTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateCheckerUtil.beginWithCheckUpdates(activity);
        // Lets the check's posted work run for 1000 ms; this part asserts nothing and only has to
        // finish without throwing.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);

        FakeAppUpdateManager play = new FakeAppUpdateManager(context);
        // 43 is the version the fake offers, which is expected to count as newer than the
        // installed one.
        play.setUpdateAvailable(43);
        AppUpdateInfo info = play.getAppUpdateInfo().getResult();
        UpdateCheckerUtil.showUpdateDialogIfNeeded(activity, info);
        Dialog dialog = UpdateCheckerUtil.dialogUpdateNow;
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnUpdateDialog).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("details?id="));
        // Skip is tapped after update on the same dialog; without a forced list, skip only closes
        // it.
        dialog.findViewById(R.id.btnSkipUpdate).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aForcedUpdateLeavesOnlyUpdateOrExit() {
        // Stores a forced-update list holding "42" under the same "app_details" key that holds the
        // ad settings.
        new PreferenceAdvance(context).getPrefs("MyAdsPrefs").edit()
                .putString("app_details", "{\"forceupdatelist\":[\"42\"]}").commit();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FakeAppUpdateManager play = new FakeAppUpdateManager(context);
        play.setUpdateAvailable(43);
        UpdateCheckerUtil.showUpdateDialogIfNeeded(activity, play.getAppUpdateInfo().getResult());
        Dialog dialog = UpdateCheckerUtil.dialogUpdateNow;
        // With the forced list, the cancel button is gone and skip finishes the host activity, as
        // asserted below.
        assertEquals(android.view.View.GONE, dialog.findViewById(R.id.cancelBtn).getVisibility());
        dialog.findViewById(R.id.btnSkipUpdate).performClick();
        assertTrue(activity.isFinishing());
    }
}
