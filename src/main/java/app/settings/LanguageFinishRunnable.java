/*
 * Finishes the held LanguageActivity when run. LanguageDismissListener posts it with a 500 or 600
 * ms delay after starting the next screen, using selectors 0, 1 and 2 for its three paths. Every
 * selector ends in finish().
 */
package app.settings;

import android.app.Activity;

import com.cylatro.hdcamera.activity.cam_setting_activity.LanguageActivity;

public final class LanguageFinishRunnable implements Runnable {

    public final int selector;

    public final LanguageActivity activity;

    public LanguageFinishRunnable(LanguageActivity languageActivity, int selector) {
        this.selector = selector;
        this.activity = languageActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Activity activity = this.activity;
        switch (this.selector) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.finish();
                break;
            default:
                activity.finish();
                break;
        }
    }
}
