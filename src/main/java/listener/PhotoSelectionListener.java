/*
 * One Task completion callback whose meaning is set by kind. Owner and arg are cast to different
 * types for each kind, so each kind must be built with the matching pair. Any other kind does
 * nothing.
 */
package listener;

import android.content.Context;
import android.text.TextUtils;

import com.cylatro.hdcamera.activity.RateActivity;
import com.cylatro.hdcamera.activity.SplashActivity;
import com.cylatro.hdcamera.util.PreferenceAdvance;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Completion listener picked by kind. Kind 3: the splash's remote-config fetch; once it succeeds the
 * "app_details" value is kept in MyAdsPrefs, where CameraApplicationApp.getAppDetails reads it, and the
 * splash loads its ads (failure and cancel reach loadAndShowAds through SplashCallback).
 * Kind 2: the rate screen's review request; once Play hands a ReviewInfo, the review flow starts,
 * and the screen closes when it ends. Without one the screen shows its own stars.
 */
public final class PhotoSelectionListener implements OnCompleteListener {
    public final Object owner;
    public final int kind;
    public final Object arg;

    public PhotoSelectionListener(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void onComplete(Task task) {
        switch (kind) {
            case 2:
                // Kind 2 expects owner to be the RateActivity and arg its ReviewManager.
                RateActivity activity = (RateActivity) owner;
                // On success the activity finishes when the review flow task completes, whatever
                // the flow's outcome.
                if (task.isSuccessful()) {
                    ((ReviewManager) arg).launchReviewFlow(activity, (ReviewInfo) task.getResult())
                            .addOnCompleteListener(flow -> activity.finish());
                } else {
                    // On failure the custom layout replaces the in-app layout.
                    activity.getCustomRateLayout().setVisibility(android.view.View.VISIBLE);
                    activity.getInAppRateLayout().setVisibility(android.view.View.GONE);
                }
                return;
            case 3:
                // Kind 3 expects owner to be the FirebaseRemoteConfig and arg the SplashActivity,
                // which serves both as the Context for preferences and as the screen that loads
                // ads. An unsuccessful task does nothing here.
                if (task.isSuccessful()) {
                    String details = ((FirebaseRemoteConfig) owner).getString("app_details");
                    // An empty value leaves the stored details unchanged, but the ads below still
                    // load.
                    if (!TextUtils.isEmpty(details)) {
                        new PreferenceAdvance((Context) arg).getPrefs("MyAdsPrefs").edit().putString("app_details", details).apply();
                    }
                    ((SplashActivity) arg).loadAndShowAds();
                }
                return;
            default:
                return;
        }
    }
}
