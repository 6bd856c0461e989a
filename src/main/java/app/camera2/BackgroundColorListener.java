/*
 * Bridges colour-picker and scroll input into CameraActivity state. A picked colour goes to the
 * activity's captureSession receiver and is persisted in settings. handleScroll scales raw pan
 * offsets by the activity's horizontalViewAngle and pinchStartDistance. It resets the panorama
 * when the totals grow too large; otherwise it redraws the mosaic view and updates the panorama
 * progress bar and controls.
 */
package app.camera2;

import android.view.View;

import com.android.camera.MosaicRendererSurfaceView;
import com.cylatro.hdcamera.CameraActivity;
import camerautil.GlRenderTask;
import colorpicker.ColorPickerListener;
import capture.BackgroundColorReceiver;

public final class BackgroundColorListener implements ColorPickerListener {
    public final CameraActivity activity;

    public BackgroundColorListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    /**
     * Forwards the color to the focus view (captureSession), if one exists. The color is always saved under
     * "foodie_background_color".
     */
    @Override
    public void onColorChanged(int color) {
        CameraActivity cameraActivity = this.activity;
        BackgroundColorReceiver colorReceiver = cameraActivity.captureSession;
        if (colorReceiver != null) {
            colorReceiver.send(color);
        }
        cameraActivity.getConfig().settingPrefs.edit().putInt("foodie_background_color", color).apply();
    }

    /**
     * Totals of 120 or more after scaling on either axis, or flag true, reset the panorama and
     * skip every UI update below; e.g. totalX 50 with horizontalViewAngle 3 gives 150, which
     * resets.
     */
    public void handleScroll(boolean flag, float offsetX, float offsetY, float totalX, float totalY) {
        CameraActivity cameraActivity = this.activity;
        float scaledTotalX = totalX * cameraActivity.horizontalViewAngle;
        float scaledTotalY = totalY * cameraActivity.pinchStartDistance;
        if (flag || Math.abs(scaledTotalX) >= 120.0f || Math.abs(scaledTotalY) >= 120.0f) {
            cameraActivity.resetPanorama(false);
            return;
        }
        float scaledOffsetX = offsetX * cameraActivity.horizontalViewAngle;
        float scaledOffsetY = offsetY * cameraActivity.pinchStartDistance;
        MosaicRendererSurfaceView mosaicView = cameraActivity.mosaicView;
        // The GL task is queued to the mosaic view's render thread before a frame is requested, so
        // it runs on that thread rather than here.
        mosaicView.queueEvent(new GlRenderTask(mosaicView, 0));
        cameraActivity.mosaicView.requestRender();
        // Both scaled offsets within 10 hide the panorama controls. Either offset above 10 shows
        // the countdown label and divider, sets the fast indicator colour and enables the two
        // buttons.
        if (!(Math.abs(scaledOffsetX) > 10.0f) && !(Math.abs(scaledOffsetY) > 10.0f)) {
            cameraActivity.hidePanoControls();
        } else {
            cameraActivity.countdownLabel.setVisibility(View.VISIBLE);
            cameraActivity.dividerView2.setVisibility(View.VISIBLE);
            cameraActivity.panoBarPrimary.setIndicatorColor(cameraActivity.panoFastIndicationColor);
            cameraActivity.leftButton.setEnabled(true);
            cameraActivity.hintView.setEnabled(true);
        }
        // Progress follows whichever scaled total has the larger magnitude, truncated to int with
        // its sign kept; e.g. totals -30 and 12 give -30.
        cameraActivity.panoBarPrimary.setProgress(Math.abs(scaledTotalX) > Math.abs(scaledTotalY) ? (int) scaledTotalX : (int) scaledTotalY);
    }
}
