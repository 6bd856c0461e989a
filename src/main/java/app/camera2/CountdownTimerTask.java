/*
 * Timer tick that counts the activity's displayMode down, showing each value on the UI thread.
 * Once the value is below zero it cancels itself and calls onTimerFinished, whose exceptions are
 * swallowed.
 */
package app.camera2;

import com.cylatro.hdcamera.CameraActivity;

import java.util.TimerTask;

public final class CountdownTimerTask extends TimerTask {
    public final CameraActivity activity;

    public CountdownTimerTask(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public final void run() {
        CameraActivity cameraActivity = this.activity;
        if (cameraActivity.displayMode >= 0) {
            // The value is copied before decrementing; e.g. a start of 3 shows 3, 2, 1 and 0, and
            // the fifth tick finishes.
            final int shown = cameraActivity.displayMode;
            cameraActivity.runOnUiThread(() -> cameraActivity.countDownTimerText.setText(String.valueOf(shown)));
            cameraActivity.displayMode--;
            return;
        }
        System.out.println("Time's up!");
        cancel();
        try {
            cameraActivity.onTimerFinished();
        } catch (Exception ignored) {
        }
    }
}
