/*
 * Handles the two taps on the picture review screen by action code: 0 goes back, and any other
 * code logs a ReviewPicture SaveButton event and finishes the activity.
 */
package app.album;

import android.view.View;

import app.camera2.AdGate;

import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.activity.ReviewPictureActivity;

import java.util.ArrayList;

public final class ReviewPictureClickListener implements View.OnClickListener {
    public final int action;
    public final ReviewPictureActivity activity;

    public ReviewPictureClickListener(ReviewPictureActivity reviewPictureActivity, int action) {
        this.action = action;
        this.activity = reviewPictureActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ReviewPictureActivity reviewPictureActivity = this.activity;
                int code = ReviewPictureActivity.requestCode;
                reviewPictureActivity.onBackPressed();
                return;
            // Calls finish rather than onBackPressed, so any back handling on the activity is
            // bypassed for this tap.
            default:
                ReviewPictureActivity reviewPictureActivity2 = this.activity;
                int code2 = ReviewPictureActivity.requestCode;
                ArrayList list = CameraApplicationApp.activityStack;
                AdGate.logCustomEvent(reviewPictureActivity2, "ReviewPicture", "SaveButton");
                reviewPictureActivity2.finish();
                return;
        }
    }
}
