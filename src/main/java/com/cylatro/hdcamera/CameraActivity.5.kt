package com.cylatro.hdcamera

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.graphics.drawable.ColorDrawable
import android.hardware.Camera
import android.media.AudioManager
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore
import android.view.Gravity
import android.view.ScaleGestureDetector
import android.view.SurfaceHolder
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.PickerAdapter
import app.adapter.ProItemAdapter
import app.camera2.AdGate
import app.camera2.CameraClickListener
import app.camera2.CaptureCountdownTimer
import camera2.DialogDismissListener
import app.camera2.PremiumUnlockClickListener
import app.camera2.WatchAdUnlockClickListener
import click.ClickThrottle
import com.android.camera.ActivityBase
import com.android.camera.ui.IndicatorControlContainer
import com.cylatro.hdcamera.activity.MediaPagerViewerActivity
import com.cylatro.hdcamera.util.MyTextView
import com.cylatro.hdcamera.util.PreferenceAdvance
import com.cylatro.hdcamera.util.Si
import com.cylatro.hdcamera.util.StaticUtils
import com.cylatro.hdcamera.util.enums.Modes
import com.google.android.material.imageview.ShapeableImageView
import com.martin.ads.omoshiroilib.filter.helper.FilterType
import device.CameraCallback
import device.CameraController
import device.CameraHolder
import device.CameraOpener
import device.FrameListener
import device.OrientationHelper
import filter.FilterAdapter
import filters.FilterFactory
import app.camera.gl.CameraUiTask
import glcamera.GLCameraView
import java.util.Observer
import app.prefs.FilterPrefs
import session.CameraSession
import task.CameraAsyncTask
import viewutil.setBackgroundRes
import viewutil.setImageColorFilter
import viewutil.setTextColorRes

