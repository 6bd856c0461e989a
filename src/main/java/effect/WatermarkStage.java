/*
 * A ModeFilter subclass with no behaviour of its own; its constructor passes the activity and mode
 * straight to ModeFilter.
 */
package effect;

import com.cylatro.hdcamera.CameraActivity;

import gl.filter.ModeFilter;

/**
 * The last stage of the preview's overlay chain: draws the image unchanged; the watermark itself
 * is drawn on the saved photo (ImageSaver.addTimestampOverlay).
 */
public final class WatermarkStage extends ModeFilter {
    public WatermarkStage(CameraActivity activity, int mode) {
        super(activity, mode);
    }
}
