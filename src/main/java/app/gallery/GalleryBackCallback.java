/*
 * Interstitial-close callback for leaving the gallery; the event string is ignored. The static
 * current instance is cleared before finish, so the static field no longer points at the closing
 * activity.
 */
package app.gallery;

import com.cylatro.hdcamera.activity.GalleryActivity;
import com.cylatro.hdcamera.otherModule.horizontalPicker.CallbackOnIntersClosed;

/** Back from the gallery once the interstitial is closed: the screen goes. */
public final class GalleryBackCallback implements CallbackOnIntersClosed {
    public final GalleryActivity activity;

    public GalleryBackCallback(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismissInterstitial(String event) {
        GalleryActivity.currentInstance = null;
        activity.finish();
    }
}
