/*
 * Base for named WebView features. Each feature adds itself to a static set when constructed, and
 * the default enabled check looks its feature name up in the shared supported set.
 */
package app.tagged;

import android.os.Build;

import java.util.HashSet;

public abstract class WebViewFeature implements f_2 {
    public static final HashSet allFeatures = new HashSet();
    public final String name;
    public final String featureName;

    public WebViewFeature(String name, String featureName) {
        this.name = name;
        this.featureName = featureName;
        allFeatures.add(this);
    }

    public abstract boolean isPlatformSupported();

    public boolean isEnabled() {
        HashSet supportedFeatures = SupportedFeatures.supportedFeatures;
        String string = this.featureName;
        if (!supportedFeatures.contains(string)) {
            // On user builds only the exact name counts; "X:dev" is accepted only on eng or
            // userdebug builds.
            String type = Build.TYPE;
            // Debug builds also accept the ":dev" variant of a feature.
            if (("eng".equals(type) || "userdebug".equals(type)) && supportedFeatures.contains(string.concat(":dev"))) {
                return true;
            }
            return false;
        }
        return true;
    }
}
