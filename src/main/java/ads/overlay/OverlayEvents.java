/*
 * Callbacks for an ad overlay's lifecycle; onAdFinished carries an integer reason code.
 */
package ads.overlay;

public interface OverlayEvents {
    void onAdOpened();
    void onAdLoaded();
    void onAdResumed();
    void onAdFinished(int reason);
    void onAdClicked();
    void onAdStarted();
}
