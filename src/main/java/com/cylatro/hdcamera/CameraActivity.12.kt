package com.cylatro.hdcamera

import android.app.Dialog
import android.content.ContentResolver
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.graphics.drawable.ColorDrawable
import android.hardware.Camera.CameraInfo
import android.media.AudioManager
import android.media.CamcorderProfile
import android.media.MediaActionSound
import android.media.MediaRecorder
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.provider.MediaStore
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.ScaleGestureDetector
import android.view.SurfaceHolder
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.d_2

import com.android.camera.ActivityBase
import com.android.camera.CameraDisabledException
import com.android.camera.CameraHardwareException
import com.android.camera.ui.IndicatorControlContainer
import com.cylatro.hdcamera.otherModule.verticalseekbar.VerticalSeekBar
import com.cylatro.hdcamera.util.Si
import com.cylatro.hdcamera.util.StaticUtils
import com.cylatro.hdcamera.util.enums.Modes
import com.cylatro.hdcamera.views.colorseekbar.ColorSeekBar
import com.cylatro.hdcamera.views.proseekbar.ProExposureSeekBar
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.search.i_2

import app.camera.gl.CameraUiTask
import app.camera.gl.ShutterLongClickListener
import app.camera.ui.CameraTask
import app.camera2.BrightnessSeekListener
import app.camera2.CameraClickListener
import app.camera2.CameraTouchListener
import app.camera2.CameraUiHandler
import app.camera2.CameraWorkerThread
import app.camera2.CaptureCountdownTimer
import app.camera2.ControlClickListener
import app.camera2.ControlsEnableTask
import app.camera2.FocusShootListener
import camera.settings.IndicatorButton

import effects.EffectListener
import effects.EffectRunnerCallback
import effects.EffectSourceCallback

import gesture.CameraGestureListener

import location.AppHelper

import java.io.FileNotFoundException
import java.io.IOException
import java.util.Observer
import java.util.Timer

import camera.CameraCallback
import camera.CameraController
import camera.CameraErrorCallback
import camera.CameraHolder
import camera.CameraOpener
import camera.FrameListener
import camera.Storage

/**
 * Activity that drives both preview and recording. It acts as its own listener for touch, scale,
 * audio focus, frames, surface, camera and recorder callbacks, so those interfaces all point back
 * here.
 */
