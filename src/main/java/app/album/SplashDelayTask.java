package app.album;

import com.cylatro.hdcamera.activity.SplashActivity;

/**
 * Delayed step for the splash screen. Kind does not change the outcome: both branches call
 * navigateOnboarding on the same activity.
 */
public final class SplashDelayTask implements Runnable {
    public final SplashActivity activity;
    public final int kind;

    public SplashDelayTask(SplashActivity splashActivity, int kind) {
        this.kind = kind;
        this.activity = splashActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SplashActivity splashActivity = this.activity;
        switch (this.kind) {
            case 0:
                splashActivity.navigateOnboarding();
                return;
            default:
                splashActivity.navigateOnboarding();
                return;
        }
    }
}
