package listener;

import android.content.Context;
import android.text.TextUtils;

import com.cylatro.hdcamera.util.PreferenceAdvance;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Completion listener picked by kind. Kind 3: the splash's remote-config fetch; once it succeeds the
 * "app_details" value is kept in MyAdsPrefs, where CameraApplicationApp.getAppDetails reads it.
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
            case 3:
                if (task.isSuccessful()) {
                    String details = ((FirebaseRemoteConfig) owner).getString("app_details");
                    if (!TextUtils.isEmpty(details)) {
                        new PreferenceAdvance((Context) arg).getPrefs("MyAdsPrefs").edit().putString("app_details", details).apply();
                    }
                }
                return;
            default:
                return;
        }
    }
}