open class CameraActivity : ActivityBase(), View.OnTouchListener,
    ScaleGestureDetector.OnScaleGestureListener,
    Observer, AudioManager.OnAudioFocusChangeListener, SurfaceTexture.OnFrameAvailableListener,
    FrameListener, CameraCallback, SurfaceHolder.Callback, MediaRecorder.OnErrorListener,
    MediaRecorder.OnInfoListener {
    lateinit var shutterButton: ImageView
    lateinit var flashButton2: ImageView
    lateinit var photoModeIcon: ImageView
    lateinit var previewFrame2: FrameLayout
    lateinit var exposureIcon2: ImageView
    lateinit var flashIcon: ImageView
    lateinit var exposureIcon3: ImageView
    lateinit var rotateIcon: ImageView
    lateinit var previewIcon: ImageView
    var indicatorContainer: IndicatorControlContainer? = null
    lateinit var handler: Handler
    lateinit var uiHandler: Handler
    lateinit var countDownTimerText: TextView
    lateinit var filterButton: LinearLayout
    lateinit var filterLayout: LinearLayout
    lateinit var filterLayout2: LinearLayout
    lateinit var locationProvider: AppHelper
    lateinit var wbModeText: TextView
    lateinit var statusText: TextView
    lateinit var isoModeText: TextView
    var mediaRecorder: MediaRecorder? = null
    lateinit var exposureSeekBar2: ProExposureSeekBar
    lateinit var ratioFullText: TextView
    lateinit var ratioCustomText: TextView
    lateinit var effectModeText: TextView
    lateinit var panoModeText: TextView
    lateinit var modeLabel: TextView
    lateinit var firstButton: TextView
    lateinit var bottomRelativeLayout: RelativeLayout
    lateinit var bottomPanel2: LinearLayout
    lateinit var matrix: Matrix
    lateinit var constraintSet: d_2
    lateinit var exposureIcon: ImageView
    lateinit var overlayLayout: RelativeLayout
    lateinit var cameraSettings: CaptureCountdownTimer
    lateinit var fadeAnimation: Animation
    lateinit var premiumLayout: ConstraintLayout
    lateinit var verticalSeekBar: VerticalSeekBar
    lateinit var focusShooter: FocusShootListener
    var gestureHandler: CameraUiTask? = null
    lateinit var colorSeekBar: ColorSeekBar
    lateinit var captureProgressDialog: Dialog
    lateinit var modeSelectLayout: LinearLayout
    lateinit var focusManager: CameraTask
    lateinit var thumbnailImage: ShapeableImageView
    lateinit var brightnessSeekBarLayout: LinearLayout
    var captureTimer: Timer? = null
    lateinit var shutterLayout: LinearLayout
    var camcorderProfile: CamcorderProfile? = null
    lateinit var dialog: Dialog
    lateinit var progressDialog: Dialog
    lateinit var actionListener: CameraUiHandler
    lateinit var galleryButton: ImageView
    var mainHandler: Handler? = null
    var capturePreviewListener: CaptureCountdownTimer? = null
    var cameraController: CameraController? = null
    var surfaceHolder: SurfaceHolder? = null
    val clickListener = CameraWorkerThread(this, 3)
    val cameraErrorHandler = CameraErrorCallback()
    var cameraSession: ControlsEnableTask? = null
    var delayedTask: CameraUiTask? = null
    var outputUri: Uri? = null
    var intentExtra: Any? = null
    var advancePrefs: SharedPreferences? =
        null
    @JvmField
    var contentResolver: ContentResolver? = null
    var gestureDetector: GestureDetector? = null
    var scaleDetector: ScaleGestureDetector? =
        null
    var fileDescriptor: ParcelFileDescriptor? =
        null
    var lastPhotoTime: Long = 0
    var maxDurationMs = 0
    var bitRate = 0
    var lastSaveTime: Long = 0
    var recordStartTime: Long = 0
    var outputTargetName: String? = null
    var mediaFilePath: String? = null
    var previewTexture: SurfaceTexture? = null
    var previewWidth = 0
    var previewHeight = 0
    var exposureValue = 0
    var cameraFacing = 0
    var exposureIndex = 0
    var previewState = 0
    var burstCount = 0
    var adjustedIntervalMs = 500
    var captureRequested = false
    var isFocusLocked = false
    var isClosing = false
    var isProModeSaved = false
    var autoFocusEnabled = false
    var isCaptureRateSet = false
    var cameraReady = true
    var cameraOpened = false
    var cameraState2 = 0
    var cameraId = 0

    /**
     * Removes the pending timeout task only when both the handler and the task exist. Dropping
     * mainHandler makes a repeated call a no-op. Failures are ignored.
     */
    fun cancelTimeout() {
        try {
            if (mainHandler != null && gestureHandler != null) {
                mainHandler!!.removeCallbacks(gestureHandler!!)
                mainHandler = null
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Wires all controls. Any stale timeout is cancelled first and a new 5000 ms one is armed at
     * the end.
     */
    fun setupViews() {
        autoFocusEnabled = true
        scaleDetector = ScaleGestureDetector(this, this)
        cancelTimeout()
        Si.checkOutputFolder(this)
        capturePreviewListener = CaptureCountdownTimer(this, 0)
        cameraSettings = CaptureCountdownTimer(this, 1)
        shutterLayout.setOnClickListener(CameraClickListener(this, 7))
        thumbnailImage.setOnClickListener(ControlClickListener(this, 4))
        filterLayout2.setOnTouchListener(i_2(2, this))
        galleryButton.setOnClickListener(ControlClickListener(this, 5))
        verticalSeekBar.setOnSeekBarChangeListener(BrightnessSeekListener())
        shutterButton.setOnLongClickListener(ShutterLongClickListener(1, this))
        shutterButton.setOnTouchListener(CameraTouchListener(this, 1))
        flashButton2.setOnTouchListener(CameraTouchListener(this, 2))
        focusShooter = FocusShootListener(this)
        // A failure to start the worker, including OutOfMemoryError, is swallowed so view setup
        // still completes.
        try {
            clickListener.start()
        } catch (_: OutOfMemoryError) {
        } catch (_: Exception) {
        }

        // Neither progress dialog can be dismissed by back or an outside touch. Transparent
        // windows show only the inflated layout.
        captureProgressDialog = Dialog(this)
        val v = LayoutInflater.from(this).inflate(R.layout.dialog_capture_progress, null)
        captureProgressDialog.setContentView(v)
        captureProgressDialog.setCancelable(false)
        captureProgressDialog.setCanceledOnTouchOutside(false)
        captureProgressDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog = Dialog(this)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_video_progress, null)
        val tv = view.findViewById<TextView>(R.id.tv)
        tv.text = "video rendering"
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        photoModeIcon.visibility = View.GONE
        exposureIcon2.visibility = View.GONE
        firstButton.isSelected = false
        ratioFullText.isSelected = false
        panoModeText.isSelected = false
        effectModeText.isSelected = false
        firstButton.setTextColor(Color.WHITE)
        ratioFullText.setTextColor(Color.WHITE)
        panoModeText.setTextColor(Color.WHITE)
        effectModeText.setTextColor(Color.WHITE)
        firstButton.setOnClickListener(CameraClickListener(this, 9))
        ratioFullText.setOnClickListener(CameraClickListener(this, 11))
        panoModeText.setOnClickListener(CameraClickListener(this, 12))
        effectModeText.setOnClickListener(CameraClickListener(this, 13))
        filterLayout.setOnClickListener(CameraClickListener(this, 14))
        updateZoomLensUi()
        modeSelectLayout.setOnClickListener(CameraClickListener(this, 15))
        ratioCustomText.setOnClickListener(CameraClickListener(this, 16))
        wbModeText.setOnClickListener(CameraClickListener(this, 17))
        isoModeText.setOnClickListener(CameraClickListener(this, 18))
        flashIcon.setOnClickListener(CameraClickListener(this, 19))
        exposureIcon3.setOnClickListener(CameraClickListener(this, 20))
        rotateIcon.setOnClickListener(CameraClickListener(this, 21))
        previewIcon.setOnClickListener(CameraClickListener(this, 22))
        filterButton.setOnClickListener(ControlClickListener(this, 3))
        scheduleTimeout(5000)
    }

    /**
     * Cancels first, so at most one timeout task is pending. The task runs on the main thread
     * after ms milliseconds.
     */
    fun scheduleTimeout(ms: Long) {
        cancelTimeout()
        gestureHandler = CameraUiTask(this, 9)
        mainHandler = Handler(Looper.getMainLooper())
        mainHandler!!.postDelayed(gestureHandler!!, ms)
    }

    /**
     * Falls back to ratio "0:0" and color -106. Any preference error leaves StaticUtils.ratio and
     * the seek bar unchanged.
     */
    fun applyRatioFromPrefs() {
        try {
            StaticUtils.ratio = getConfig().cameraPrefs.getString("ratio", "0:0")!!
            colorSeekBar.setColor(getConfig().appPrefs.getInt("foodie_background_color", -106))
        } catch (_: Exception) {
        }
    }

    /**
     * previewState 0 means stopped and 1 means started. The preview is stopped only if it was
     * started.
     */
    fun restartPreview() {
        if (previewState != 0) {
            try {
                if (ActivityBase.cameraDevice != null && previewState != 0) {
                    ActivityBase.cameraDevice!!.stopPreview()
                }
            } catch (_: Exception) {
            }
            previewState = 0
        }
        try {
            if (ActivityBase.cameraDevice != null) {
                ActivityBase.cameraDevice!!.setDisplayOrientation(0)
            }
        } catch (_: Exception) {
        }
        try {
            ActivityBase.cameraDevice!!.setPreviewTexture(previewTexture)
        } catch (_: Exception) {
            // If the texture cannot be attached, the preview is released instead of started.
            releasePreview()
        }
        try {
            if (ActivityBase.cameraDevice != null) {
                ActivityBase.cameraDevice!!.startPreview()
            }
        } catch (_: Exception) {
            try {
                releasePreview()
            } catch (_: Exception) {
            }
        }
        // Set to 1 even if startPreview failed and the preview was released.
        previewState = 1
    }

    /**
     * Returns early when the layout has no indicator control, leaving gestureDetector unset.
     */
    fun initIndicatorControls() {
        indicatorContainer = findViewById<IndicatorControlContainer>(R.id.indicator_control)
        if (indicatorContainer == null) {
            return
        }
        IndicatorButton.setImageResourceId(R.drawable.circle_black)
        indicatorContainer!!.setListener(this)
        gestureDetector = GestureDetector(this, CameraGestureListener(2, this))
        // Intent mode forces the video quality preference to "4".
        if (isIntentMode()) {
            indicatorContainer!!.overrideSetting(
                "pref_video_quality_key",
                Integer.toString(4)
            )
        }
    }

    fun setupCamera() {
        var info: CameraInfo
        // In time-lapse mode a missing camera is opened here and the session setup takes over.
        // Open failures are ignored and the normal preview path is skipped.
        if (ActivityBase.cameraDevice == null && StaticUtils.currentMode == Modes.TIME_LAPSE.ordinal) {
            if (ActivityBase.cameraDevice == null) {
                try {
                    ActivityBase.cameraDevice = CameraOpener.openCamera(this, cameraId)
                } catch (_: CameraHardwareException) {
                } catch (_: CameraDisabledException) {
                }
            }
            openCameraSession()
            return
        }
        if (ActivityBase.cameraDevice != null) {
            ActivityBase.cameraDevice!!.setErrorCallback(cameraErrorHandler)
        }
        // A previously opened camera has its preview stopped before the orientation and preview
        // size change, and in intent mode the controller is reset.
        if (cameraOpened) {
            try {
                if (ActivityBase.cameraDevice != null) {
                    ActivityBase.cameraDevice!!.stopPreview()
                }
            } catch (_: Exception) {
            }
            if (isIntentMode()) {
                if (cameraController != null) {
                    cameraController!!.reset()
                }
            }
            cameraOpened = false
        }
        // bitRate stores the display rotation, and the preview orientation is derived from it and
        // cameraId.
        bitRate = CameraOpener.getDisplayRotation(this)
        val orient = CameraOpener.getDisplayOrientation(bitRate, cameraId)
        if (ActivityBase.cameraDevice != null) {
            try {
                ActivityBase.cameraDevice!!.setDisplayOrientation(orient)
            } catch (_: Exception) {
            }
        }
        updatePreviewSize()
        if (!isIntentMode()) {
            updatePreviewDisplay(surfaceHolder)
            try {
                if (ActivityBase.cameraDevice != null) {
                    ActivityBase.cameraDevice!!.startPreview()
                }
            } catch (_: Exception) {
                releaseCamera()
            }
        } else {
            if (ActivityBase.cameraDevice != null) {
                val landscape = requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                info = CameraHolder.getInstance().cameraInfos[cameraId]
                isFocusLocked = false
                val recorder = CameraController()
                recorder.orientationHint = 0
                recorder.effectId = 0
                recorder.activeEffectId = 0
                recorder.state = 0
                Log.isLoggable("effectsrecorder", Log.VERBOSE)
                recorder.effectListener = EffectListener(1)
                recorder.runnerCallback = EffectRunnerCallback(1)
                recorder.sourceCallback = EffectSourceCallback(1)
                recorder.handler = Handler(Looper.getMainLooper())
                recorder.cameraSound = MediaActionSound()
                cameraController = recorder
                // The recorder rejects configuration while recording (4) or after release (5).
                val state = recorder.state
                if (state != 0) {
                    throw RuntimeException("setAppToLandscape called after configuration!")
                }
                recorder.appIsLandscape = landscape
                val camera = ActivityBase.cameraDevice
                if (state == 3) {
                    throw RuntimeException("setCamera cannot be called while previewing!")
                }
                if (state == 4) {
                    throw RuntimeException("setCamera cannot be called while recording!")
                }
                if (state == 5) {
                    throw RuntimeException("setCamera called on an already released recorder!")
                }
                recorder.camera = camera
                val facing = info.facing
                if (state == 5) {
                    throw RuntimeException("setCameraFacing called on alrady released recorder!")
                }
                val profile = camcorderProfile
                if (state == 4) {
                    throw RuntimeException("setProfile cannot be called while recording!")
                }
                if (state == 5) {
                    throw RuntimeException("setProfile called on an already released recorder!")
                }
                recorder.profile = profile
                recorder.infoListener = this
                if (state == 4) {
                    throw RuntimeException("setInfoListener cannot be called while recording!")
                }
                if (state == 5) {
                    throw RuntimeException("setInfoListener called on an already released recorder!")
                }
                if (state == 4) {
                    throw RuntimeException("setErrorListener cannot be called while recording!")
                }
                if (state == 5) {
                    throw RuntimeException("setErrorListener called on an already released recorder!")
                }
                if (state == 5) {
                    throw RuntimeException("setOrientationHint called on an already released recorder!")
                }
                // Fixed 270-degree hint for the controller path. The plain MediaRecorder path
                // computes its hint from the device rotation.
                recorder.orientationHint = 270
                if (recorder.activeEffectId == 1) {
                    throw NullPointerException()
                }
                exposureIndex = burstCount
                recorder.previewSurfaceHolder = surfaceHolder
                recorder.previewWidth = previewWidth
                recorder.previewHeight = previewHeight
                // State 1 calls prepare, and states 2 and 3 call reconfigure(true). Any other
                // state leaves the recorder as configured.
                if (state != 1) {
                    if (state == 2 || state == 3) {
                        recorder.reconfigure(true)
                    }
                } else {
                    recorder.prepare()
                }
                // When cameraFacing is 2, intentExtra must be non-null or !! throws. The "gallery"
                // extra redirects output to outputTargetName.
                if (cameraFacing == 2 && intentExtra!! == "gallery") {
                    cameraController!!.setOutput(cameraFacing, outputTargetName)
                } else {
                    cameraController!!.setOutput(cameraFacing, intentExtra)
                }
            }
            // A second prepare whose failures are swallowed. If no controller exists because
            // cameraDevice was null, the !! exception is swallowed too.
            try {
                cameraController!!.prepare()
            } catch (_: Exception) {
            }
        }
        // Set even when opening or starting the preview failed. Later calls use it only to decide
        // whether to stop the preview first.
        cameraOpened = true
    }

    /**
     * False once the activity is finishing or destroyed. Use it before touching views from delayed
     * callbacks.
     */
    fun isActivityAlive(): Boolean {
        return !isFinishing && !isDestroyed
    }

    fun startRecording() {
        var intentSize: Long = 0
        recordStartTime = Storage.getAvailableSpace()
        computeRecordingLimits()
        // recordStartTime holds available bytes here, not a time. Below 50,000,000 bytes nothing
        // is set up and recording does not start.
        if (recordStartTime < 50000000L) {
            return
        }
        // Cleared so a Uri from an earlier recording is never reported for this one.
        outputUri = null
        if (isIntentMode()) {
            val myExtras = getIntent().extras
            // Any descriptor from an earlier request is closed before a new one is opened, so at
            // most one is held.
            if (fileDescriptor != null) {
                try {
                    fileDescriptor?.close()
                } catch (_: IOException) {
                }
                fileDescriptor = null
            }
            // EXTRA_OUTPUT is honoured only when captureRequested is set. If opening it fails,
            // fileDescriptor stays null and output falls back to mediaFilePath.
            if ((captureRequested) && (myExtras != null)) {
                val saveUri = myExtras.getParcelable<Uri>(MediaStore.EXTRA_OUTPUT)
                if (saveUri != null) {
                    try {
                        fileDescriptor =
                            contentResolver!!.openFileDescriptor(saveUri, "rw")
                        outputUri = saveUri
                    } catch (_: FileNotFoundException) {
                    }
                }
                intentSize = myExtras.getLong(MediaStore.EXTRA_SIZE_LIMIT)
            }
            // The recorder rejects configuration while recording (4) or after release (5).
            val recorder = cameraController!!
            val profile = camcorderProfile
            val state = recorder.state
            if (state == 4) {
                throw RuntimeException("setProfile cannot be called while recording!")
            }
            if (state == 5) {
                throw RuntimeException("setProfile called on an already released recorder!")
            }
            recorder.profile = profile
            if (state == 4) {
                throw RuntimeException("setCaptureRate cannot be called while recording!")
            }
            if (state == 5) {
                throw RuntimeException("setCaptureRate called on an already released recorder!")
            }
            if (fileDescriptor != null) {
                fileDescriptor!!.fileDescriptor
                val outputState = recorder.state
                if (outputState == 4) {
                    throw RuntimeException("setOutputFile cannot be called while recording!")
                }
                if (outputState == 5) {
                    throw RuntimeException("setOutputFile called on an already released recorder!")
                }
            } else {
                setOutputFormat(profile!!.fileFormat)
                val outputState = cameraController!!.state
                if (outputState == 4) {
                    throw RuntimeException("setOutputFile cannot be called while recording!")
                }
                if (outputState == 5) {
                    throw RuntimeException("setOutputFile called on an already released recorder!")
                }
            }
            // Keeps 50,000,000 bytes free. For example, 250,000,000 free gives a limit of
            // 200,000,000, and a positive EXTRA_SIZE_LIMIT of 100,000,000 wins because it is
            // smaller.
            var maxFileSize = recordStartTime - 50000000L
            if ((intentSize > 0) && (intentSize < maxFileSize)) {
                maxFileSize = intentSize
            }
            val sizeRecorder = cameraController!!
            synchronized(sizeRecorder) {
                val sizeState = sizeRecorder.state
                if (sizeState == 4) {
                    throw RuntimeException("setMaxFileSize cannot be called while recording!")
                }
                if (sizeState == 5) {
                    throw RuntimeException("setMaxFileSize called on an already released recorder!")
                }
            }
            val durationRecorder = cameraController!!
            synchronized(durationRecorder) {
                val durationState = durationRecorder.state
                if (durationState == 4) {
                    throw RuntimeException("setMaxDuration cannot be called while recording!")
                }
                if (durationState == 5) {
                    throw RuntimeException("setMaxDuration called on an already released recorder!")
                }
            }
            if (cameraController == null) {
                return
            }
        } else {
            if ((ActivityBase.cameraDevice != null) && (surfaceHolder != null)) {
                val myExtras = getIntent().extras
                if (fileDescriptor != null) {
                    try {
                        fileDescriptor?.close()
                    } catch (_: IOException) {
                    }
                    fileDescriptor = null
                }
                if ((captureRequested) && (myExtras != null)) {
                    val saveUri = myExtras.getParcelable<Uri>(MediaStore.EXTRA_OUTPUT)
                    if (saveUri != null) {
                        try {
                            fileDescriptor =
                                contentResolver!!.openFileDescriptor(saveUri, "rw")
                            outputUri = saveUri
                        } catch (_: FileNotFoundException) {
                        }
                    }
                    intentSize = myExtras.getLong(MediaStore.EXTRA_SIZE_LIMIT)
                }
                // MediaRecorder requires this order: camera, then sources, then profile, then
                // output file and preview, and prepare last. Moving setProfile before the sources
                // makes it throw.
                mediaRecorder = MediaRecorder()
                try {
                    // The camera must be unlocked before MediaRecorder can take it. A failure here
                    // is ignored and setCamera proceeds.
                    ActivityBase.cameraDevice!!.unlock()
                } catch (_: Exception) {
                }
                mediaRecorder!!.setCamera(ActivityBase.cameraDevice)
                // No audio source is set when a capture rate is set, so time-lapse clips are
                // recorded without sound.
                if (!isCaptureRateSet) {
                    mediaRecorder!!.setAudioSource(MediaRecorder.AudioSource.CAMCORDER)
                }
                mediaRecorder!!.setVideoSource(MediaRecorder.VideoSource.CAMERA)
                mediaRecorder!!.setProfile(camcorderProfile)
                mediaRecorder!!.setMaxDuration(maxDurationMs)
                if (isCaptureRateSet) {
                    // Frames per second come from the capture interval. The default of 500 ms
                    // gives 1000/500 = 2.0 fps.
                    mediaRecorder!!.setCaptureRate(1000.0 / adjustedIntervalMs)
                }
                val loc = locationProvider.getCurrentLocation()
                if (loc != null) {
                    mediaRecorder!!.setLocation(loc.latitude.toFloat(), loc.longitude.toFloat())
                }
                if (fileDescriptor != null) {
                    mediaRecorder!!.setOutputFile(fileDescriptor!!.fileDescriptor)
                } else {
                    setOutputFormat(camcorderProfile!!.fileFormat)
                    mediaRecorder!!.setOutputFile(mediaFilePath)
                }
                mediaRecorder!!.setPreviewDisplay(surfaceHolder!!.surface)
                // Same reserve rule as the intent path. Free space minus 50,000,000 bytes, capped
                // by a positive, smaller EXTRA_SIZE_LIMIT.
                var maxFileSize = recordStartTime - 50000000L
                if ((intentSize > 0) && (intentSize < maxFileSize)) {
                    maxFileSize = intentSize
                }
                try {
                    mediaRecorder!!.setMaxFileSize(maxFileSize)
                } catch (_: RuntimeException) {
                }

                // exposureValue is treated as a device rotation in degrees, with -1 meaning
                // unknown (hint 0). The front camera mirrors, so it subtracts. For example, sensor
                // 270 and device 90 give (270-90+360)%360 = 180; on the back camera, sensor 90 and
                // device 90 give 180.
                val rotation = if (exposureValue != -1) {
                    val info = CameraHolder.getInstance().cameraInfos[cameraId]
                    if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
                        (info.orientation - exposureValue + 360) % 360
                    } else {
                        (info.orientation + exposureValue) % 360
                    }
                } else {
                    0
                }
                mediaRecorder!!.setOrientationHint(rotation)
                exposureIndex = burstCount
                try {
                    mediaRecorder!!.prepare()
                } catch (_: Exception) {
                    releaseRecorder()
                }
                mediaRecorder!!.setOnErrorListener(this)
                mediaRecorder!!.setOnInfoListener(this)
            }
            if (mediaRecorder == null) {
                return
            }
        }

        if (isIntentMode()) {
            try {
                val recorder = cameraController!!
                synchronized(recorder) {
                    if (recorder.state == 0) {
                        recorder.prepare()
                    }
                    throw NullPointerException()
                }
            } catch (_: RuntimeException) {
                // On failure the empty output file is removed and the controller is reset and
                // dropped. Clearing mediaFilePath keeps a later save from using it.
                if (cameraController != null) {
                    deleteEmptyMediaFile()
                    cameraController!!.reset()
                    cameraController = null
                }
                mediaFilePath = null
                return
            }
        } else {
            // If start fails, the recorder is released and the camera is locked again so this
            // process regains it from MediaRecorder.
            try {
                mediaRecorder!!.start()
            } catch (_: RuntimeException) {
                releaseRecorder()
                try {
                    ActivityBase.cameraDevice!!.lock()
                } catch (_: Exception) {
                }
                return
            }
        }
        // Runs only after a successful start. Controls stay disabled until recording ends.
        setControlsEnabled(false)
        isProModeSaved = true
        // uptimeMillis is monotonic, so elapsed recording time is unaffected by wall-clock
        // changes.
        lastSaveTime = SystemClock.uptimeMillis()
        setRecording(true)
        updateRecordingTime()
        actionListener.removeMessages(5)
        // Keeps the display on for the length of the recording.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Any running capture timer is cancelled so it cannot fire during recording.
        if (captureTimer != null) {
            captureTimer!!.cancel()
        }
    }
}
