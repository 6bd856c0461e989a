/*
 * Runs one CameraActivity startup or UI step, chosen by taskId. Task 1 resumes the GL view,
 * highlights the filter button once and reapplies saved zoom. It then sets up pro or reset colour
 * controls, restores a saved filter and the vignette and reduce toggles, and forces flash off.
 * Tasks chain through handlers: 2 posts 5 to the UI thread, and 5 shows an overlay snapshot and
 * schedules 6 (the GL fade) after 100 ms and 7 (controls restored, overlay hidden) after 1500 ms.
 * The default task turns hardware flash off unless it is ALWAYS, then posts CameraUiTask 15.
 */
package app.camera2;

import android.hardware.Camera;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;

import app.camera.CameraController;
import app.camera.gl.CameraRenderer;
import app.camera.gl.CameraUiTask;
import app.timestamp.AppContext;
import app.util.ContextExtKt;
import session.CameraSession;
import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.util.PreferenceAdvance;
import com.cylatro.hdcamera.util.StaticUtils;
import com.cylatro.hdcamera.util.enums.Flash;
import com.cylatro.hdcamera.util.enums.Modes;
import com.martin.ads.omoshiroilib.filter.helper.FilterType;
import com.martin.ads.omoshiroilib.glessential.GLRootView;

import java.util.ArrayList;
import java.util.List;

public final class CameraStartupTask implements Runnable {
    public final int taskId;
    public final CameraActivity activity;

    public CameraStartupTask(CameraActivity cameraActivity, int taskId) {
        this.taskId = taskId;
        this.activity = cameraActivity;
    }

