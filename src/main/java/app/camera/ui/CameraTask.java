/*
 * Runnable that carries an owner object and an int and, depending on kind, forwards the int to a
 * mode listener, jumps a media pager to that index and retitles it, sets a side sheet's state, or,
 * for any other kind, reconfigures the camera activity for a newly selected camera mode. The mode
 * switch is the bulk of the code: it schedules the controls-enable callback, persists the mode,
 * then adjusts views, filters, the exposure range and camera resources, with separate branches for
 * pro, panorama, time-lapse and all remaining modes. It shares state through static fields on
 * StaticUtils, CameraActivity, CameraController, PickerAdapter and PickerLayoutManager. Most
 * layout decisions read StaticUtils.currentMode, which this class never writes, while the stored
 * mode and picker position use the task's own value; StaticUtils.previousMode is written last so
 * every earlier check sees the mode being left.
 */
package app.camera.ui;

import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.camera.ActivityBase;
import com.android.camera.PreviewFrameLayout;
import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.MediaPagerViewerActivity;
import com.cylatro.hdcamera.model.ListModel;
import com.cylatro.hdcamera.util.ConstantsKt;
import com.cylatro.hdcamera.util.PreferenceAdvance;
import com.cylatro.hdcamera.util.StaticUtils;
import com.cylatro.hdcamera.util.enums.Modes;
import com.cylatro.hdcamera.views.proseekbar.ProExposureSeekBar;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.martin.ads.omoshiroilib.filter.helper.FilterType;

import java.io.File;
import java.util.ArrayList;

import travel.ithaka.android.horizontalpickerlib.PickerLayoutManager;

import app.camera.CameraController;
import app.camera.gl.CameraRenderer;
import app.camera.gl.CameraUiTask;
import app.adapter.MediaPagerAdapter;
import app.adapter.PickerAdapter;
import app.camera2.ActivityHolder;
import app.camera2.AdGate;
import app.camera2.CameraOrientationListener;
import app.camera2.ControlsEnableTask;
import app.camera2.PreviewRevealTask;
import session.CameraSession;
import helper.AppHelper;
import mode.ModeSelectionListener;

import camerautil.CameraOpener;
import camerautil.ModeSwitcher;
import camerautil.OrientationHelper;

/**
 * All three fields are final and set once in the constructor, so one instance performs the same
 * action with the same value each time it is posted or run.
 */
public final class CameraTask implements Runnable {
    // Selects which action run() performs.
    public final int kind;
    /**
     * Payload whose meaning depends on kind: a mode ordinal for kind 0 and for the mode-switch
     * path, a pager index for kind 1, and a side-sheet state for kind 2.
     */
    public final int mode;
    /**
     * Target of the action; its runtime type must match kind (ModeSelectionListener,
     * MediaPagerViewerActivity, SideSheetBehavior or ActivityHolder), otherwise the cast in run()
     * throws ClassCastException.
     */
    public final Object owner;

    /**
     * Arguments come as owner, mode, kind; both ints share a type, so swapping them still compiles
     * but runs the wrong action with the wrong value.
     */
    public CameraTask(Object owner, int mode, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.mode = mode;
    }

    /**
     * Kind 2 path: the mode value goes straight to SideSheetBehavior.setState, so it must be a
     * state value that behavior accepts.
     */
    private void applySheetState() {
        SideSheetBehavior r0 = (SideSheetBehavior) this.owner;
        r0.setState(this.mode);
    }

