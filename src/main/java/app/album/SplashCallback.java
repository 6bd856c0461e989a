package app.album;

import com.cylatro.hdcamera.activity.SplashActivity;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Cancel and failure both call loadAndShowAds, so the splash moves on either way.
 */
public final class SplashCallback implements OnCanceledListener, OnFailureListener {
    public final SplashActivity activity;

    public SplashCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onCanceled() {
        this.activity.loadAndShowAds();
    }

    @Override
    public void onFailure(Exception exc) {
        this.activity.loadAndShowAds();
    }
}
