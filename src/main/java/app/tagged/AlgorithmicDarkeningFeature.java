/*
 * Decides whether algorithmic darkening can be used. The platform check needs API 33. The enabled
 * check first runs the shared feature-name lookup, then accepts API 29 and above outright; below
 * that it requires a current WebView package whose leading major version number is at least 105.
 */
package app.tagged;

import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AlgorithmicDarkeningFeature extends WebViewFeature {
    /**
     * Matches only the run of digits at the very start of the text, so a version name of "106.0.1"
     * yields 106 and a name starting with a letter yields no match.
     */
    public final Pattern versionPattern = Pattern.compile("\\A\\d+");

    public AlgorithmicDarkeningFeature() {
        super("ALGORITHMIC_DARKENING", "ALGORITHMIC_DARKENING");
    }

    @Override
    public final boolean isPlatformSupported() {
        return Build.VERSION.SDK_INT >= 33;
    }

    @Override
    public final boolean isEnabled() {
        if (super.isEnabled()) {
            if (Build.VERSION.SDK_INT >= 29) {
                return true;
            }
            int ignored = g5.b_2.a;
            PackageInfo webViewPackageInfo = WebViewCompatHelper.getCurrentWebViewPackage();
            // Having no WebView package loaded counts as not enabled.
            if (webViewPackageInfo == null) {
                return false;
            }
            // Older platforms need a WebView whose major version is at least 105.
            Matcher matcher = this.versionPattern.matcher(webViewPackageInfo.versionName);
            if (matcher.find() && Integer.parseInt(webViewPackageInfo.versionName.substring(matcher.start(), matcher.end())) >= 105) {
                return true;
            }
        }
        return false;
    }
}
