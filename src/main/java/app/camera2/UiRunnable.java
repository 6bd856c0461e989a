/*
 * Runs one of two camera UI jobs chosen by caseId. Case 0 sets up zoom when the parameters support
 * it and, if an indicator container exists, closes its popup, rebuilds the indicators from
 * preferences and parameters, reloads them and calls onIndicatorsReady. Any other case stops video
 * recording if capture is in progress, then turns off the flash for video.
 */
package app.camera2;

import camerautil.CameraOpener;

import com.android.camera.ui.IndicatorControlContainer;
import com.cylatro.hdcamera.CameraActivity;

public final class UiRunnable implements Runnable {
    public final int caseId ;
    public final CameraActivity cameraActivity;
    public UiRunnable(CameraActivity cameraActivity, int caseId) {
        this.caseId=caseId;
        this.cameraActivity= cameraActivity;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0: {
                //检测是否支持缩放
                if(this.cameraActivity.cameraParameters.isZoomSupported()) {
                    this.cameraActivity.setupZoom();
                }

                IndicatorControlContainer indicatorContainer = this.cameraActivity.indicatorContainer;
                if(indicatorContainer != null) {
                    indicatorContainer.dismissSettingPopup();
                    // The popup is dismissed before the indicators are rebuilt, and
                    // onIndicatorsReady runs only after reloadPreferences.
                    CameraOpener.setupIndicators(this.cameraActivity, this.cameraActivity.cameraPreferences, this.cameraActivity.cameraParameters);
                    this.cameraActivity.indicatorContainer.reloadPreferences();
                    this.cameraActivity.onIndicatorsReady();
                }

                return;
            }
            default: {
                if(this.cameraActivity.isCapturing) {
                    this.cameraActivity.toggleVideoRecording(false);
                }

                CameraActivity.turnOffFlashForVideo(this.cameraActivity);
            }
        }

    }
}
