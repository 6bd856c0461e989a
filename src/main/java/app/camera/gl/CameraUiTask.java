/*
 * Holds many small camera-screen actions in one Runnable, chosen by the action code fixed at
 * construction. Most cases act on the held activity: re-enabling controls, clearing the back-press
 * flag, resetting focus, restarting or updating the preview, or opening the camera. Others reach
 * the current camera session through CameraActivity.cameraController2 and its controller or
 * renderer; where the case checks that session, it does nothing for a null one. Each case returns
 * as soon as its work is done. Any code outside 0 to 28 resets focus.
 */
package app.camera.gl;

import app.camera.CameraController;
import app.camera2.CameraStartupTask;
import app.task.UiRunnable;
import app.timestamp.AppContext;

import android.hardware.Camera;
import android.os.Handler;
import android.view.View;

import capture.CameraAsyncTask;

import com.android.camera.ActivityBase;
import com.android.camera.CameraDisabledException;
import com.android.camera.CameraHardwareException;
import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.util.StaticUtils;
import com.cylatro.hdcamera.util.enums.Flash;
import com.martin.ads.omoshiroilib.filter.helper.FilterType;

import camerautil.CameraOpener;

import filter.PassThroughFilter;

import session.CameraSession;

import travel.ithaka.android.horizontalpickerlib.PickerLayoutManager;

/** UI actions for a {@link CameraActivity}, selected by {@code action}. */
public final class CameraUiTask implements Runnable {

    public final int action;
    public final CameraActivity activity;

