/*
 * Runs one step of a capture countdown against the host thread's CameraActivity, chosen by step.
 * Step 0 takes a photo through the session controller when no filter is applied and a session
 * exists, then increments countdownValue and shows it. Step 1 restores the shutter icon and clears
 * the text, the counter and the capturing flag. Any other step hides the zoom bar.
 */
package app.camera2;

import app.camera.CameraController;
import session.CameraSession;
import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.util.ConstantsKt;
import com.cylatro.hdcamera.util.StaticUtils;
import app.camera.gl.CameraUiTask;

public final class CaptureCountdownTask implements Runnable {
    public final int step;
    public final CameraWorkerThread host;

    public CaptureCountdownTask(CameraWorkerThread host, int step) {
        this.step = step;
        this.host = host;
    }

    @Override
    public final void run() {
        CameraWorkerThread host = this.host;
        switch (step) {
            case 0:
                // With isFilterApplied set, step 0 does nothing, not even the counter update.
                if (!host.cameraActivity.settings.getBoolean("isFilterApplied")) {
                    CameraSession session = CameraActivity.cameraController2;
                    CameraActivity activity = host.cameraActivity;
                    if (session != null) {
                        activity.countdownActive = true;
                        // Capture failures are swallowed; CameraUiTask 14 is still posted to the
                        // UI thread afterwards.
                        try {
                            activity.countPremiumFilterCapture();
                            ((CameraController) CameraActivity.cameraController2.controller)
                                    .takePhoto(activity.dimOverlay, activity.getConfig().isShutterSound(),
                                    ConstantsKt.getModes(StaticUtils.currentMode));
                        } catch (Exception ignored) {
                        }
                        activity.runOnUiThread(new CameraUiTask(activity, 14));
                    }
                    // Pre-increment: the counter advances even without a session, and the new
                    // value is shown; e.g. 2 becomes 3 and "3" appears.
                    int count = ++activity.countdownValue;
                    activity.statusText.setText(String.valueOf(count));
                }
                return;
            case 1:
                host.cameraActivity.shutterButton.setImageResource(R.drawable.png_button_shutter);
                host.cameraActivity.statusText.setText("");
                CameraActivity activity2 = host.cameraActivity;
                // Clearing countdownValue here makes the next step 0 count up from 1 again.
                activity2.countdownValue = 0;
                activity2.isCapturing = false;
                return;
            default:
                host.cameraActivity.hideZoomBar();
                return;
        }
    }
}
