/*
 * Routes two kinds of completion callbacks back into CameraActivity, choosing behaviour by the
 * mode fixed at construction. As a task completion listener it runs after an in-app review flow
 * finishes. If that happens within 1000 ms of the activity's lastTapTime, it shows the fallback
 * review popup; mode 3 skips the one-hour rate-dialog check that every other mode applies. As an
 * interstitial-closed callback it opens the gallery in every mode. ReviewTaskListener builds
 * instances with modes 3 and 5 and stamps lastTapTime just before launching the flow.
 */
package app.camera2;

import android.os.SystemClock;

import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.otherModule.horizontalPicker.CallbackOnIntersClosed;
import com.cylatro.hdcamera.util.PreferenceAdvance;
import com.cylatro.hdcamera.util.ReviewRatingManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;


public final class ActivityCallbacks implements CallbackOnIntersClosed, OnCompleteListener<Void> {
    public final int mode;
    public final CameraActivity activity;

    public ActivityCallbacks(CameraActivity cameraActivity, int mode) {
        this.mode = mode;
        activity = cameraActivity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        CameraActivity cameraActivity = activity;
        switch (mode) {
            case 3:
                cameraActivity.getClass();
                // The popup shows only for a completion inside the window; e.g. lastTapTime 5000
                // and elapsedRealtime 5600 give 600 < 1000, so it appears, while 6200 gives 1200
                // and nothing happens.
                if (SystemClock.elapsedRealtime() - cameraActivity.lastTapTime < 1000) {
                    ReviewRatingManager.INSTANCE.displayReviewPopup(cameraActivity);
                    return;
                }
                return;
            default:
                cameraActivity.getClass();
                // Both conditions must hold; a completion after 1000 ms never reaches the one-hour
                // check.
                if (SystemClock.elapsedRealtime() - cameraActivity.lastTapTime < 1000 && PreferenceAdvance.Companion.isonehourcompleteRateDialog(cameraActivity)) {
                    PreferenceAdvance.Companion companion = PreferenceAdvance.Companion;
                    companion.pushRateDialogTime(cameraActivity);
                    ReviewRatingManager.INSTANCE.displayReviewPopup(cameraActivity);
                    return;
                }
                return;
        }
    }

    @Override
    public void onDismissInterstitial(String p0) {
        CameraActivity cameraActivity = activity;
        switch (mode) {
            // All branches open the media viewer through openGallery (sort reset to 0, media
            // refreshed, "intent_from_screen" set to "camera").
            case 0:
                cameraActivity.openGallery();
                return;
            case 1:
                cameraActivity.openGallery();
                return;
            default:
                cameraActivity.openGallery();
                return;
        }
    }
}
