package app.album;

import com.cylatro.hdcamera.activity.SplashActivity;

/**
 * Success and failure both call onSetupFinished, so the splash moves on either way.
 */
public final class SplashCallback implements fb.b_2, fb.d_2 {
    public final SplashActivity activity;

    public SplashCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // fb.b_2
    public void a() {
        this.activity.onSetupFinished();
    }

    @Override // fb.d_2
    public void n(Exception exc) {
        this.activity.onSetupFinished();
    }
}
