/*
 * Callback with one no-argument method, held by OverlayComponents as its closeListener.
 */
package ads.overlay;

public interface OverlayCloseListener {

    void onClose();
}
