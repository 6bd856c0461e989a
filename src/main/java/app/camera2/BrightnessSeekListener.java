/*
 * Turns a brightness SeekBar into camera exposure. A user drag records the touch time and a
 * clamped value in shared StaticUtils fields, then passes that value to the static
 * CameraController.setExposure when a camera session exists, while a change not made by the user
 * resets exposure to half of maxBrightness.
 */
package app.camera2;

import android.widget.SeekBar;

import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.util.StaticUtils;

import app.camera.CameraController;
import session.CameraSession;

public final class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {


    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser){
        if (fromUser) {
            StaticUtils.brightDown = System.currentTimeMillis();
            int maxBright = StaticUtils.maxBrightness;

            // Upper half of the range is capped below the maximum
            if (progress >= (maxBright / 2)) {
                // The cap depends on the range: maxBrightness 100 gives half 50, at least 40, so
                // the cap is 80 and progress 95 becomes 80; maxBrightness 60 gives half 30, so the
                // cap is 60 - 15 = 45 and progress 50 becomes 45.
                if (maxBright / 2 >= 40) {
                    maxBright -= 20;
                    StaticUtils.brightProgress = Math.min(progress, maxBright);

                } else {
                    StaticUtils.brightProgress = Math.min(progress, maxBright - maxBright / 2 / 2);
                }

            } else {
                StaticUtils.brightProgress = progress;

            }
            CameraSession cameraSession2 = CameraActivity.cameraController2;
            if (cameraSession2 != null) {
                final CameraController cameraController = (CameraController) cameraSession2.controller;
                int exposureChanged = StaticUtils.brightProgress;
                cameraController.getClass();
                CameraController.setExposure(exposureChanged);

            }
        } else {
            CameraSession cameraSession2 = CameraActivity.cameraController2;
            if (cameraSession2 != null) {
                final CameraController cameraController = (CameraController) cameraSession2.controller;
                int progress1 = (StaticUtils.maxBrightness / 2);
                cameraController.getClass();
                CameraController.setExposure(progress1);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar){
    }


    @Override
    public final void onStopTrackingTouch(SeekBar seekBar){
    }
}
