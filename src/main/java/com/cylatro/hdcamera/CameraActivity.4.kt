package com.cylatro.hdcamera

import android.Manifest
import android.app.AlertDialog
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.media.AudioManager
import android.media.MediaActionSound
import android.media.MediaRecorder
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.view.ScaleGestureDetector
import android.view.SurfaceHolder
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.android.camera.ActivityBase
import com.android.camera.CameraDisabledException
import com.android.camera.CameraHardwareException
import com.android.camera.MosaicRendererSurfaceView
import com.android.camera.RecordLocationPreference
import com.android.camera.ShutterButton
import com.android.camera.ui.IndicatorControlContainer
import com.cylatro.hdcamera.otherModule.camera.CameraFocusView
import com.cylatro.hdcamera.util.MyTextView
import com.cylatro.hdcamera.util.PreferenceAdvance
import com.cylatro.hdcamera.util.StaticUtils
import com.cylatro.hdcamera.util.enums.Flash
import com.cylatro.hdcamera.util.enums.Modes
import com.cylatro.hdcamera.util.enums.Pro
import com.cylatro.hdcamera.views.proseekbar.ProExposureSeekBar
import com.google.android.gms.internal.ads.lc_2
import com.google.android.material.imageview.ShapeableImageView
import com.martin.ads.omoshiroilib.filter.helper.FilterType
import com.martin.ads.omoshiroilib.glessential.GLRootView

import adapters.FilterAdapter
import app.timestamp.AppContext
import app.camera2.AdGate
import app.camera2.CameraOrientationListener
import app.camera2.CameraUiHandler
import app.camera2.CameraWorkerThread
import cameraui.ControlPanel
import app.camera2.CountdownTimerTask
import capture.CaptureSession
import effects.VignetteFilter
import gl.filter.ModeFilter
import location.AppHelper
import panorama.CameraErrorCallback
import panorama.CameraOpener
import panorama.CameraPreferences
import panorama.CameraTime
import panorama.CaptureListener
import panorama.MosaicController
import panorama.PanoramaListener
import panorama.ReleaseTask
import permissions.PermissionUtil
import app.prefs.FilterPrefs
import premium.FilterFactory
import app.camera.gl.CameraRenderer
import app.camera.gl.CameraUiTask
import session.CameraSession
import camera.settings.SettingsRegistry
import viewutils.ViewTint
import travel.ithaka.android.horizontalpickerlib.PickerLayoutManager
import java.io.File
import java.io.IOException
import java.util.Observer
import java.util.Timer

/**
 * Screen for the camera modes. Preview, panorama mosaic, recording, pro controls and filters all
 * live here, and most state sits in plain mutable fields. Lifecycle work happens on the UI thread
 * or is posted to it through handlers.
 */
