/*
 * Picker listener whose mode selects one of two jobs. Mode 0 takes the chosen zoomRatioList entry
 * as the exposure and stores it in CameraActivity's static exposure fields. It then sends the
 * index to CameraController.setExposure, re-applies the white balance, scene and focus of
 * whichever pro panels are visible, and refreshes icon colours. Any other mode turns an isoList
 * entry into adjustedIntervalMs.
 */
package app.camera2;

import android.view.View;

import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.R;
import app.camera.CameraController;
import picker.ValueChangeListener;
import session.CameraSession;

public final class ValueSelectionListener implements ValueChangeListener {
    public final int mode;
    public final CameraActivity activity;

    public ValueSelectionListener(CameraActivity cameraActivity, int mode) {

        this.mode = mode;
        this.activity = cameraActivity;
    }

    @Override // picker.ValueChangeListener
    public final void onValueSelected(int i) {
        CameraActivity activity2 = activity;
        switch (mode) {
            case 0:
                Float defaultExposureBaseline;
                try {
                    CameraActivity.exposure = (Float) activity2.zoomRatioList.get(i);
                    defaultExposureBaseline = (Float) activity2.zoomRatioList.get(i);
                    CameraActivity.exposureEvDefault = defaultExposureBaseline;
                    CameraSession cameraSession = CameraActivity.cameraController2;
                    if (cameraSession != null) {
                        ((CameraController) cameraSession.controller).getClass();
                        // setExposure receives the picker index, not the Float value stored above.
                        CameraController.setExposure(i);
                    }
                } catch (Exception ignored) {
                }
                // Re-applying the panel settings is in its own try block, so a failed exposure
                // step still lets it run; failures in either block are swallowed.
                try {
                    if (CameraActivity.cameraController2 != null) {
                        // Only settings whose panel is visible are re-sent: isoPanel for white
                        // balance, modeLayout for the scene reset, and bottomLayout for focus.
                        if (activity2.isoPanel.getVisibility() == View.VISIBLE) {
                            if (CameraActivity.isVivoDevice()) {
                                CameraController cameraController2 = (CameraController) CameraActivity.cameraController2.controller;
                                final String name = activity2.toColorEffect(CameraActivity.colorEffectMode);
                                cameraController2.getClass();
                                CameraController.setColorEffect(name);
                            }
                            CameraController cameraController3 = (CameraController) CameraActivity.cameraController2.controller;
                            final String mode = CameraActivity.colorEffectMode;
                            cameraController3.getClass();
                            CameraController.setWhiteBalance(mode);
                        }
                        // The scene is reset to auto only when it is not already auto, and the
                        // scene icon switches back to white_balance_auto with it.
                        if (activity2.modeLayout.getVisibility() == View.VISIBLE && !CameraActivity.colorEffect.equals("auto")) {
                            CameraActivity.colorEffect = "auto";
                            CameraActivity.focusMode2 = "auto";
                            CameraController cameraController4 = (CameraController) CameraActivity.cameraController2.controller;
                            final String mode2 = CameraActivity.colorEffect;
                            cameraController4.getClass();
                            CameraController.setSceneMode(mode2);
                            activity2.isoButton.setImageDrawable(activity2.getResources().getDrawable(R.drawable.white_balance_auto));
                        }
                        if (activity2.bottomLayout.getVisibility() == View.VISIBLE) {
                            CameraController cameraController5 = (CameraController) CameraActivity.cameraController2.controller;
                            final String whiteBalanceMode = CameraActivity.whiteBalanceMode;
                            cameraController5.getClass();
                            CameraController.setFocusMode(whiteBalanceMode);
                        }
                    }
                } catch (Exception ignored) {
                }
                // Icon colours are refreshed even when both try blocks failed.
                activity2.updateIconColors();

                return;
            default:
                try {
                    // Entries are multiplied by 1000 and truncated, so 1.5f gives 1500; an
                    // out-of-range index leaves the old value in place.
                    activity2.adjustedIntervalMs = (int) (((Float) activity2.isoList.get(i)).floatValue() * 1000.0f);
                } catch (Exception ignored) {
                }
        }
    }

}
