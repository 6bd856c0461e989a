/*
 * Finishes the held HowToUseActivity when run. HowToUseDismissListener posts it on the main looper
 * with a 500 or 600 ms delay, so the tutorial closes only after the next activity has been
 * started.
 */
package app.settings;

import android.app.Activity;

import com.cylatro.hdcamera.activity.cam_setting_activity.HowToUseActivity;

public final class ActivityFinishRunnable implements Runnable {

    public final int selector;

    public final HowToUseActivity activity;

    public ActivityFinishRunnable(HowToUseActivity howToUseActivity, int selector) {
        this.selector = selector;
        this.activity = howToUseActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Activity activity = this.activity;
        // Both branches call finish(), so the selector value does not change what run does.
        switch (this.selector) {
            case 0:
                activity.finish();
                break;
            default:
                activity.finish();
                break;
        }
    }
}