class CameraActivity : ActivityBase(), View.OnTouchListener,
    ScaleGestureDetector.OnScaleGestureListener, Observer, AudioManager.OnAudioFocusChangeListener,
    SurfaceTexture.OnFrameAvailableListener, FrameListener, CameraCallback, SurfaceHolder.Callback,
    MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener {

    // Settings
    lateinit var cameraState: OrientationHelper
    var cameraFacing: Int = 0
    var photoRotation: Int = 0
    var cameraId: Int = 0
    var pictureWidth: Int = 0
    var pictureHeight: Int = 0
    var outputUri: Uri? = null
    var indicatorContainer: IndicatorControlContainer? = null
    // Preview
    lateinit var previewFrame2: FrameLayout
    var cameraParameters: Camera.Parameters? = null
    var intentExtra: Any? = null
    // Flags and control
    var isCaptureRateSet: Boolean = false
    var isFocusLocked: Boolean = false
    var isRecording: Boolean = false
    var isCapturing: Boolean = false
    var isAutoMode: Boolean = true
    var captureRequested: Boolean = false
    var isFlashEnabled: Boolean = false
    var cameraOpened: Boolean = false
    var capturing: Boolean = false
    var isPaused: Boolean = false
    var isPanelOpen: Boolean = false
    // Video recording
    var camcorderProfile: CamcorderProfile? = null
    var adjustedIntervalMs: Int = 500
    var maxDurationMs: Int = 0
    var orientationIndex: Int = 0
    var frameRate: Int = 0
    // Controller
    var cameraController: CameraController? = null
    // UI elements
    lateinit var constraintLayout: ConstraintLayout
    lateinit var thumbnailImage: ShapeableImageView
    lateinit var captureProgressDialog: Dialog
    lateinit var progressDialog2: Dialog ;

    lateinit var beautyPanel: LinearLayout
    lateinit var filterNameText: MyTextView
    lateinit var cameraIcon: ImageView
    // Zoom lens UI
    lateinit var hdrIcon: ImageView
    lateinit var ratioSelectLayout: LinearLayout
    lateinit var ratioCustomText: TextView
    lateinit var wbModeText: TextView
    lateinit var isoModeText: TextView
    // Pro settings reset
    lateinit var proResetImage: ImageView
    lateinit var proResetText: TextView
    lateinit var controlBar: LinearLayout
    // Animations
    lateinit var fadeAnimation: android.view.animation.Animation
    lateinit var fadeInAnimation: android.view.animation.Animation
    // Async task
    var loadTask: CameraAsyncTask? = null

    // Adapters and countdown
    lateinit var analyticsTracker: FilterAdapter
    lateinit var previewSurfaceHelper: ProItemAdapter
    lateinit var countDownTimer: CaptureCountdownTimer
    lateinit var focusIcon2: ImageView
    lateinit var focusHandler: Handler
    lateinit var autoFocusListener: DialogDismissListener
    // Handlers
    var backgroundHandler: Handler? = null
    var cameraThreadHandler: CameraUiTask? = null
    lateinit var gestureHandler: CameraUiTask
    lateinit var countDownTimerText: TextView
    // Filter UI
    lateinit var ratioLayout: RelativeLayout ;
    lateinit var dimOverlay: View ;
    lateinit var filterLayout: LinearLayout ;
    lateinit var filterList: RecyclerView
    lateinit var adapter: PickerAdapter
    lateinit var filterLayout3: LinearLayout ;
    lateinit var settings: FilterPrefs
    lateinit var centerViewButton: ImageView ;
    lateinit var closeFilterButton: ImageView
    lateinit var bottomRelativeLayout: RelativeLayout
    lateinit var dividerView: View
    lateinit var leftButton: View
    // Static holders
    companion object {
        var cameraController2: CameraSession? = null

        /**
         * Shared across instances. The reset control in updateIconColors compares exposure with
         * defaultExposure.
         */
        var exposure = -1.6f
        var defaultExposure = -1.6f

        var colorEffectMode = "auto"

        var whiteBalanceMode = "auto"

        var colorEffect = "auto"
    }



    // Functions
        fun resumeCapture() {
        isFocusLocked = true
        finishRecording()

        // Nothing follows the recording finish unless a capture was requested.
        if (captureRequested) {
            if (isFlashEnabled) {
                finishWithResult(true)
            } else if (!isIntentMode()) {
                loadLastPhotoPreview()
            }
        }
    }

        fun releaseCamera() {
        if (ActivityBase.cameraDevice == null) {
            return
        }
        cameraController?.release()
        // Resetting cameraFacing makes isIntentMode() return false after a release.
        cameraFacing = 0

        CameraHolder.instance().release()
        // Callbacks are cleared on the shared device before the static reference is dropped.
        ActivityBase.cameraDevice.setZoomChangeListener(null)
        ActivityBase.cameraDevice.setErrorCallback(null)
        ActivityBase.cameraDevice = null
        cameraOpened = false
        capturing = false
    }

        fun openGallery() {
        // Sort order is reset to 0 before the viewer opens.
        getConfig().setGallerySort(0)
        galleryViewModel.refreshMedia()
        startActivity(Intent(this, MediaPagerViewerActivity::class.java)
            .putExtra("intent_from_screen", "camera"))
    }

        fun hideFilterPanel() {
        if (filterLayout3.visibility == View.VISIBLE) {
            filterLayout3.visibility = View.GONE
            closeFilterButton.visibility = View.GONE
            previewFrame2.visibility = View.VISIBLE
            filterList.visibility = View.VISIBLE
            try {
                adapter.notifyDataSetChanged()
            } catch (e: Exception) { }
        }
        // Runs even when the panel was already hidden, because the lens row's visibility depends
        // on the filter panel's state.
        updateZoomLensUi()
    }

        fun onCapture() {
            // Logs the press and shows the unlock dialog for a locked premium filter,
            // then starts the countdown, a photo capture or toggles video recording.


        if (ClickThrottle.isTooSoon(1000L)) {
            return
        }
        try {
            if (settings.getBoolean("isFilterApplied")) {
                val selectedType = ArrayList(FilterType.values().toList()).get(settings.getInt("selectedValue"))
                    AdGate.logCustomEvent(this, "Camera",
                        "CaptureButtonPress_With_" + getFilterCategory(selectedType) + "_" + selectedType.name)
            } else {
                    AdGate.logCustomEvent(this, "Camera", "CaptureButtonPress_WithoutFilter")
            }
        } catch (e: Exception) {
                AdGate.logCustomEvent(this, "Camera", "CaptureButtonPress_WithoutFilter")
        }

        // A return@lambda only leaves this block, and the capture below still goes ahead. Only the
        // plain return after the unlock dialog ends onCapture.
        run lambda@{
            val filterUnlocked = try {
                // The premium-filter gate applies only when this preference is on.
                if (!PreferenceAdvance.isCaptureOnceWithPremiumFilter(this)) return@lambda
                // Pro, time-lapse and panorama captures are never gated.
                if (!settings.getBoolean("isFilterApplied")
                    || StaticUtils.currentMode == Modes.PRO.ordinal
                    || StaticUtils.currentMode == Modes.TIME_LAPSE.ordinal
                    || StaticUtils.currentMode == Modes.PANORAMA.ordinal
                ) return@lambda
                val idx = settings.getInt("selectedValue")
                // "selectedValue" is an index into FilterType.values().
                val filter = ArrayList(FilterType.values().toList())[idx]
                if (!FilterFactory.premiumFilters.contains(filter)) return@lambda
                PreferenceAdvance.isFilterUnlocked(this, filter)
            } catch (e: Exception) {
                return@lambda
            }
            // The dialog appears only when the filter is locked and the user holds no premium.
            if (!filterUnlocked &&
                !PreferenceAdvance.isHaveAnyPremium(this)
            ) {
                    AdGate.logCustomEvent(this, "Camera_Capture", "ShowUnlockFilterDialog")
                try {
                    // Any earlier unlock dialog is dismissed before the field is replaced, so the
                    // old window is not left showing.
                    if (::progressDialog2.isInitialized && progressDialog2.isShowing) {
                        progressDialog2.dismiss()
                    }
                } catch (ig: Exception) { }
                try {
                    progressDialog2 = Dialog(this)
                    progressDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    progressDialog2.setContentView(R.layout.dialog_unlock_filters)
                    progressDialog2.setCancelable(true)
                    val win = progressDialog2.window!!
                    win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    progressDialog2.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    val wlp = win.attributes
                    wlp.gravity = Gravity.CENTER
                    win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                    win.setDimAmount(0.82f)
                    win.attributes = wlp

                    val dialogCancelBtn = progressDialog2.findViewById<ImageView>(R.id.dialogCancelBtn)
                    val buttonWatchToUnlock = progressDialog2.findViewById<LinearLayout>(R.id.buttonWatchToUnlock)
                    val buttonBePremium = progressDialog2.findViewById<LinearLayout>(R.id.buttonBePremium)

                        // When AdGate.isAdmobRewardEmpty() is true, the watch-to-unlock option is
                        // hidden.
                        if (AdGate.isAdmobRewardEmpty()) {
                        buttonWatchToUnlock!!.visibility = View.GONE
                    }
                    isPanelOpen = false

                    buttonWatchToUnlock!!.setOnClickListener(WatchAdUnlockClickListener(this))
                    buttonBePremium!!.setOnClickListener(PremiumUnlockClickListener(this))

                    dialogCancelBtn!!.setOnClickListener(CameraClickListener(this, 23))
                    // Showing a dialog on a finishing activity can fail, so showing is skipped
                    // then.
                    if (!isFinishing) {
                        progressDialog2.show()
                    }
                } catch (ig: Exception) { }
                // Ends onCapture, so no countdown, photo or video starts while the unlock dialog
                // is offered.
                return
            }
        }

        // While isCapturing is set, every press goes to toggleVideoRecording, whatever the mode.
        if (!isCapturing) {
            if (Si.getTimer(this) != 0) {
                // Timer setting in seconds. A value of 3 gives 3000 ms and an initial label of
                // "3".
                countDownTimer = CaptureCountdownTimer(this, Si.getTimer(this) * 1000L)
                countDownTimerText.text = Si.getTimer(this).toString()
                countDownTimer.start()
            } else if (StaticUtils.currentMode == Modes.PIC.ordinal ||
                StaticUtils.currentMode == Modes.PRO.ordinal ||
                StaticUtils.currentMode == Modes.BLURRY.ordinal
            ) {
                isAutoMode = false
                try {
                    if (cameraController2 != null) {
                        // Capture runs on a new thread as CameraUiTask code 18, and only if a
                        // session exists.
                        val captureThread = Thread(CameraUiTask(this, 18))
                        captureThread.start()
                    }
                } catch (e: Exception) { }
            } else if ((StaticUtils.currentMode == Modes.VIDEO.ordinal ||
                        StaticUtils.currentMode == Modes.SHORT_VIDEO.ordinal) &&
                cameraController2 != null
            ) {
                toggleVideoRecording(false)
            }
        } else if (cameraController2 != null) {
            toggleVideoRecording(false)
        }
    }

        fun configureVideoProfile() {
        val qualityResId = cameraId
        val defaultQuality = resources.getString(R.string.pref_video_quality_default)
        // If this camera has no profile for the default quality, the fallback default is "1",
        // CamcorderProfile.QUALITY_HIGH.
        val newQuality = if (!CamcorderProfile.hasProfile(qualityResId, defaultQuality.toInt())) 1.toString() else defaultQuality
        var quality = cameraState.getString("pref_video_quality_key", newQuality).toInt()
        val intentData = intent
        if (intentData.hasExtra(MediaStore.EXTRA_VIDEO_QUALITY)) {
            // Any positive EXTRA_VIDEO_QUALITY maps to QUALITY_HIGH (1), and zero or negative maps
            // to QUALITY_LOW (0).
            quality = if (intentData.getIntExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0) > 0) 1 else 0
        }
        if (intentData.hasExtra(MediaStore.EXTRA_DURATION_LIMIT)) {
            // The duration limit extra is in seconds; 30 becomes 30000 ms. Zero means no limit.
            maxDurationMs = intentData.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0) * 1000
        } else {
            maxDurationMs = 0
        }
        cameraFacing = CameraOpener.getCameraFacing(cameraState)
        // A nonzero cameraFacing forces 480P unless the caller passed an explicit quality.
        if (cameraFacing != 0) {
            intentExtra = CameraOpener.getIntentExtra(cameraState)
            if (!intentData.hasExtra(MediaStore.EXTRA_VIDEO_QUALITY)) {
                quality = CamcorderProfile.QUALITY_480P
            }
            indicatorContainer?.overrideSetting("pref_video_quality_key", CamcorderProfile.QUALITY_480P.toString())
        } else {
            intentExtra = null
            indicatorContainer?.overrideSetting("pref_video_quality_key", null)
        }

        cameraState.getString("pref_video_time_lapse_frame_interval_key",
            getString(R.string.pref_video_time_lapse_frame_interval_default))
        isCaptureRateSet = adjustedIntervalMs != 0
        // A nonzero interval moves the quality into the time-lapse range by adding
        // QUALITY_TIME_LAPSE_LOW (1000). For example, QUALITY_HIGH (1) becomes 1001,
        // QUALITY_TIME_LAPSE_HIGH.
        val profileQuality = if (isCaptureRateSet) quality + CamcorderProfile.QUALITY_TIME_LAPSE_LOW else quality
        try {
            camcorderProfile = CamcorderProfile.get(cameraId, profileQuality)
        } catch (e: Exception) {
            // If the requested profile is unavailable, QUALITY_LOW is tried. If that also fails,
            // camcorderProfile keeps its previous value.
            try {
                camcorderProfile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_LOW)
            } catch (e2: Exception) { }
        }
        val newParams = ActivityBase.cameraDevice
        if (newParams != null) {
            try {
                cameraParameters = newParams.parameters
                if (cameraParameters != null) {
                    if (cameraParameters!!.supportedVideoSizes != null && !isIntentMode()) {
                        val supportedSizes = cameraParameters!!.supportedPreviewSizes
                        val videoSize = cameraParameters!!.preferredPreviewSizeForVideo
                        val videoArea = videoSize.width * videoSize.height
                        // Preview sizes with more pixels than the preferred video preview size are
                        // removed. With 1920x1080 preferred, anything over 2,073,600 pixels is
                        // dropped.
                        val sizeIterator = supportedSizes.iterator()
                        while (sizeIterator.hasNext()) {
                            val sz = sizeIterator.next()
                            if (sz.width * sz.height > videoArea) {
                                sizeIterator.remove()
                            }
                        }
                        val optimal = CameraOpener.getOptimalPreviewSize(
                            this,
                            supportedSizes,
                            camcorderProfile!!.videoFrameWidth.toDouble() / camcorderProfile!!.videoFrameHeight.toDouble()
                        )
                        // These two fields hold the chosen preview width and height.
                        orientationIndex = optimal.width
                        frameRate = optimal.height
                    } else {
                        // Without video-size support, or in intent mode, the profile's own frame
                        // size is used.
                        orientationIndex = camcorderProfile!!.videoFrameWidth
                        frameRate = camcorderProfile!!.videoFrameHeight
                    }
                }
            } catch (e: Exception) { }
        }
    }

        fun finishWithResult(success: Boolean) {
        val intent = Intent()
        val resultCode: Int
        if (success) {
            // The URI is attached only on success. A cancel returns an intent with no data.
            intent.data = outputUri
            resultCode = Activity.RESULT_OK
        } else {
            resultCode = Activity.RESULT_CANCELED
        }
        // The result is kept in these fields as well as passed to setResult.
        lastResultCode = resultCode
        lastResultIntent = intent
        setResult(resultCode, intent)
        finish()
    }

        fun updateHdrBadge() {
        try {
            val config = getConfig()
            // The badge shows when any one of these options is on. Note that "isReduce" counts
            // when it is false.
            if (config.cameraPrefs.getBoolean("is_hdr", false)
                || Si.isGridOn(this)
                || settings.getBoolean("vignette_image")
                || !settings.getBoolean("isReduce")
                || Si.getTimer(this) != 0
                || Si.isZoomLensShow(this)
            ) {
                cameraIcon.visibility = View.VISIBLE
            } else {
                cameraIcon.visibility = View.GONE
            }
        } catch (e: Exception) { }
    }

        /**
         * Any nonzero cameraFacing counts as intent mode.
         */
        fun isIntentMode(): Boolean = cameraFacing != 0

        fun updateCenterViewIcon() {
        try {
            // An applied icon is shown when "isReduce" is false, the same inversion the badge
            // uses.
            if (!settings.getBoolean("isReduce")) {
                centerViewButton.setImageResource(R.drawable.icon_center_view_applied)
            } else {
                centerViewButton.setImageResource(R.drawable.icon_center_view)
            }
        } catch (e: Exception) { }
    }

        fun setControlsEnabled(enabled: Boolean) {
        controlBar.visibility = if (enabled) View.VISIBLE else View.GONE
        indicatorContainer?.setEnabled(enabled)
    }

        fun updateIconColors() {
        try {
            // Exact float comparison. Both start at -1.6f, so the reset control dims only when
            // exposure holds that exact value and every mode is "auto".
            if (colorEffectMode == "auto" && colorEffect == "auto" && whiteBalanceMode == "auto" && exposure == defaultExposure) {
                setImageColorFilter(this, proResetImage, R.color.dullwhite)
                setTextColorRes(this, proResetText, R.color.dullwhite)
            } else {
                setImageColorFilter(this, proResetImage, R.color.white)
                setTextColorRes(this, proResetText, R.color.white)
            }
        } catch (e: Exception) { }
    }

        // Picks the size whose pixel count is closest to 1,470,000.
        fun selectPreviewSize(sizes: List<Camera.Size>, requireFourThree: Boolean, reject: Boolean): Boolean {
        // Starting bestDist at 1,470,000 means a size must be strictly closer than that to win, so
        // an area of 2,940,000 or more never qualifies. On a tie, the first size seen is kept. For
        // example, 1600x1200 (1,920,000, off by 450,000) loses to 1280x960 (1,228,800, off by
        // 241,200).
        var bestDist = 1470000
        var found = false
        for (size in sizes) {
            val area = size.width * size.height
            // With reject set, any size above 1,470,000 pixels is skipped outright.
            if (reject && 1470000 - area < 0) continue
            // 4:3 test without division. For 1280x960, 1280*3 = 3840 = 960*4.
            if (requireFourThree && size.width * 3 != size.height * 4) continue
            val dist = Math.abs(area - 1470000)
            if (dist < bestDist) {
                pictureWidth = size.width
                pictureHeight = size.height
                bestDist = dist
                found = true
            }
        }
        // When false is returned, pictureWidth and pictureHeight keep their previous values.
        return found
    }

        fun updateZoomLensUi() {
        if (Si.isZoomLensShow(this)) {
            hdrIcon.setImageResource(R.drawable.icon_zoom_lense_applied)
            ratioSelectLayout.visibility = View.VISIBLE
            try {
                // The lens row stays hidden in panorama and time-lapse modes and while the filter
                // panel is open.
                if (StaticUtils.currentMode == Modes.PANORAMA.ordinal
                    || StaticUtils.currentMode == Modes.TIME_LAPSE.ordinal
                    || filterLayout3.visibility == View.VISIBLE
                ) {
                    ratioSelectLayout.visibility = View.GONE
                }
            } catch (e: Exception) { }

            try {
                // Without a GL camera view, the lens row always shows 1x selected.
                if (cameraController2 == null || cameraController2!!.glCameraView == null) {
                    setTextColorRes(this, ratioCustomText, R.color.orange)
                    setTextColorRes(this, wbModeText, R.color.white)
                    setTextColorRes(this, isoModeText, R.color.white)
                    setBackgroundRes(this, ratioCustomText, R.drawable.bg_full_round)
                    setBackgroundRes(this, wbModeText, R.drawable.bg_full_round_padding)
                    setBackgroundRes(this, isoModeText, R.drawable.bg_full_round_padding)
                    ratioCustomText.text = "1x"
                    wbModeText.text = "2"
                    isoModeText.text = "3"
                } else {
                    val zoomIdx = GLCameraView.zoomIndex
                    // zoomIndex bands: below 29 highlights 1x, 29 to 74 highlights 2x, and 75 or
                    // more highlights 3x.
                    if (zoomIdx < 29) {
                        setTextColorRes(this, ratioCustomText, R.color.orange)
                        setTextColorRes(this, wbModeText, R.color.white)
                        setTextColorRes(this, isoModeText, R.color.white)
                        setBackgroundRes(this, ratioCustomText, R.drawable.bg_full_round)
                        setBackgroundRes(this, wbModeText, R.drawable.bg_full_round_padding)
                        setBackgroundRes(this, isoModeText, R.drawable.bg_full_round_padding)
                        ratioCustomText.text = "1x"
                        wbModeText.text = "2"
                        isoModeText.text = "3"
                    } else if (zoomIdx < 75) {
                        setTextColorRes(this, ratioCustomText, R.color.white)
                        setTextColorRes(this, wbModeText, R.color.orange)
                        setTextColorRes(this, isoModeText, R.color.white)
                        setBackgroundRes(this, ratioCustomText, R.drawable.bg_full_round_padding)
                        setBackgroundRes(this, wbModeText, R.drawable.bg_full_round)
                        setBackgroundRes(this, isoModeText, R.drawable.bg_full_round_padding)
                        ratioCustomText.text = "1"
                        wbModeText.text = "2x"
                        isoModeText.text = "3"
                    } else {
                        setTextColorRes(this, ratioCustomText, R.color.white)
                        setTextColorRes(this, wbModeText, R.color.white)
                        setTextColorRes(this, isoModeText, R.color.orange)
                        setBackgroundRes(this, ratioCustomText, R.drawable.bg_full_round_padding)
                        setBackgroundRes(this, wbModeText, R.drawable.bg_full_round_padding)
                        setBackgroundRes(this, isoModeText, R.drawable.bg_full_round)
                        ratioCustomText.text = "1"
                        wbModeText.text = "2"
                        isoModeText.text = "3x"
                    }
                }
            } catch (e: Exception) { }
        } else {
            hdrIcon.setImageResource(R.drawable.icon_zoom_lense)
            ratioSelectLayout.visibility = View.GONE
        }
        updateHdrBadge()
    }

        fun cancelUiRunnable() {
        // Runs only when both are set. Only backgroundHandler is cleared, and cameraThreadHandler
        // is kept.
        if (backgroundHandler != null && cameraThreadHandler != null) {
            backgroundHandler!!.removeCallbacks(cameraThreadHandler!!)
            backgroundHandler = null
        }
    }

        fun cancelLoadTask() {
        try {
            val task = loadTask
            if (task != null) {
                try {
                    // The dialog is dismissed before cancelling. If it was never initialized, the
                    // access throws and is ignored.
                    captureProgressDialog.dismiss()
                } catch (e: Exception) { }
                // cancel(true) lets a running task be interrupted.
                task.cancel(true)
                loadTask = null
            }
        } catch (e: Exception) { }
    }

}
