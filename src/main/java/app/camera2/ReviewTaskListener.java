/*
 * Completion listener for an in-app review info request, with behaviour picked by mode. Both
 * branches first store the current elapsed time in lastTapTime, which ActivityCallbacks compares
 * against when the launched review flow completes. On success the review flow is launched, with
 * ActivityCallbacks mode 5 for mode 0 and mode 3 for other modes. On failure the fallback popup is
 * shown; in mode 0 only after the one-hour rate-dialog check passes and its time is pushed.
 */
package app.camera2;

import android.os.SystemClock;

import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.util.PreferenceAdvance;
import com.cylatro.hdcamera.util.ReviewRatingManager;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;

public final class ReviewTaskListener implements OnCompleteListener<ReviewInfo> {
    public final int mode;
    public final CameraActivity activity;
    public final ReviewManager reviewManager;

    public ReviewTaskListener(CameraActivity cameraActivity, ReviewManager manager, int mode) {
        this.mode = mode;
        activity = cameraActivity;
        reviewManager = manager;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        CameraActivity cameraActivity = activity;
        ReviewManager reviewManager = this.reviewManager;
        switch (mode) {
            case 0:
                cameraActivity.getClass();
                // lastTapTime must be set before launchReviewFlow, since the completion callback
                // measures its 1000 ms window from here.
                cameraActivity.lastTapTime = SystemClock.elapsedRealtime();
                // In mode 0, when task.isSuccessful() is false, the popup shows only if the one-hour check
                // passes. An exception from the launch shows nothing.
                if (task.isSuccessful()) {
                    try {
                        // Completion goes to ActivityCallbacks mode 5, which takes its default
                        // branch and adds the one-hour check to the 1000 ms window.
                        reviewManager.launchReviewFlow(cameraActivity, (ReviewInfo) task.getResult()).addOnCompleteListener(new ActivityCallbacks(cameraActivity, 5));
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                }
                PreferenceAdvance.Companion companion = PreferenceAdvance.Companion;
                if (companion.isonehourcompleteRateDialog(cameraActivity)) {
                    companion.pushRateDialogTime(cameraActivity);
                    ReviewRatingManager.INSTANCE.displayReviewPopup(cameraActivity);
                    return;
                }
                return;
            default:
                cameraActivity.getClass();
                cameraActivity.lastTapTime = SystemClock.elapsedRealtime();
                // In other modes, the popup shows both when task.isSuccessful() is false and when the launch
                // throws. Completion goes to ActivityCallbacks mode 3.
                if (task.isSuccessful()) {
                    try {
                        reviewManager.launchReviewFlow(cameraActivity, (ReviewInfo) task.getResult()).addOnCompleteListener(new ActivityCallbacks(cameraActivity, 3));
                        return;
                    } catch (Exception ignored) {
                        ReviewRatingManager.INSTANCE.displayReviewPopup(cameraActivity);
                        return;
                    }
                }
                ReviewRatingManager.INSTANCE.displayReviewPopup(cameraActivity);
                return;
        }
    }
}
