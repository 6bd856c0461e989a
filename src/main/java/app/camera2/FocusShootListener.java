/*
 * Starts a capture when the focus view reports a focus-shoot event, but only if focus-shoot is
 * enabled in the config, the activity is in auto mode, the current mode is PIC, PRO or BLURRY, and
 * a camera session exists.
 */
package app.camera2;

import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.otherModule.camera.CameraFocusView;
import com.cylatro.hdcamera.util.StaticUtils;
import com.cylatro.hdcamera.util.enums.Modes;

public final class FocusShootListener implements CameraFocusView.onFocusShoot {
    public final CameraActivity activity;

    public FocusShootListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusShoot() {
        CameraActivity activity = this.activity;
        if (activity.getConfig().isFocusShoot()) {
            if (activity.isAutoMode && (StaticUtils.currentMode == Modes.PIC.ordinal() || StaticUtils.currentMode == Modes.PRO.ordinal() || StaticUtils.currentMode == Modes.BLURRY.ordinal())) {
                try {
                    if (CameraActivity.cameraController2 != null) {
                        // Capture runs on a new thread as FocusShootTask 0, leaving the calling
                        // thread free.
                        Thread t = new Thread(new FocusShootTask(this, 0));
                        t.start();

                    }
                } catch (Exception localException) {
                }
            }
        }
    }
}