    @Override
    public final void run() {
        CameraActivity cameraActivity = this.activity;
        switch (taskId) {
            case 0:
                cameraActivity.backPressedOnce = false;
                return;
            case 1:
                // getClass() only forces a NullPointerException when the activity is null; its
                // result is discarded.
                cameraActivity.getClass();
                ((GLRootView) CameraActivity.cameraController2.glView).onResume();

                // The cast and getClass() sit outside any try, so a missing or differently typed
                // renderer throws out of run().
                CameraRenderer renderer = (CameraRenderer) CameraActivity.cameraController2.renderer;
                renderer.getClass();

                try {
                    // The flag is stored before performClick, so the automatic click repeats only
                    // while the stored flag stays unset; any failure is swallowed.
                    if (!PreferenceAdvance.Companion.isBeginFilterHighlight(cameraActivity)) {
                        PreferenceAdvance.Companion.setBeginFilterAsHighlight(cameraActivity, true);

                        cameraActivity.filterButton.performClick();
                    }

                } catch (Exception unused) {
                }
                try {
                    CameraSession session = CameraActivity.cameraController2;
                    if (session != null) {
                        int zoomIndex = CameraController.zoomIndex;
                        // Zoom is reapplied only for a positive saved zoomIndex, passed to setZoom
                        // as a double; index 0 leaves the current zoom.
                        if (zoomIndex > 0) {
                            double zoom = zoomIndex;
                            CameraController cameraController = (CameraController) session.controller;
                            if (cameraController != null) {
                                try {
                                    cameraController.setZoom(zoom, true, true);
                                } catch (Exception ignored) {

                                }
                            }
                        }
                    }
                    // This runs even without a session, inside the same try, so its failure is
                    // ignored as well.
                    cameraActivity.updateZoomLensUi();
                } catch (Exception unused2) {
                }


                // Pro mode always builds the quick bar and pro controls. In other modes colours
                // are reset only when a focus or flash mode differs from "auto" or exposure
                // differs from its default; e.g. flashMode "on" triggers the reset.
                if (StaticUtils.currentMode == Modes.PRO.ordinal()) {
                    cameraActivity.showQuickBar();
                    cameraActivity.setupProControls();
                } else if (!CameraActivity.focusMode.equals("auto") || !CameraActivity.focusMode2.equals("auto")
                        || !CameraActivity.flashMode.equals("auto") || CameraActivity.exposureEvDefault != CameraActivity.defaultExposure) {
                    cameraActivity.resetColorSettings();
                }
                try {
                    // A saved filter is restored only when isFilterApplied is set and the mode is
                    // not time-lapse, panorama or pro. The layout is hidden in those modes and
                    // when no session exists.
                    if (!cameraActivity.settings.getBoolean("isFilterApplied") || StaticUtils.currentMode == Modes.TIME_LAPSE.ordinal() || StaticUtils.currentMode == Modes.PANORAMA.ordinal() || StaticUtils.currentMode == Modes.PRO.ordinal()) {
                        cameraActivity.filterLayout2.setVisibility(View.GONE);
                    } else if (CameraActivity.cameraController2 != null) {
                        ArrayList filterTypes = new ArrayList();
                        for (int index = 0; index < FilterType.values().length; index++) {
                            filterTypes.add(FilterType.values()[index]);
                        }
                        // selectedValue indexes FilterType.values() order. An out-of-range value
                        // throws into the outer catch, leaving the filter UI unchanged and
                        // skipping the vignette and reduce handling below.
                        FilterType selectedFilter = (FilterType) filterTypes.get(cameraActivity.settings.getInt("selectedValue"));

                        try {
                            CameraRenderer filterRenderer = (CameraRenderer) CameraActivity.cameraController2.renderer;
                            if (filterRenderer != null) {
                                filterRenderer.setFilterType(selectedFilter);
                            }
                        } catch (Exception unused3) {
                        }

                        cameraActivity.filterApplied = true;
                        cameraActivity.filterLayout2.setVisibility(View.VISIBLE);
                        cameraActivity.filterIcon.setImageResource(R.drawable.icon_filter_applied);
                        cameraActivity.dividerView.setVisibility(View.GONE);
                        ContextExtKt.setBackgroundTint(cameraActivity, cameraActivity.filterNameText, R.color.black);
                        ContextExtKt.setTextColorRes(cameraActivity, cameraActivity.filterNameText, R.color.white);
                    } else {
                        cameraActivity.filterLayout2.setVisibility(View.GONE);
                    }

                    boolean vignette = cameraActivity.settings.getBoolean("vignette_image");
                    boolean reduce = cameraActivity.settings.getBoolean("isReduce");
                    // Vignette on posts CameraUiTask 17 after 2600 ms; vignette off clears isMuted
                    // and turns the halo off at once. Reduce off posts CameraUiTask 19 after the
                    // same 2600 ms.
                    if (vignette) {
                        new Handler().postDelayed(new CameraUiTask(cameraActivity, 17), 2600);
                    } else {
                        cameraActivity.isMuted = false;
                        cameraActivity.updateHaloState(false);
                    }

                    if (!reduce) new Handler().postDelayed(new CameraUiTask(cameraActivity, 19), 2600);

                } catch (Exception unused4) {
                }

                // Flash is forced OFF in the shared StaticUtils state and on the controller's
                // owner; the icon below is updated even when no controller exists.
                Flash flash = StaticUtils.flashMode = Flash.OFF;
                try {
                    CameraSession flashSession = CameraActivity.cameraController2;
                    if (flashSession != null) {
                        CameraController cameraController = (CameraController) flashSession.controller;
                        if (cameraController != null) {
                            cameraController.owner.setFlashMode(flash);
                        }
                    }
                } catch (Exception unused5) {
                }
                cameraActivity.exposureIcon3.setImageResource(R.drawable.icon_flash_off);
                return;
            case 2:
                cameraActivity.getClass();
                // Task 5 changes views, so it is sent to the UI thread.
                cameraActivity.runOnUiThread(new CameraStartupTask(cameraActivity, 5));
                return;
            case 3:
                cameraActivity.getClass();
                Toast.makeText(cameraActivity, " Permissions >> Allow whole Permission's !", Toast.LENGTH_SHORT).show();
                return;
            case 4:
                cameraActivity.exposureSeekBar2.setValues(CameraActivity.exposure, cameraActivity.zoomRatioList, true);
                return;
            case 5:
                cameraActivity.getClass();
                // The overlay is made visible and filled by captureInto. Task 6 starts the 500 ms
                // GL fade 100 ms later. Task 7 is both kept in hideHintTask and posted on
                // uiHandler for 1500 ms.
                CameraActivity.overlayImage.setVisibility(View.VISIBLE);
                AppContext.captureInto(CameraActivity.activeInstance, CameraActivity.overlayImage);
                new Handler().postDelayed(new CameraStartupTask(cameraActivity, 6), 100L);
                cameraActivity.hideHintTask = new CameraStartupTask(cameraActivity, 7);
                cameraActivity.uiHandler.postDelayed(cameraActivity.hideHintTask, 1500L);
                return;
            case 6:
                cameraActivity.getClass();
                Animation animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setDuration(500);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation a) {
                    }

                    @Override
                    public void onAnimationEnd(Animation a) {
                        // Setting alpha 0 at the end keeps the GL view invisible once the
                        // animation's own transform stops applying.
                        CameraActivity.glRootView.setAlpha(0f);
                    }

                    @Override
                    public void onAnimationRepeat(Animation a) {
                    }
                });
                View view = CameraActivity.glRootView;
                if (view != null) {
                    view.startAnimation(animation);
                    return;
                }
                return;
            case 7:
                // setupProControls runs once in every mode and a second time in pro mode before
                // the up/down layout is shown.
                cameraActivity.setupProControls();
                if (Modes.PRO.ordinal() == StaticUtils.currentMode) {
                    cameraActivity.setupProControls();
                    cameraActivity.proUpDownLayout.setVisibility(View.VISIBLE);
                } else {
                    cameraActivity.proUpDownLayout.setVisibility(View.GONE);
                }
                // The shutter is re-enabled and scheduleDelayedTask(500) is queued before the
                // overlay from task 5 is hidden.
                cameraActivity.shutterLayout.setEnabled(true);
                cameraActivity.scheduleDelayedTask(500L);
                CameraActivity.overlayImage.setVisibility(View.GONE);
                return;
            case 8:
                cameraActivity.setupCamera();
                return;
            default:
                cameraActivity.getClass();
                Flash flashMode2 = StaticUtils.flashMode;
                // With flash ALWAYS the hardware parameters are left alone. Both paths post
                // CameraUiTask 15 after 450 ms.
                if (flashMode2 == Flash.ALWAYS) {
                    new Handler().postDelayed(new CameraUiTask(cameraActivity, 15), 450L);
                } else {
                    CameraSession cameraController3 = CameraActivity.cameraController2;
                    if (cameraController3 != null) {
                        CameraController cameraController = (CameraController) cameraController3.controller;
                        // This getClass() lies outside the try blocks, so a null controller throws
                        // out of run().
                        cameraController.getClass();
                        try {
                            if (CameraController.camera != null) {
                                try {
                                    Camera.Parameters parameters = CameraController.cameraParameters;
                                    List<String> supported = parameters.getSupportedFlashModes();
                                    // "off" is written only when the camera lists it as supported.
                                    // The saved zoomIndex goes into the same parameters before
                                    // setParameters, and each failure is swallowed separately.
                                    if (supported != null && supported.contains("off")) {
                                        parameters.setFlashMode("off");

                                        try {
                                            parameters.setZoom(CameraController.zoomIndex);
                                        } catch (Exception unused) {
                                        }
                                        try {
                                            CameraController.camera.setParameters(parameters);
                                        } catch (RuntimeException unused2) {
                                        }
                                    }
                                } catch (RuntimeException unused3) {
                                }
                            }
                        } catch (Exception unused4) {
                        }
                    }
                    new Handler().postDelayed(new CameraUiTask(cameraActivity, 15), 450L);
                }
                return;
        }
    }

}
