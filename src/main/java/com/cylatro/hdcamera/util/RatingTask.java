/*
 * Defers a ReviewRatingManager call on one rating bar: taskKind 0 increments its rating, and any
 * other value resets it.
 */
package com.cylatro.hdcamera.util;

import com.willy.ratingbar.ScaleRatingBar;

public final class RatingTask implements Runnable {

    public final int taskKind;
    public final ScaleRatingBar ratingBar;

    public RatingTask(ScaleRatingBar ratingBar, int taskKind) {
        this.taskKind = taskKind;
        this.ratingBar = ratingBar;
    }

    @Override
    public final void run() {
        // Any non-zero kind, negatives included, takes the reset path.
        switch (taskKind) {
            case 0:
                ReviewRatingManager.incrementRating(ratingBar);
                break;
            default:
                ReviewRatingManager.resetRatingBar(ratingBar);
        }
    }
}
