/*
 * Holds identity and settings for one app's measurement session, copied from a zzdw config when
 * one is given. The constructor rejects a null context and keeps the application context. Fields
 * not set from the config keep their Java defaults, except measurementEnabled, which starts true.
 */
package app.task;

import android.content.Context;
import android.os.BaseBundle;

import com.google.android.gms.internal.measurement.zzdw;

import common.Validator;

public final class AppInfo {
    public String appId;
    public String appInstanceId;
    public String appVersion;
    public final Context appContext;
    public final Long sessionId;
    public String gmpAppId;
    public long firstOpenTime;
    public Boolean dataCollectionEnabled;
    public boolean measurementEnabled = true;
    public zzdw remoteConfig;

    public AppInfo(Context context, zzdw config, Long sessionId) {
        Validator.checkNotNull(context);
        // The application context is kept instead of the passed context, and it is also checked
        // for null.
        Context applicationContext = context.getApplicationContext();
        Validator.checkNotNull(applicationContext);
        this.appContext = applicationContext;
        this.sessionId = sessionId;
        // Without a config, appId and the other fields stay null or 0, and measurementEnabled
        // stays true.
        if (config != null) {
            this.remoteConfig = config;
            this.appId = config.K;
            this.appInstanceId = config.J;
            this.gmpAppId = config.I;
            this.measurementEnabled = config.H;
            this.firstOpenTime = config.G;
            this.appVersion = config.M;
            BaseBundle bundle = config.L;
            // dataCollectionEnabled stays null when the config has no bundle; with a bundle that
            // lacks the key, it becomes true.
            if (bundle != null) {
                this.dataCollectionEnabled = bundle.getBoolean("dataCollectionDefaultEnabled", true);
            }
        }
    }
}