open class CameraActivity : ActivityBase(), View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener,
    Observer, AudioManager.OnAudioFocusChangeListener, SurfaceTexture.OnFrameAvailableListener, PanoramaListener,
    CaptureListener, SurfaceHolder.Callback, MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener {

    var matrix: Matrix? = null
    var mosaicRenderer: MosaicController? = null
    var isFocused = false
    val cameraErrorHandler = CameraErrorCallback()
    /**
     * Holds PANO_STATE_IDLE or PANO_STATE_RUNNING. pauseCamera finishes a running panorama, and
     * resumeCamera always resets this to idle.
     */
    var panoState = PANO_STATE_IDLE
    var cameraReady = true
    var cameraId = 0
    var cameraOpened = false
    var controlLayout: RelativeLayout? = null
    var mainRelativeLayout: RelativeLayout? = null
    var adView: lc_2? = null

    lateinit var bottomBar: LinearLayout
    lateinit var exposureIcon: ImageView
    lateinit var isoButton: ImageView
    lateinit var focusIcon: ImageView
    lateinit var proWhiteBalanceImage: ImageView
    lateinit var proUpDownLayout: LinearLayout
    lateinit var bottomLayout: LinearLayout
    lateinit var lensRecyclerView: RecyclerView
    lateinit var exposureSeekBar2: ProExposureSeekBar
    lateinit var bottomBar2: LinearLayout
    lateinit var bottomRelativeLayout: RelativeLayout
    lateinit var bottomPanel2: LinearLayout
    lateinit var proSceneSelectView: View
    lateinit var exposureContainer: View
    lateinit var exposureView: View
    lateinit var dimOverlay: View
    lateinit var overlayView: View
    lateinit var cameraControlPanel: LinearLayout
    lateinit var mainToolBar: LinearLayout
    lateinit var torchButton: ImageView
    lateinit var settingsButton: ImageView
    lateinit var filterIcon: ImageView
    lateinit var configButton: ImageView
    lateinit var thumbnailImage: ShapeableImageView
    lateinit var filterList: RecyclerView
    lateinit var overlayLayout: RelativeLayout
    lateinit var countdownOverlay: ImageView
    lateinit var proSceneText: TextView
    lateinit var exposureLabel: TextView
    lateinit var focusLabel: TextView
    lateinit var focusDistanceLabel: TextView
    lateinit var shutterButton2: ShutterButton
    var indicatorContainer: IndicatorControlContainer? = null
    lateinit var constraintLayout: ConstraintLayout
    lateinit var filterAdapter: FilterAdapter
    lateinit var captureSession: CaptureSession
    lateinit var controlPanel: ControlPanel
    lateinit var cameraState: CameraPreferences
    lateinit var advancePrefs: SharedPreferences
    lateinit var preferences: SharedPreferences
    lateinit var cameraParameters: Camera.Parameters
    var locationProvider: AppHelper? = null
    lateinit var settings: FilterPrefs
    lateinit var shutterSound: MediaActionSound
    lateinit var mosaicView: MosaicRendererSurfaceView
    lateinit var modeSwitcher: CameraOrientationListener
    lateinit var fadeAnimation: Animation
    var cameraDialog: AlertDialog? = null
    var confirmDialog: AlertDialog? = null

    var mediaFilePath: String? = null
    var fileDescriptor: ParcelFileDescriptor? = null

    var orientationEventListener: CameraOrientationListener? = null

    var autoFocusEnabled = false
    var isAutoFocusing = false

    var frameRate = 0

    var displayMode = 0
    var isFilterApplied = false
    var isProModeSaved = false
    var frozen = false

    var orientationIndex = 0

    var countdownValue = 0

    val cameraWorker = CameraWorkerThread(this, 3)

    companion object {
        private const val PANO_STATE_IDLE = 0
        private const val PANO_STATE_RUNNING = 1

        // Companion fields are shared by every instance of this activity, so they outlive any
        // single one. calculateTouchArea and updateHaloState read them without an owning instance.
        @JvmField
        var cameraController2: CameraSession? = null

        @JvmField
        var glRootView: GLRootView? = null
    }

    var lastPhotoTime: Long = 0
    var captureRequested = false
    var recordStartTime: Long = 0

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity.
     */
    val uiHandler = Handler()

    lateinit var actionListener: CameraUiHandler

    var isFrontCamera = false
    var skipResume = false
    var isFocusLocked = false

    val lock = Any()

    var cameraHandler2: CameraUiTask? = null
    var delayHandler: Handler? = null

    var delayedTask: CameraUiTask? = null
    var delayedHandler: Handler? = null

    lateinit var filterLayout2: LinearLayout

    lateinit var dividerView: View
    lateinit var filterNameText: MyTextView
    var filterApplied: Boolean = false
    var isClosingCamera = false

    lateinit var focusView: CameraFocusView

    /**
     * Returns a square of side 300 * coefficient, centred on the touch, clamped to the preview and
     * mapped through matrix. Example: coefficient 1.0 gives a 300 px side and a half of 150. A
     * touch at (100, 500) on a 1080x1920 view gives left -50, clamped to 0, so the rect is (0,
     * 350, 300, 650) before mapping. Both matrix and glRootView must be set, or the !! throws.
     */
    fun calculateTouchArea(x: Float, y: Float, coefficient: Float): Rect {
        val touchSize = (300 * coefficient).toInt()
        val halfSize = touchSize / 2

        var centerX = x.toInt()
        var centerY = y.toInt()

        centerX -= halfSize
        centerY -= halfSize

        // Keeps the area inside the preview; the upper bound wins when the preview is smaller than the area.
        val maxX = glRootView!!.width - touchSize
        if (centerX > maxX) {
            centerX = maxX
        } else if (centerX < 0) {
            centerX = 0
        }
        val maxY = glRootView!!.height - touchSize
        if (centerY > maxY) {
            centerY = maxY
        } else if (centerY < 0) {
            centerY = 0
        }

        val touchRect = RectF(
            centerX.toFloat(),
            centerY.toFloat(),
            (centerX + touchSize).toFloat(),
            (centerY + touchSize).toFloat()
        )
        // The square is in view pixels up to here. The matrix moves it into the space the caller
        // feeds to the camera, and the result is rounded to whole numbers.
        matrix!!.mapRect(touchRect)
        return Rect(
            Math.round(touchRect.left), Math.round(touchRect.top),
            Math.round(touchRect.right), Math.round(touchRect.bottom)
        )
    }

    var mosaicReady = false

    /**
     * Puts the vignette filter, or a plain ModeFilter when disabled, at index 0 and stores the
     * choice under "vignette_image". It then re-applies the saved colour filter. Any exception
     * ends the method silently, so views after the failing step keep their old state.
     */
    fun updateHaloState(enabled: Boolean) {
        try {
            if (enabled) {
                countdownOverlay.setImageResource(R.drawable.icon_halo_applied)
                if (cameraController2 != null) {
                    val parentView = cameraController2!!.activity
                    (parentView as CameraRenderer).insertFilter(
                        VignetteFilter(AppContext.context), 0
                    )
                }
                settings.putBoolean("vignette_image", true)
            } else {
                countdownOverlay.setImageResource(R.drawable.icon_halo)
                if (cameraController2 != null) {
                    val parentView = cameraController2!!.activity
                    (parentView as CameraRenderer).insertFilter(
                        ModeFilter(AppContext.context, 1), 0
                    )
                }
                settings.putBoolean("vignette_image", false)
            }
            // A saved filter is shown only outside time-lapse, panorama and pro modes. Those modes
            // just hide the filter bar.
            if (settings.getBoolean("isFilterApplied") && StaticUtils.currentMode != Modes.TIME_LAPSE.ordinal && StaticUtils.currentMode != Modes.PANORAMA.ordinal && StaticUtils.currentMode != Modes.PRO.ordinal) {
                if (cameraController2 != null) {
                    val filterTypes: MutableList<FilterType> = ArrayList()
                    for (index in FilterType.values().indices) {
                        filterTypes.add(FilterType.values()[index])
                    }
                    // "selectedValue" is an index into FilterType.values(). An index outside that
                    // range throws and falls into the catch below.
                    val filterType = filterTypes[settings.getInt("selectedValue")]
                    filterIcon.setImageResource(R.drawable.icon_filter_applied)
                    val session = cameraController2
                    if (session != null) {
                        val renderer = session.activity as CameraRenderer?
                        if (renderer != null) {
                            renderer.setFilterType(filterType)
                        }
                    }
                    filterApplied = true
                    filterLayout2!!.visibility = View.VISIBLE
                    dividerView!!.visibility = View.GONE
                    ViewTint.setBackgroundTint(this, filterNameText, R.color.black)
                    ViewTint.setTextColorRes(this, filterNameText, R.color.white)
                } else {
                    filterLayout2!!.visibility = View.GONE
                }
            } else {
                filterLayout2!!.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Highlights one pro control with the selected colour, whites out the others, and shows only
     * the panel that belongs to it. RESET highlights nothing and hides every panel. Enum values
     * without a branch change only bottomLayout and the icon colours.
     */
    fun selectProControl(proType: Pro) {
        // The bottom layout is hidden for the front camera before any branch runs, whatever
        // proType is.
        if (StaticUtils.tempIsFront) {
            setGone(bottomLayout)
        } else {
            setVisible(bottomLayout)
        }
        when (proType) {
            Pro.EXPOSURE -> {
                setVisible(exposureSeekBar2)
                setGone(lensRecyclerView)
                ViewTint.setTextColorRes(this, focusDistanceLabel, getWhite())
                ViewTint.setTextColorRes(this, exposureLabel, getSelectedColor())
                ViewTint.setTextColorRes(this, proSceneText, getWhite())
                ViewTint.setTextColorRes(this, focusLabel, getWhite())
                ViewTint.setImageColorFilter(this, proWhiteBalanceImage, getWhite())
                ViewTint.setImageColorFilter(this, exposureIcon, getSelectedColor())
                ViewTint.setImageColorFilter(this, isoButton, getWhite())
                ViewTint.setImageColorFilter(this, focusIcon, getWhite())
                setInvisible(exposureView)
                setVisible(exposureContainer)
                setInvisible(proSceneSelectView)
                setInvisible(dimOverlay)
            }
            Pro.WHITE_BALANCE -> {
                setVisible(lensRecyclerView)
                setGone(exposureSeekBar2)
                ViewTint.setTextColorRes(this, focusDistanceLabel, getSelectedColor())
                ViewTint.setTextColorRes(this, exposureLabel, getWhite())
                ViewTint.setTextColorRes(this, focusLabel, getWhite())
                ViewTint.setTextColorRes(this, proSceneText, getWhite())
                ViewTint.setImageColorFilter(this, proWhiteBalanceImage, getSelectedColor())
                ViewTint.setImageColorFilter(this, exposureIcon, getWhite())
                ViewTint.setImageColorFilter(this, isoButton, getWhite())
                ViewTint.setImageColorFilter(this, focusIcon, getWhite())
                setVisible(exposureView)
                setInvisible(exposureContainer)
                setInvisible(proSceneSelectView)
                setInvisible(dimOverlay)
            }
            Pro.RESET -> {
                ViewTint.setTextColorRes(this, focusDistanceLabel, getWhite())
                ViewTint.setTextColorRes(this, exposureLabel, getWhite())
                ViewTint.setTextColorRes(this, proSceneText, getWhite())
                ViewTint.setTextColorRes(this, focusLabel, getWhite())
                ViewTint.setImageColorFilter(this, proWhiteBalanceImage, getWhite())
                ViewTint.setImageColorFilter(this, exposureIcon, getWhite())
                ViewTint.setImageColorFilter(this, isoButton, getWhite())
                ViewTint.setImageColorFilter(this, focusIcon, getWhite())
                setInvisible(exposureView)
                setInvisible(exposureContainer)
                setInvisible(proSceneSelectView)
                setInvisible(dimOverlay)
            }
            Pro.SCREEN_MODE -> {
                setVisible(lensRecyclerView)
                setGone(exposureSeekBar2)
                ViewTint.setTextColorRes(this, focusDistanceLabel, getWhite())
                ViewTint.setTextColorRes(this, exposureLabel, getWhite())
                ViewTint.setTextColorRes(this, proSceneText, getSelectedColor())
                ViewTint.setTextColorRes(this, focusLabel, getWhite())
                ViewTint.setImageColorFilter(this, proWhiteBalanceImage, getWhite())
                ViewTint.setImageColorFilter(this, exposureIcon, getWhite())
                ViewTint.setImageColorFilter(this, isoButton, getSelectedColor())
                ViewTint.setImageColorFilter(this, focusIcon, getWhite())
                setInvisible(exposureView)
                setInvisible(exposureContainer)
                setVisible(proSceneSelectView)
                setInvisible(dimOverlay)
            }
            Pro.FOCUS -> {
                setVisible(lensRecyclerView)
                setGone(exposureSeekBar2)
                ViewTint.setTextColorRes(this, focusDistanceLabel, getWhite())
                ViewTint.setTextColorRes(this, exposureLabel, getWhite())
                ViewTint.setTextColorRes(this, proSceneText, getWhite())
                ViewTint.setTextColorRes(this, focusLabel, getSelectedColor())
                ViewTint.setImageColorFilter(this, proWhiteBalanceImage, getWhite())
                ViewTint.setImageColorFilter(this, exposureIcon, getWhite())
                ViewTint.setImageColorFilter(this, isoButton, getWhite())
                ViewTint.setImageColorFilter(this, focusIcon, getSelectedColor())
                setInvisible(exposureView)
                setInvisible(exposureContainer)
                setInvisible(proSceneSelectView)
                setVisible(dimOverlay)
            }
            else -> {
            }
        }
        updateIconColors()
    }

    var captureTimer: Timer? = null

    var delayedHandler2: Handler? = null
    val cameraHandler: CameraUiHandler = CameraUiHandler(this, 1)

    /**
     * Acts only when both handler and task exist. Nulling the handler makes a second call a no-op,
     * while delayedTask stays referenced.
     */
    fun cancelPrimaryDelayedTask() {
        if (delayedHandler != null && delayedTask != null) {
            delayedHandler!!.removeCallbacks(delayedTask!!)
            delayedHandler = null
        }
    }

    /**
     * Counts a capture only while the "captured once with a premium filter" flag is unset, a
     * filter is applied, the mode is not pro, time-lapse or panorama, and the selected filter is
     * premium. Any failure skips the count.
     */
    fun countPremiumFilterCapture() {
        try {
            if (!PreferenceAdvance.isCaptureOnceWithPremiumFilter(this) &&
                settings.getBoolean("isFilterApplied") &&
                StaticUtils.currentMode != Modes.PRO.ordinal &&
                StaticUtils.currentMode != Modes.TIME_LAPSE.ordinal &&
                StaticUtils.currentMode != Modes.PANORAMA.ordinal) {

                val filterTypes: MutableList<FilterType> = ArrayList()
                for (index in FilterType.values().indices) {
                    filterTypes.add(FilterType.values()[index])
                }
                val filterType = filterTypes[settings.getInt("selectedValue")]
                if (FilterFactory.premiumFilters.contains(filterType)) {
                    PreferenceAdvance.setCaptureTimesWithPremiumFilter(this)
                }
            }
        } catch (e: Exception) {
        }
    }

    fun cancelSecondaryDelayedTask() {
        if (delayHandler != null && cameraHandler2 != null) {
            delayHandler!!.removeCallbacks(cameraHandler2!!)
            delayHandler = null
        }
    }

    /**
     * Cancelling first keeps at most one task 12 pending. The new handler uses the main looper, so
     * the task runs on the UI thread whichever thread schedules it.
     */
    fun scheduleDelayedTask(delayMillis: Long) {
        cancelPrimaryDelayedTask()
        delayedTask = CameraUiTask(this, 12)
        delayedHandler = Handler(Looper.getMainLooper())
        delayedHandler!!.postDelayed(delayedTask!!, delayMillis)
    }

    /**
     * Photo-like modes show the ratio controls and apply the stored ratio. Video modes hide them
     * and pass "0:0". Any other mode leaves the layout as it is.
     */
    fun updateRatioLayout() {
        if (StaticUtils.currentMode == Modes.PIC.ordinal || StaticUtils.currentMode == Modes.PRO.ordinal || StaticUtils.currentMode == Modes.BLURRY.ordinal) {
            controlLayout!!.visibility = View.VISIBLE
            applyAspectRatio(StaticUtils.ratio)
        } else if (StaticUtils.currentMode == Modes.SHORT_VIDEO.ordinal || StaticUtils.currentMode == Modes.VIDEO.ordinal) {
            controlLayout!!.visibility = View.GONE
            applyAspectRatio("0:0")
        }
    }

    /**
     * A Flash value without a branch leaves the current icon unchanged.
     */
    fun updateFlashIcon(flash: Flash) {
        when (flash) {
            Flash.ON -> torchButton.setImageResource(R.drawable.icon_flash_on)
            Flash.AUTO -> torchButton.setImageResource(R.drawable.icon_flash_auto)
            Flash.OFF -> torchButton.setImageResource(R.drawable.icon_flash_off)
            Flash.ALWAYS -> torchButton.setImageResource(R.drawable.icon_flash_always)
            else -> {
            }
        }
    }

    /**
     * On API 29 and below it needs storage read and write, camera and audio. Above 29 it needs
     * camera, audio and notifications. When all are granted, open permission dialogs are
     * dismissed, and a failed dismiss does not change the result. Any exception from the checks
     * returns false.
     */
    fun hasRequiredPermissions(): Boolean {
        try {
            if (Build.VERSION.SDK_INT <= 29) {
                return if (PermissionUtil.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    PermissionUtil.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    PermissionUtil.checkPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    PermissionUtil.checkPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                ) {
                    try {
                        if (cameraDialog != null) {
                            cameraDialog!!.dismiss()
                        }
                    } catch (e: Exception) {
                    }
                    try {
                        if (confirmDialog != null) {
                            confirmDialog!!.dismiss()
                        }
                    } catch (e: Exception) {
                    }
                    true
                } else {
                    false
                }
            } else {
                return if (PermissionUtil.checkPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    PermissionUtil.checkPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                    PermissionUtil.checkPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
                ) {
                    try {
                        if (cameraDialog != null) {
                            cameraDialog!!.dismiss()
                        }
                    } catch (e: Exception) {
                    }
                    try {
                        if (confirmDialog != null) {
                            confirmDialog!!.dismiss()
                        }
                    } catch (e: Exception) {
                    }
                    true
                } else {
                    false
                }
            }
        } catch (ignored: Exception) {
            return false
        }
    }

    var isCameraOpen = false

    /**
     * frozen is set first because freeMosaicMemory frees only while frozen. A running panorama is
     * reset and finished before the preview stops. Clearing isCameraOpen at the end lets the next
     * resumeCamera run again.
     */
    fun pauseCamera() {
        frozen = true
        if (panoState == PANO_STATE_RUNNING) {
            resetPanorama(true)
            finishPanorama()
        }

        stopPreview()
        mosaicView.onPause()
        freeMosaicMemory()
        modeSwitcher!!.disable()
        cameraHandler.removeMessages(4)
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        shutterSound!!.release()

        System.gc()
        isCameraOpen = false
    }

    fun hideFilterLayout() {
        try {
            if (filterApplied) {
                filterLayout2!!.visibility = View.GONE
            } else {
                filterLayout2!!.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }

    /**
     * isClosingCamera is raised before anything else. Recording is finished on every path, and the
     * last-photo preview reloads only when isProModeSaved and captureRequested are set outside
     * intent mode. Each later step has its own try, so one failure does not skip the rest.
     */
    fun releaseResources() {

        isClosingCamera = true

        try {
            indicatorContainer?.h()
        } catch (e: Exception) {
        }

        if (isProModeSaved) {
            isFocusLocked = true
            if (captureRequested) {
                finishRecording()
                if (!isIntentMode()) {
                    loadLastPhotoPreview()
                }
            } else {
                finishRecording()
            }
        } else {
            finishRecording()
        }
        releaseCamera()
        // The descriptor is nulled even when close throws, so it is never closed twice.
        if (fileDescriptor != null) {
            try {
                fileDescriptor!!.close()
            } catch (ignored: IOException) {
            }
            fileDescriptor = null
        }

        actionListener.removeMessages(5)
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        try {
            if (adView != null) {
                val lcVar = adView!!
                (lcVar.f as Handler).post(lcVar.h as ReleaseTask)
                adView = null
            }
        } catch (ignored: Exception) {
        }
        try {
            if (orientationEventListener != null) {
                orientationEventListener!!.disable()
            }
        } catch (ignored: java.lang.Exception) {

        }
        try {
            if (locationProvider != null) {
                locationProvider!!.setEnabled(false)
            }
        } catch (ignored: java.lang.Exception) {

        }

        try {
            cameraHandler.removeMessages(3)
        } catch (ignored: java.lang.Exception) {

        }
    }

    /**
     * Guarded by isCameraOpen, so repeated resumes do nothing. A hardware or disabled-camera
     * exception returns before isCameraOpen is set, so the next resume tries again.
     */
    fun resumeCamera() {
        if (isCameraOpen) {
            return
        }

        frozen = false
        modeSwitcher!!.enable()

        PickerLayoutManager.K = true
        panoState = PANO_STATE_IDLE

        try {
            openCamera()
        } catch (e: CameraHardwareException) {
            return
        } catch (e: CameraDisabledException) {
            return
        }

        try {
            setupModeViews()
        } catch (ignored: Exception) {
        }

        try {
            mosaicView.onResume()
            resetScreenTimeout()
        } catch (e: CameraHardwareException) {
            return
        } catch (e: CameraDisabledException) {
            return
        }

        isCameraOpen = true
    }

    fun checkPreviewSize() {

        configureVideoProfile()
        val previewSize = cameraParameters.previewSize
        // Compares the current preview size with orientationIndex and frameRate, as left by
        // configureVideoProfile. Any difference restarts the preview. Otherwise only setupCamera
        // runs.
        if (previewSize.width != orientationIndex || previewSize.height != frameRate) {
            startPreview()
        } else {
            setupCamera()
        }
    }

    /**
     * Returns at once for the front camera or when skipResume is set. Each stage returns on its
     * own exception, so a failure skips every later stage.
     */
    fun openCameraSession() {
        // An already opened camera skips the reopening step below.
        var alreadyOpened = false
        try {
            if (isFrontCamera || skipResume) {
                return
            }
            isClosingCamera = false
            setUiLocked(false)
            orientationEventListener!!.enable()
            alreadyOpened = cameraOpened
            if (!alreadyOpened) {
                if (isIndicatorEnabled()) {
                    indicatorContainer!!.r()
                }
            }
        } catch (ignored: Exception) {
            return
        }

        if (!alreadyOpened) {
            try {
                // The opened camera is stored in ActivityBase.J. setupCamera runs only when open
                // returned a camera, but startPreview runs either way.
                ActivityBase.J = CameraOpener.open(this, cameraId)
                configureVideoProfile()
                startPreview()
                if (ActivityBase.J != null) {
                    setupCamera()
                }
            } catch (e: Exception) {
                return
            }
        }

        try {
            resetScreenTimeout()
            lastPhotoTime = CameraTime.now()
        } catch (e: Exception) {
            return
        }

        val handler = cameraHandler
        try {
            // Task 29 runs 200 ms after the session opens.
            handler.postDelayed(CameraUiTask(this, 29), 200L)
            contentResolver
            val recordLocation = RecordLocationPreference.g(cameraState)
            locationProvider!!.setEnabled(recordLocation)
            if (!captureRequested) {
                showControls()
            }
            if (cameraOpened) {
                recordStartTime = SystemClock.uptimeMillis()
                // Message 3 follows 100 ms later, only when the camera was already open.
                // releaseResources removes it.
                handler.sendEmptyMessageDelayed(3, 100L)
            }
            SettingsRegistry.getInstance(this).dismissOthers(null)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Deletes the file only when it has zero length, and a missing file also reports 0. The path
     * is cleared only if delete succeeds, so a failed or missing file keeps it.
     */
    fun deleteEmptyMediaFile() {
        if (mediaFilePath != null) {
            val file = File(mediaFilePath)
            val length = file.length()
            if (length == 0L) {
                val fileWasDeleted = file.delete()
                if (fileWasDeleted) {
                    mediaFilePath = null
                }
            }
        }
    }

    /**
     * Returns early when the indicator's h() reports true. The shutter is disabled on both
     * branches. Message 6 follows 500 ms later unless captureRequested and isProModeSaved are both
     * set.
     */
    fun handleTimelapseShutter() {
        val activityStack = CameraApplicationApp.activityStack
        AdGate.logCustomEvent(this, "Camera", "Timelaps_ShutterPress")
        val indicator = indicatorContainer
        if (indicator != null && indicator.h()) {
            return
        }
        if (isProModeSaved) {
            runOnUiThread(CameraUiTask(this, 27))
        } else {
            try {
                filterList.visibility = View.INVISIBLE
                setGone(thumbnailImage)
                startRecording()
            } catch (ignored: Exception) {
            }
            if (displayMode != 0) {
                // With a non-zero displayMode, the countdown task runs at once and then every 1000
                // ms on a new Timer thread.
                captureTimer = Timer()
                captureTimer!!.schedule(CountdownTimerTask(this), 0, 1000)
            }
        }
        shutterButton2!!.isEnabled = false
        if (!captureRequested || !isProModeSaved) {
            cameraHandler.sendEmptyMessageDelayed(6, 500L)
        }
    }

    /**
     * Runs only while frozen and not focused. mosaicReady is cleared before the free, so a second
     * call does nothing.
     */
    fun freeMosaicMemory() {
        if (frozen && !isFocused) {
            try {
                if (mosaicRenderer!!.mosaicReady) {
                    mosaicRenderer!!.mosaicReady = false
                    mosaicRenderer!!.renderer.freeMosaicMemory()
                }
            } catch (ignored: Exception) {
            }
        }
    }

}