    public CameraUiTask(CameraActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        CameraActivity context = activity;
        switch (action) {
            case 0:
                // This is the action CameraRenderer posts 1500 ms after each surface change.
                context.runOnUiThread(new UiRunnable(3));
                return;
            case 1:
                // Cases 1, 2, 3, 5 and 6 do the same thing: clear backPressedOnce.
                context.backPressedOnce = false;
                return;
            case 2:
                context.backPressedOnce = false;
                return;
            case 3:
                context.backPressedOnce = false;
                return;
            case 4:
                // Hides the flash toggle and both blur images, makes glRootView fully opaque when
                // it exists, and re-enables picker selection.
                context.flashToggleButton.setVisibility(View.INVISIBLE);
                context.findViewById(R.id.blureImage).setVisibility(View.GONE);
                context.findViewById(R.id.blureImage2).setVisibility(View.GONE);
                View view = CameraActivity.glRootView;
                if (view != null) {
                    view.setAlpha(1);
                }
                PickerLayoutManager.selectionEnabled = true;
                return;
            case 5:
                context.backPressedOnce = false;
                return;
            case 6:
                context.backPressedOnce = false;
                return;
            case 7:
                // Sizes the brightness slider from the camera's exposure compensation range. This
                // happens only when a session exists and hasExposureCompensation reports true,
                // with the result kept in autoHideEnabled.
                if (CameraActivity.cameraController2 != null) {
                    try {
                        CameraController controller = (CameraController) CameraActivity.cameraController2.controller;
                        controller.getClass();
                        context.autoHideEnabled = CameraController.hasExposureCompensation();
                    } catch (Exception e) {
                    }
                    if (context.autoHideEnabled) {
                        // The exposure compensation range sets the brightness slider
                        try {
                            CameraController controller = (CameraController) CameraActivity.cameraController2.controller;
                            controller.getClass();
                            int exposureCompensationMin = 0;
                            if (CameraController.camera != null) {
                                Camera.Parameters parameters = null;
                                try {
                                    parameters = CameraController.camera.getParameters();
                                } catch (Exception e) {
                                }
                                exposureCompensationMin = Math.abs(parameters.getMinExposureCompensation());
                            }
                            controller = (CameraController) CameraActivity.cameraController2.controller;
                            controller.getClass();
                            int exposureCompensationMax = 0;
                            if (CameraController.camera != null) {
                                Camera.Parameters parameters2 = null;
                                try {
                                    parameters2 = CameraController.camera.getParameters();
                                } catch (Exception e) {
                                }
                                exposureCompensationMax = parameters2.getMaxExposureCompensation();
                            }
                            // maxBrightness is the width of the range: a minimum of -12 and a
                            // maximum of 12 give 12 + 12 = 24.
                            StaticUtils.maxBrightness = exposureCompensationMin + exposureCompensationMax;
                        } catch (Exception e2) {
                        }
                        try {
                            // Half the range is both the slider midpoint and the index into
                            // zoomRatioList; from 40 upward the list is first replaced with
                            // extendedZoomList. For example, maxBrightness 24 gives index 12.
                            // Entry 12 then becomes exposure, defaultExposure and
                            // exposureEvDefault, but only when the list has more than 12 entries.
                            int baseEnum = StaticUtils.maxBrightness / 2;
                            if (baseEnum >= 40) {
                                try {
                                    context.zoomRatioList.clear();
                                    context.zoomRatioList.addAll(context.extendedZoomList);
                                } catch (Exception e) {
                                }
                            }
                            if (!(baseEnum < 0 || baseEnum >= context.zoomRatioList.size())) {
                                CameraActivity.exposure = CameraActivity.defaultExposure = (Float) context.zoomRatioList.get(baseEnum);
                                CameraActivity.exposureEvDefault = CameraActivity.defaultExposure;
                            }
                        } catch (Exception e2) {
                        }
                        // The slider runs from 0 to maxBrightness and starts at its middle, the
                        // same index used above.
                        context.verticalSeekBar.setMax(StaticUtils.maxBrightness);
                        context.verticalSeekBar.setProgress(StaticUtils.maxBrightness / 2);
                        return;
                    }
                    return;
                }
                return;
            case 8:
                CameraSession session = CameraActivity.cameraController2;
                if (session != null) {
                    ((CameraController) session.controller).getClass();
                    // When hasFlashOn reports true the overlay layout shows and the video
                    // indicators are hidden; otherwise the overlay is removed and the recording
                    // indicator shown.
                    boolean hasFlash = CameraController.hasFlashOn();
                    if (hasFlash) {
                        context.overlayLayout.setVisibility(View.VISIBLE);
                        CameraActivity.hideVideoIndicators(context);
                        return;
                    } else {
                        context.overlayLayout.setVisibility(View.GONE);
                        CameraActivity.showRecordingIndicator(context);
                        return;
                    }
                } else {
                    return;
                }
            case 9:
                // Cases 9 to 13 each re-enable one control, and only touch it when it is disabled.
                if (!context.shutterButton.isEnabled()) {
                    context.shutterButton.setEnabled(true);
                }
                return;
            case 10:
                if (!context.flashButton2.isEnabled()) {
                    context.flashButton2.setEnabled(true);
                }
                return;
            case 11:
                if (!context.focusView.isEnabled()) {
                    context.focusView.setEnabled(true);
                }
                return;
            case 12:
                if (!context.shutterLayout.isEnabled()) {
                    context.shutterLayout.setEnabled(true);
                }
                return;
            case 13:
                if (!context.galleryButton.isEnabled()) {
                    context.galleryButton.setEnabled(true);
                }
                return;
            case 14:
                // Cases 14 and 23 both post CameraStartupTask action 9 through a Handler on the
                // calling thread's looper.
                new Handler().post(new CameraStartupTask(context, 9));
                return;
            case 15:
                // Focus and gallery are always re-enabled; shutter and flash only when the
                // activity is not busy.
                context.focusView.setEnabled(true);
                context.galleryButton.setEnabled(true);
                if (!context.isBusy) {
                    context.shutterButton.setEnabled(true);
                    context.flashButton2.setEnabled(true);
                    return;
                }
                return;
            case 16:
                CameraSession cam = CameraActivity.cameraController2;
                context.showQuickBar();
                return;
            case 17:
                // Runs only when the vignette_image setting is on: marks the activity muted and
                // turns the halo state on.
                if (context.settings.getBoolean("vignette_image")) {
                    context.isMuted = true;
                    context.updateHaloState(true);
                    return;
                }
                return;
            case 18:
                // With any flash mode except OFF, capture goes through CameraAsyncTask action 3
                // with this task; with flash off it starts at once.
                if (StaticUtils.flashMode != Flash.OFF) {
                    new CameraAsyncTask(3, this).execute(new Void[0]);
                } else {
                    CameraSession session2 = CameraActivity.cameraController2;
                    context.startCapture();
                }
                return;
            case 19:
                // Order: set NONE, hide the filter panel, insert PassThroughFilter at overlay index
                // 0, then restore the saved filter type. Each renderer step is skipped when there
                // is no session.
                if (!context.settings.getBoolean("isReduce")) {
                    CameraSession session3 = CameraActivity.cameraController2;
                    if (session3 != null) {
                        ((CameraRenderer) session3.renderer).setFilterType(FilterType.NONE);
                    }
                    context.filterLayout2.setVisibility(View.GONE);
                    context.filterIcon.setImageResource(R.drawable.icon_filter);
                    CameraSession session4 = CameraActivity.cameraController2;
                    if (session4 != null) {
                        ((CameraRenderer) session4.renderer).insertFilter(new PassThroughFilter(AppContext.activity), 0);
                    }
                    context.updateCenterViewIcon();
                    CameraSession session5 = CameraActivity.cameraController2;
                    if (session5 != null) {
                        ((CameraRenderer) session5.renderer).setFilterType(context.settings.getFilterType());
                        return;
                    }
                    return;
                }
                return;
            case 20:
                context.focusView.resetCenterPoint();
                return;
            case 21:
                context.focusView.resetCenterPoint2();
                return;
            case 22:
                CameraSession session6 = CameraActivity.cameraController2;
                // Cancels the secondary delayed task, the timeout and the UI runnable, then
                // disables the gallery and flash buttons; case 15 is the one that enables them
                // again.
                context.resetCaptureUi();
                context.cancelSecondaryDelayedTask();
                context.cancelTimeout();
                context.cancelUiRunnable();
                context.galleryButton.setEnabled(false);
                context.flashButton2.setEnabled(false);
                return;
            case 23:
                new Handler().post(new CameraStartupTask(context, 9));
                return;
            case 24:
                // Skipped while the preview is frozen.
                if (!context.frozen) {
                    context.restartPreview();
                    return;
                }
                return;
            case 25:
                try {
                    if (!context.frozen) {
                        // Latches the newest frame into previewTexture and copies its transform
                        // into previewMatrixValues. It is skipped while frozen, and any failure is
                        // dropped.
                        context.previewTexture.updateTexImage();
                        context.previewTexture.getTransformMatrix(context.previewMatrixValues);
                    }
                } catch (Exception e3) {
                    return;
                }
                return;
            case 26:
                try {
                    // Opens the device for cameraId, then configures the video profile and sets up
                    // the camera, in that order. A hardware failure sets isFrontCamera, a disabled
                    // camera sets isClosingCamera, and any other failure is dropped.
                    ActivityBase.cameraDevice = CameraOpener.open(context, context.cameraId);
                    context.configureVideoProfile();
                    context.setupCamera();
                    return;
                } catch (CameraHardwareException e4) {
                    context.isFrontCamera = true;
                    return;
                } catch (CameraDisabledException e5) {
                    context.isClosingCamera = true;
                    return;
                } catch (Exception e6) {
                    return;
                }
            case 27:
                CameraSession session7 = CameraActivity.cameraController2;
                // Cases 27 and 28 both just call resumeCapture.
                context.resumeCapture();
                return;
            case 28:
                CameraSession cam32 = CameraActivity.cameraController2;
                context.resumeCapture();
                return;
            default:
                CameraSession session32 = CameraActivity.cameraController2;
                context.resetFocus();
                return;
        }
    }
}
