/*
 * Receives overlay progress in whole seconds and visibility changes.
 */
package ads.overlay;

public interface OverlayListener {

    void onProgress(int progressSeconds);

    void onVisibilityChanged(boolean visible);
}