    /**
     * Copies owner and mode into locals, then switches on kind; every case ends in a return, so
     * nothing runs after the switch.
     */
    @Override // java.lang.Runnable
    public final void run() {
        Object obj = this.owner;
        int i = this.mode;
        switch (this.kind) {
            // Kind 0 hands the value to the listener unchanged.
            case 0:
                ((ModeSelectionListener) obj).onModeSelected(i);
                return;
            case 1:
                MediaPagerViewerActivity mediaPagerViewerActivity = (MediaPagerViewerActivity) obj;
                MediaPagerAdapter mediaPagerAdapter = mediaPagerViewerActivity.adapter;
                // A missing adapter or item list counts as zero items, so the index is rejected;
                // with 3 items only 0, 1 and 2 pass, and -1 or 3 return without touching the
                // pager.
                if ((mediaPagerAdapter != null && mediaPagerAdapter.items != null ? mediaPagerAdapter.items.size() : 0) <= i || i < 0) {
                    return;
                }
                // The false argument jumps straight to the page with no scroll animation.
                mediaPagerViewerActivity.getViewPager().setCurrentItem(i, false);
                // The title becomes the last path segment of the item's file, e.g. photos/a.jpg
                // gives a.jpg; a null path makes the File constructor throw, which the catch
                // absorbs, leaving the previous title in place.
                try {
                    TextView titleView = mediaPagerViewerActivity.getTitleView();
                    MediaPagerAdapter currentAdapter = mediaPagerViewerActivity.adapter;
                    ListModel listModel = currentAdapter != null && currentAdapter.items != null ? (ListModel) currentAdapter.items.get(i) : null;
                    titleView.setText(new File(listModel != null ? listModel.getPath() : null).getName());
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 2:
                applySheetState();
                return;
            // Any kind other than 0, 1 or 2 takes this branch: mode is the newly picked mode
            // ordinal and owner wraps the camera activity.
            default:
                ActivityHolder activityHolder = (ActivityHolder) obj;
                CameraActivity cameraActivity = activityHolder.activity;
                // Longer delay the first time after leaving time-lapse or panorama
                long j = 1000;
                // Only when leaving time-lapse or panorama: the first such exit waits 2500 ms,
                // then the flag is saved so later exits wait 1000 ms; any error here keeps 1000
                // ms.
                try {
                    if (StaticUtils.previousMode == Modes.TIME_LAPSE.ordinal() || StaticUtils.previousMode == Modes.PANORAMA.ordinal()) {
                        j = !PreferenceAdvance.Companion.checkOnceRotate(cameraActivity) ? 2500 : 1000;
                        PreferenceAdvance.Companion.setOnceRotate(cameraActivity, true);
                    }
                } catch (Exception unused2) {
                }
                // Any still-pending callback is removed from the old handler first, so rapid mode
                // switches leave only the newest one queued.
                try {
                    Handler handler2 = cameraActivity.handler2;
                    if (handler2 != null) {
                        handler2.removeCallbacks(cameraActivity.autoFocusListener);
                    }
                } catch (Exception unused3) {
                }
                // A fresh Handler, bound to the calling thread's looper, replaces the old one and
                // runs ControlsEnableTask kind 0 after the delay chosen above.
                cameraActivity.handler2 = new Handler();
                cameraActivity.autoFocusListener = new ControlsEnableTask(activityHolder, 0);
                cameraActivity.handler2.postDelayed(cameraActivity.autoFocusListener, j);
                // Panorama and time-lapse skip the ratio layout update because their own layouts
                // replace the normal preview further down.
                if (!(StaticUtils.currentMode == Modes.PANORAMA.ordinal() || StaticUtils.currentMode == Modes.TIME_LAPSE.ordinal())) {
                    cameraActivity.updateRatioLayout();
                }
                // Stores the picked mode under the key "mode"; a failure here is ignored and does
                // not stop the switch.
                try {
                    cameraActivity.getConfig().cameraPrefs.edit().putInt("mode", i).apply();
                } catch (Exception unused4) {
                }
                // Blurry mode shows the colour seek bar and forces isReduce on, vignette off and
                // the halo state off; every other mode hides the seek bar.
                if (i == Modes.BLURRY.ordinal()) {
                    cameraActivity.setVisible(cameraActivity.colorSeekBar);
                    cameraActivity.settings.putBoolean("isReduce", true);
                    cameraActivity.settings.putBoolean("vignette_image", false);
                    cameraActivity.isMuted = false;
                    cameraActivity.updateHaloState(false);
                    cameraActivity.updateHdrBadge();
                    cameraActivity.updateCenterViewIcon();
                    cameraActivity.countdownOverlay.setImageResource(R.drawable.icon_halo);
                } else {
                    cameraActivity.setGone(cameraActivity.colorSeekBar);
                }
                // String.valueOf turns a null mode name into the text "null", so the event is
                // logged even when the lookup returns null.
                String valueOf = String.valueOf(ConstantsKt.getModes(i));
                AdGate.logCustomEvent(cameraActivity, "Camera_Scrollbar", valueOf);
                // Static field, so every PickerAdapter reads the same selected position.
                try {
                    PickerAdapter.selectedPosition = i;
                } catch (Exception unused5) {
                }
                // The HDR button is hidden in pro, short video and video and shown in every other
                // mode; the badge refresh after it reflects the new visibility.
                if (i == Modes.PRO.ordinal() || i == Modes.SHORT_VIDEO.ordinal() || i == Modes.VIDEO.ordinal()) {
                    cameraActivity.setGone(cameraActivity.hdrButton);
                } else {
                    cameraActivity.setVisible(cameraActivity.hdrButton);
                }
                cameraActivity.updateHdrBadge();
                CameraActivity.hideControls(cameraActivity);
                // If turning the flash off throws, picker selection is re-enabled so a failure
                // here does not leave the picker locked.
                try {
                    CameraActivity.turnOffFlashForVideo(cameraActivity);
                } catch (Exception unused6) {
                    PickerLayoutManager.selectionEnabled = true;
                }
                // The bottom overlay shows only when the floating button option is on and the
                // current mode is picture, pro or blurry; bringToFront keeps it above its
                // siblings.
                if (cameraActivity.getConfig().isFloatingCameraButton()) {
                    if (StaticUtils.currentMode == Modes.PIC.ordinal() || StaticUtils.currentMode == Modes.PRO.ordinal() || StaticUtils.currentMode == Modes.BLURRY.ordinal()) {
                        cameraActivity.bottomOverlay.setVisibility(View.VISIBLE);
                        cameraActivity.bottomOverlay.bringToFront();
                    } else {
                        cameraActivity.bottomOverlay.setVisibility(View.GONE);
                    }
                } else {
                    cameraActivity.bottomOverlay.setVisibility(View.GONE);
                }
                cameraActivity.filterButton.setVisibility(StaticUtils.currentMode == Modes.PRO.ordinal() ? View.GONE : View.VISIBLE);
                // Pro branch: enables the vignette button, sizes the exposure seek bar, resets pro
                // controls and clears any active filter.
                if (StaticUtils.currentMode == Modes.PRO.ordinal()) {
                    cameraActivity.findViewById(R.id.more_layout_vignette_button).setEnabled(true);
                    try {
                        // A maxBrightness of 0 means the range has not been read yet, so the
                        // camera is queried only on the first entry into pro; a camera whose range
                        // sums to 0 is queried again on each entry.
                        if (StaticUtils.maxBrightness == 0) {
                            try {
                                // autoHideEnabled holds whether the camera supports exposure
                                // compensation; only then is the range read.
                                cameraActivity.autoHideEnabled = CameraController.hasExposureCompensation();
                            } catch (Exception unused7) {
                            }
                            if (cameraActivity.autoHideEnabled) {
                                // Brightness range spans the camera's exposure compensation limits
                                try {
                                    Camera camera = CameraController.camera;
                                    int minExposureCompensation = 0;
                                    if (camera != null) {
                                        Camera.Parameters parameters = null;
                                        try {
                                            parameters = camera.getParameters();
                                        } catch (Exception unused8) {
                                        }
                                        minExposureCompensation = parameters.getMinExposureCompensation();
                                    }
                                    // Range width is the absolute minimum plus the maximum, e.g.
                                    // limits -12 and 12 give 24; a missing camera contributes 0
                                    // for that limit.
                                    int abs = Math.abs(minExposureCompensation);
                                    camera = CameraController.camera;
                                    int maxExposureCompensation = 0;
                                    if (camera != null) {
                                        Camera.Parameters parameters = null;
                                        try {
                                            parameters = camera.getParameters();
                                        } catch (Exception unused9) {
                                        }
                                        maxExposureCompensation = parameters.getMaxExposureCompensation();
                                    }
                                    StaticUtils.maxBrightness = abs + maxExposureCompensation;
                                } catch (Exception unused10) {
                                }
                                try {
                                    // The midpoint, 12 in the 24 example, is the zero-compensation
                                    // position and also indexes the zoom ratio list; from 40
                                    // upward the list contents are first replaced by
                                    // extendedZoomList.
                                    int i2 = StaticUtils.maxBrightness / 2;
                                    ArrayList arrayList = cameraActivity.zoomRatioList;
                                    if (i2 >= 40) {
                                        try {
                                            arrayList.clear();
                                            arrayList.addAll(cameraActivity.extendedZoomList);
                                        } catch (Exception unused11) {
                                        }
                                    }
                                    try {
                                        // An index outside the list leaves defaultExposure
                                        // unchanged.
                                        if (i2 >= 0 && i2 < arrayList.size()) {
                                            CameraActivity.defaultExposure = (Float) arrayList.get(i2);
                                        }
                                    } catch (Exception unused12) {
                                    }
                                    // The seek bar runs from 0 to maxBrightness and starts at the
                                    // midpoint, e.g. max 24 with progress 12.
                                    cameraActivity.verticalSeekBar.setMax(StaticUtils.maxBrightness);
                                    cameraActivity.verticalSeekBar.setProgress(StaticUtils.maxBrightness / 2);
                                } catch (Exception unused13) {
                                }
                            }
                        }
                    } catch (Exception unused14) {
                    }
                    // Pro mode sets the renderer filter to NONE and filterApplied to false but
                    // leaves the stored isFilterApplied setting as it is, so the filter can be
                    // restored when leaving pro (see the previousMode check below).
                    cameraActivity.resetProControls();
                    cameraActivity.isMuted = false;
                    cameraActivity.showControls();
                    cameraActivity.updateHaloState(false);
                    cameraActivity.setVisible(cameraActivity.brightnessSeekBarLayout);
                    cameraActivity.showQuickBar();
                    cameraActivity.isMuted = false;
                    cameraActivity.updateHaloState(false);
                    ((CameraRenderer) CameraActivity.cameraController2.renderer).setFilterType(FilterType.NONE);
                    cameraActivity.settings.putBoolean("isReduce", true);
                    cameraActivity.settings.putBoolean("vignette_image", false);
                    cameraActivity.updateHdrBadge();
                    cameraActivity.updateCenterViewIcon();
                    cameraActivity.countdownOverlay.setImageResource(R.drawable.icon_halo);
                    cameraActivity.filterIcon.setImageResource(R.drawable.icon_filter);
                    cameraActivity.filterApplied = false;
                    cameraActivity.proUpDownLayout.setVisibility(View.VISIBLE);
                } else {
                    // Every non-pro mode hides the pro controls and lens picker.
                    cameraActivity.proUpDownLayout.setVisibility(View.GONE);
                    cameraActivity.setGone(cameraActivity.exposureSeekBar2);
                    cameraActivity.lensRecyclerView.setVisibility(View.GONE);
                    // Colour settings are reset whenever any focus or flash mode is not "auto" or
                    // the default exposure differs from the stored default.
                    if (!CameraActivity.focusMode.equals("auto") || !CameraActivity.focusMode2.equals("auto") || !CameraActivity.flashMode.equals("auto") || CameraActivity.exposureEvDefault != CameraActivity.defaultExposure) {
                        cameraActivity.resetColorSettings();
                    }
                    try {
                        // A nonzero saved brightness is reapplied when a camera session exists; 0
                        // means there is nothing to restore.
                        if (!(CameraActivity.cameraController2 == null || StaticUtils.brightProgress == 0)) {
                            CameraController.applyBrightness(StaticUtils.brightProgress);
                        }
                    } catch (Exception unused15) {
                    }
                }
                // The saved filter comes back only when leaving pro with isFilterApplied set and
                // the new mode is not time-lapse, panorama or pro; in every other case the filter
                // layout is hidden here.
                if (StaticUtils.previousMode != Modes.PRO.ordinal() || !cameraActivity.settings.getBoolean("isFilterApplied") || StaticUtils.currentMode == Modes.TIME_LAPSE.ordinal() || StaticUtils.currentMode == Modes.PANORAMA.ordinal() || StaticUtils.currentMode == Modes.PRO.ordinal()) {
                    cameraActivity.filterLayout2.setVisibility(View.GONE);
                } else {
                    ((CameraRenderer) CameraActivity.cameraController2.renderer).setFilterType(cameraActivity.settings.getFilterType());
                    cameraActivity.filterApplied = true;
                    cameraActivity.filterLayout2.setVisibility(View.VISIBLE);
                    cameraActivity.filterIcon.setImageResource(R.drawable.icon_filter_applied);
                }
                // Video and short video use the video shutter image; all other modes use the still
                // shutter image.
                if (StaticUtils.currentMode == Modes.VIDEO.ordinal() || StaticUtils.currentMode == Modes.SHORT_VIDEO.ordinal()) {
                    cameraActivity.shutterButton.setImageResource(R.drawable.png_button_shutter_video);
                } else {
                    cameraActivity.shutterButton.setImageResource(R.drawable.png_button_shutter);
                }
                // Panorama and time-lapse hide the ratio selector; other modes refresh the zoom
                // lens UI instead.
                if (StaticUtils.currentMode == Modes.PANORAMA.ordinal() || StaticUtils.currentMode == Modes.TIME_LAPSE.ordinal()) {
                    cameraActivity.ratioSelectLayout.setVisibility(View.GONE);
                } else {
                    cameraActivity.updateZoomLensUi();
                }
                // This second pass uses the task's own mode rather than currentMode and overrides
                // the visibility set above: hidden in panorama, time-lapse and pro, otherwise
                // shown exactly when isFilterApplied is set.
                if (i == Modes.PANORAMA.ordinal() || i == Modes.TIME_LAPSE.ordinal() || i == Modes.PRO.ordinal()) {
                    cameraActivity.filterLayout2.setVisibility(View.GONE);
                } else if (cameraActivity.settings.getBoolean("isFilterApplied")) {
                    cameraActivity.filterLayout2.setVisibility(View.VISIBLE);
                } else {
                    cameraActivity.filterLayout2.setVisibility(View.GONE);
                }
                // uiHandler runs the delayed PreviewRevealTask callbacks posted in the panorama
                // and time-lapse branches.
                Handler handler = cameraActivity.uiHandler;
                // Panorama shows mosaicView and hides both the SurfaceView preview and the GL root
                // view, setting alpha and visibility together; each view is null-checked and its
                // errors ignored.
                if (StaticUtils.currentMode == Modes.PANORAMA.ordinal()) {
                    try {
                        View view = cameraActivity.mosaicView;
                        if (view != null) {
                            view.setAlpha(1.0f);
                            cameraActivity.mosaicView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception unused16) {
                    }
                    try {
                        SurfaceView surfaceView = cameraActivity.previewSurface;
                        if (surfaceView != null) {
                            surfaceView.setAlpha(0.0f);
                            cameraActivity.previewSurface.setVisibility(View.GONE);
                        }
                    } catch (Exception unused17) {
                    }
                    try {
                        View view2 = CameraActivity.glRootView;
                        if (view2 != null) {
                            view2.setAlpha(0.0f);
                            CameraActivity.glRootView.setVisibility(View.GONE);
                        }
                    } catch (Exception unused18) {
                    }
                    cameraActivity.findViewById(R.id.blureImage2).setVisibility(View.GONE);
                    cameraActivity.findViewById(R.id.blureImage).setVisibility(View.GONE);
                    cameraActivity.flashToggleButton.setVisibility(View.GONE);
                    // The full panorama setup runs only when entering from another mode; picking
                    // panorama again skips it but still sets isBurstActive.
                    if (StaticUtils.previousMode != Modes.PANORAMA.ordinal()) {
                        try {
                            // Picker selection is locked while PreviewRevealTask kind 0 is queued
                            // for 500 ms; any failure while posting unlocks it again right away.
                            handler.removeCallbacks(cameraActivity.hideHintTask);
                            try {
                                PickerLayoutManager.selectionEnabled = false;
                                handler.postDelayed(cameraActivity.hideHintTask = new PreviewRevealTask(activityHolder, 0), 500);
                            } catch (Exception unused19) {
                                PickerLayoutManager.selectionEnabled = true;
                            }
                        } catch (Exception unused20) {
                            PickerLayoutManager.selectionEnabled = true;
                        }
                        // Swaps to the panorama layout: the panorama panel, second shutter and
                        // second bottom bar appear, and the main bars, preview frame and
                        // brightness bar are hidden.
                        cameraActivity.setVisible(cameraActivity.panoLayout);
                        cameraActivity.setVisible(cameraActivity.shutterButton2);
                        cameraActivity.setVisible(cameraActivity.bottomBar2);
                        cameraActivity.setGone(cameraActivity.timeLapseLayout);
                        cameraActivity.setGone(cameraActivity.mainRelativeLayout);
                        cameraActivity.setGone(cameraActivity.topBar);
                        cameraActivity.setGone(cameraActivity.shutterButton);
                        cameraActivity.setGone(cameraActivity.bottomBar);
                        cameraActivity.setGone(cameraActivity.previewFrame2);
                        cameraActivity.setGone(cameraActivity.controlBar);
                        cameraActivity.setGone(cameraActivity.brightnessSeekBarLayout);
                        cameraActivity.frozen = false;
                        cameraActivity.panoOrientationListener.enable();
                        // The regular camera session is released before startPanoramaPreview; if
                        // isTimerActive is still set, the time-lapse resources are released too.
                        try {
                            CameraSession cameraSession = CameraActivity.cameraController2;
                            if (cameraSession != null) {
                                ((CameraController) cameraSession.controller).releaseCamera();
                            }
                        } catch (Exception unused21) {
                        }
                        if (cameraActivity.isTimerActive) {
                            cameraActivity.releaseResources();
                        }
                        cameraActivity.startPanoramaPreview();
                    }
                    // isBurstActive marks panorama as active; the time-lapse and default branches
                    // check it to pause the panorama camera when leaving.
                    cameraActivity.isBurstActive = true;
                } else if (StaticUtils.currentMode == Modes.TIME_LAPSE.ordinal()) {
                    // Time-lapse locks picker selection first, shows the SurfaceView preview and
                    // hides the mosaic and GL views.
                    PickerLayoutManager.selectionEnabled = false;
                    try {
                        View view3 = cameraActivity.mosaicView;
                        if (view3 != null) {
                            view3.setAlpha(0.0f);
                            cameraActivity.mosaicView.setVisibility(View.GONE);
                        }
                    } catch (Exception unused22) {
                    }
                    try {
                        SurfaceView surfaceView2 = cameraActivity.previewSurface;
                        if (surfaceView2 != null) {
                            surfaceView2.setAlpha(1.0f);
                            cameraActivity.previewSurface.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception unused23) {
                    }
                    try {
                        View view4 = CameraActivity.glRootView;
                        if (view4 != null) {
                            view4.setAlpha(0.0f);
                            CameraActivity.glRootView.setVisibility(View.GONE);
                        }
                    } catch (Exception unused24) {
                    }
                    cameraActivity.findViewById(R.id.blureImage2).setVisibility(View.GONE);
                    cameraActivity.findViewById(R.id.blureImage).setVisibility(View.GONE);
                    cameraActivity.flashToggleButton.setVisibility(View.GONE);
                    // Any queued reveal task is replaced by PreviewRevealTask kind 1 after 600 ms;
                    // if posting fails, the picker is unlocked at once.
                    try {
                        handler.removeCallbacks(cameraActivity.hideHintTask);
                        try {
                            cameraActivity.hideHintTask = new PreviewRevealTask(activityHolder, 1);
                            handler.postDelayed(cameraActivity.hideHintTask, 600);
                        } catch (Exception unused25) {
                            PickerLayoutManager.selectionEnabled = true;
                        }
                    } catch (Exception unused26) {
                        PickerLayoutManager.selectionEnabled = true;
                    }
                    cameraActivity.setTimeLapseMode(true);
                    try {
                        CameraSession cameraSession = CameraActivity.cameraController2;
                        if (cameraSession != null) {
                            ((CameraController) cameraSession.controller).releaseCamera();
                        }
                    } catch (Exception unused27) {
                    }
                    // Coming from panorama, its camera is paused before the video preview is
                    // rebuilt.
                    if (cameraActivity.isBurstActive) {
                        cameraActivity.pauseCamera();
                    }
                    // Rebuilds the time-lapse screen: window settings, preferences, camera id,
                    // intent extras, effects and view bindings all sit in one try, so a failure at
                    // any step skips the rest without notice; isTimerActive is still set after the
                    // try.
                    try {
                        CameraOpener.applyWindowSettings(cameraActivity.getWindow(), cameraActivity.getContentResolver());
                        cameraActivity.cameraPreferences = new OrientationHelper(cameraActivity);
                        CameraOpener.applyGlobalPreferences(cameraActivity.cameraPreferences.globalPreferences);
                        // A returned id of -1 means no preferred camera, which falls back to
                        // camera 0.
                        cameraActivity.cameraId = 0;
                        int f = CameraOpener.getPreferredCameraId(cameraActivity);
                        if (f != -1) {
                            cameraActivity.cameraId = f;
                        } else {
                            cameraActivity.cameraId = 0;
                        }
                        cameraActivity.cameraPreferences.setCameraId(cameraActivity, cameraActivity.cameraId);
                        CameraOpener.applyLocalPreferences(cameraActivity.cameraPreferences.localPreferences);
                        cameraActivity.outputPath = cameraActivity.getString(R.string.pref_video_effect_default);
                        cameraActivity.isAutoExposure = cameraActivity.getIntent().getBooleanExtra("reset_effect", true);
                        cameraActivity.outputTargetName = cameraActivity.getIntent().getStringExtra("background_uri_gallery");
                        cameraActivity.initEffects();
                        // CameraUiTask kind 26 runs on a worker thread while this thread binds
                        // views; if the thread cannot be created, thread stays null and the join
                        // below is skipped.
                        Thread thread = null;
                        try {
                            CameraUiTask cameraUiTask = new CameraUiTask(cameraActivity, 26);
                            thread = new Thread(cameraUiTask);
                            thread.start();
                        } catch (OutOfMemoryError unused28) {
                        } catch (Exception unused29) {
                        }
                        // isTimerActive marks time-lapse as active; the panorama and default
                        // branches release its resources when it is set.
                        cameraActivity.isTimerActive = true;
                        // The layout params returned by getAttributes take effect only once they
                        // are passed back through setAttributes.
                        Window window = cameraActivity.getWindow();
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        attributes.systemUiVisibility = 1;
                        window.setAttributes(attributes);
                        // captureRequested is true only for the standard video capture intent
                        // action, and then the cancel button is shown.
                        cameraActivity.captureRequested = "android.media.action.VIDEO_CAPTURE".equals(cameraActivity.getIntent().getAction());
                        if (cameraActivity.captureRequested) {
                            cameraActivity.findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);
                        }
                        cameraActivity.rotateDialog = new ModeSwitcher(cameraActivity);
                        cameraActivity.previewFrame = (PreviewFrameLayout) cameraActivity.findViewById(R.id.frame);
                        cameraActivity.photoPreview = (ImageView) cameraActivity.findViewById(R.id.review_image);
                        cameraActivity.setIsoSeekBar((ProExposureSeekBar) cameraActivity.findViewById(R.id.pro_exposure_seekbar_speed));
                        cameraActivity.shutterSpeedSeekBar = (ProExposureSeekBar) cameraActivity.findViewById(R.id.pro_exposure_seekbar_duration);
                        cameraActivity.previewSurface = (SurfaceView) cameraActivity.findViewById(R.id.camera_preview);
                        // The activity registers itself as the preview surface holder's callback.
                        SurfaceHolder holder = cameraActivity.previewSurface.getHolder();
                        holder.addCallback(cameraActivity);
                        holder.setType(3);
                        cameraActivity.isFlashEnabled = cameraActivity.getIntent().getBooleanExtra("android.intent.extra.quickCapture", false);
                        cameraActivity.shutterButton2.setBackgroundResource(R.drawable.btn_shutter_video);
                        // In intent mode the second shutter starts disabled.
                        if (cameraActivity.isIntentMode()) {
                            cameraActivity.shutterButton2.setEnabled(false);
                        }
                        cameraActivity.timeText = (TextView) cameraActivity.findViewById(R.id.recording_time);
                        cameraActivity.ratioLayout = (LinearLayout) cameraActivity.findViewById(R.id.linRecordTimelaps);
                        cameraActivity.orientationEventListener = new CameraOrientationListener(cameraActivity, cameraActivity, 0);
                        cameraActivity.locationProvider = new AppHelper(cameraActivity, null);
                        // Wait for the worker thread; the preview setup is skipped when either flag is set
                        boolean skipPreviewSetup = false;
                        try {
                            if (thread != null) {
                                // An interrupt while waiting leaves skipPreviewSetup false, so the
                                // preview setup below still runs.
                                thread.join();
                            }
                            skipPreviewSetup = cameraActivity.isFrontCamera || cameraActivity.isClosingCamera;
                        } catch (InterruptedException unused30) {
                        }
                        if (!skipPreviewSetup) {
                            try {
                                Camera camera = ActivityBase.cameraDevice;
                                // Parameters are read once and cached; if there is neither a
                                // device nor a cached value, the snapshot check fails inside this
                                // try, so only the touch listener and hint are skipped.
                                if (camera != null && cameraActivity.cameraParameters == null) {
                                    cameraActivity.cameraParameters = camera.getParameters();
                                }
                                if (cameraActivity.cameraParameters.isVideoSnapshotSupported() && !cameraActivity.captureRequested) {
                                    cameraActivity.findViewById(R.id.camera_preview).setOnTouchListener(cameraActivity);
                                    // The delayed message is sent one second later while the
                                    // first-use hint preference is unset or true.
                                    if (cameraActivity.cameraPreferences.getBoolean("pref_video_first_use_hint_shown_key", true)) {
                                        cameraActivity.cameraHandler.sendEmptyMessageDelayed(7, 1000);
                                    }
                                }
                            } catch (Exception unused31) {
                            }
                            // These three calls run after the worker thread has finished, so they
                            // see whatever it set up.
                            cameraActivity.initVideoPreview();
                            cameraActivity.initIndicatorControls();
                            cameraActivity.updateVideoControls();
                        }
                    } catch (Exception unused32) {
                    }
                    cameraActivity.isTimerActive = true;
                } else {
                    // Every mode other than panorama and time-lapse restores the main layout,
                    // hides the panorama and time-lapse panels and makes the GL root view the
                    // visible preview.
                    cameraActivity.panoLayout.setVisibility(View.GONE);
                    cameraActivity.timeLapseLayout.setVisibility(View.GONE);
                    cameraActivity.mainRelativeLayout.setVisibility(View.GONE);
                    cameraActivity.shutterButton2.setVisibility(View.GONE);
                    cameraActivity.bottomBar2.setVisibility(View.GONE);
                    cameraActivity.topBar.setVisibility(View.VISIBLE);
                    cameraActivity.shutterButton.setVisibility(View.VISIBLE);
                    cameraActivity.bottomBar.setVisibility(View.VISIBLE);
                    cameraActivity.previewFrame2.setVisibility(View.VISIBLE);
                    cameraActivity.controlBar.setVisibility(View.VISIBLE);
                    // The brightness bar stays hidden in pro, which uses its own exposure seek
                    // bar.
                    if (StaticUtils.currentMode != Modes.PRO.ordinal()) {
                        cameraActivity.brightnessSeekBarLayout.setVisibility(View.VISIBLE);
                    }
                    try {
                        View view5 = cameraActivity.mosaicView;
                        if (view5 != null) {
                            view5.setVisibility(View.GONE);
                            cameraActivity.mosaicView.setAlpha(0.0f);
                        }
                    } catch (Exception unused33) {
                    }
                    try {
                        SurfaceView surfaceView3 = cameraActivity.previewSurface;
                        if (surfaceView3 != null) {
                            surfaceView3.setVisibility(View.GONE);
                            cameraActivity.previewSurface.setAlpha(0.0f);
                        }
                    } catch (Exception unused34) {
                    }
                    try {
                        View view6 = CameraActivity.glRootView;
                        if (view6 != null) {
                            view6.setAlpha(1.0f);
                            CameraActivity.glRootView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception unused35) {
                    }
                    // Leaving panorama: pauses its camera, drops the queued reveal task, schedules
                    // a 500 ms delayed task, unlocks the picker, then calls onResume and clears
                    // isBurstActive.
                    if (cameraActivity.isBurstActive) {
                        cameraActivity.pauseCamera();
                        handler.removeCallbacks(cameraActivity.hideHintTask);
                        try {
                            PickerLayoutManager.selectionEnabled = false;
                            try {
                                cameraActivity.flashToggleButton.setVisibility(View.INVISIBLE);
                                cameraActivity.shutterLayout.setEnabled(true);
                                cameraActivity.scheduleDelayedTask(500);
                                PickerLayoutManager.selectionEnabled = true;
                            } catch (Exception unused36) {
                                PickerLayoutManager.selectionEnabled = true;
                            }
                        } catch (Exception unused37) {
                            PickerLayoutManager.selectionEnabled = true;
                        }
                        cameraActivity.onResume();
                        cameraActivity.isBurstActive = false;
                    } else if (cameraActivity.isTimerActive) {
                        handler.removeCallbacks(cameraActivity.hideHintTask);
                        cameraActivity.releaseResources();
                        try {
                            if (CameraActivity.cameraController2 != null) {
                                cameraActivity.onResume();
                            }
                        } catch (Exception unused38) {
                        }
                        PickerLayoutManager.selectionEnabled = true;
                        cameraActivity.isTimerActive = false;
                    } else {
                        PickerLayoutManager.selectionEnabled = true;
                    }
                    // With flash on the overlay is shown and the video indicators hidden;
                    // otherwise the overlay is hidden and the recording indicator shown.
                    try {
                        if (CameraActivity.cameraController2 != null) {
                            if (CameraController.hasFlashOn()) {
                                cameraActivity.overlayLayout.setVisibility(View.VISIBLE);
                                CameraActivity.hideVideoIndicators(cameraActivity);
                            } else {
                                cameraActivity.overlayLayout.setVisibility(View.GONE);
                                CameraActivity.showRecordingIndicator(cameraActivity);
                            }
                        }
                    } catch (Exception unused39) {
                    }
                }
                // Picture, pro and blurry show the control layout, the two video modes hide it,
                // and panorama and time-lapse leave it as it was.
                if (StaticUtils.currentMode == Modes.PIC.ordinal() || StaticUtils.currentMode == Modes.PRO.ordinal() || StaticUtils.currentMode == Modes.BLURRY.ordinal()) {
                    cameraActivity.controlLayout.setVisibility(View.VISIBLE);
                } else if (StaticUtils.currentMode == Modes.SHORT_VIDEO.ordinal() || StaticUtils.currentMode == Modes.VIDEO.ordinal()) {
                    cameraActivity.controlLayout.setVisibility(View.GONE);
                }
                // Written last so every previousMode check above compares against the mode being
                // left; moving it earlier would break the panorama re-entry check and the filter
                // restore.
                StaticUtils.previousMode = i;
                return;
        }
    }
}
