/*
 * Produces remote-config values chosen by kind. Kind 1 wraps a fresh kind-0 callable in j5_2. Kind
 * 0 builds a map of platform and app-version facts for packageName. Any other kind returns an
 * "internal.remoteConfig" function whose getValue entry is backed by a SettingsDao. owner and
 * packageName must be set before call(), since kinds 0 and 1 read them.
 */
package app.task;

import app.database.dao.SettingsDao;

import com.google.android.gms.internal.measurement.j5_2;

import java.util.HashMap;
import java.util.concurrent.Callable;

public final class ConfigCallable implements Callable {
    public final int kind;
    public ConfigOwner owner;
    public String packageName;

    public ConfigCallable(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 1: {
                // Wraps a callable that builds the app info map.
                ConfigCallable configCallable = new ConfigCallable(0);
                ConfigOwner owner = this.owner;
                configCallable.owner = owner;
                configCallable.packageName = this.packageName;
                return new j5_2(configCallable);
            }
            // The default label also handles every kind other than 0 and 1, even though it is
            // written before case 0.
            default:
                ConfigOwner owner_ = this.owner;
                String packageName = this.packageName;
                SettingsDao ownerPackageDao = new SettingsDao(owner_, 2, packageName);
                com.google.android.gms.internal.measurement.j function = new com.google.android.gms.internal.measurement.b_2("internal.remoteConfig", 1);
                // getValue lookups go to a SettingsDao bound to the same owner and packageName.
                function.G.put("getValue", new j5_2(ownerPackageDao));
                return function;
            case 0:
                ConfigRoot configStore = this.owner.configStore();
                String packageName2 = this.packageName;
                AppRecord appRecord = configStore.getAppRecord(packageName2);
                HashMap hashMap = new HashMap();
                hashMap.put("platform", "android");
                hashMap.put("package_name", packageName2);
                hashMap.put("gmp_version", 106000L);
                // With no AppRecord, the map holds only platform, package_name and gmp_version.
                if (appRecord != null) {
                    String appVersion = appRecord.getAppVersion();
                    // A null app version is left out, but app_version_int and dynamite_version are
                    // still added whenever a record exists.
                    if (appVersion != null) {
                        hashMap.put("app_version", appVersion);
                    }
                    hashMap.put("app_version_int", appRecord.getAppVersionInt());
                    hashMap.put("dynamite_version", appRecord.getDynamiteVersion());
                }
                return hashMap;
        }
    }
}
