package com.cylatro.hdcamera

import android.app.AlertDialog
import android.app.Dialog
import android.content.SharedPreferences
import android.graphics.PixelFormat
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.media.AudioManager
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ScaleGestureDetector
import android.view.SurfaceHolder
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import session.CameraSession

import cn.quavitia.kxcamera.Mosaic
import com.android.camera.ActivityBase
import com.android.camera.ShutterButton
import com.android.camera.ui.IndicatorControlContainer
import com.android.camera.ui.IndicatorControlWheel
import com.android.camera.ui.IndicatorControlWheelContainer
import com.android.camera.ui.RotateLayout
import com.cylatro.hdcamera.util.MyTextView
import com.cylatro.hdcamera.util.StaticUtils
import com.cylatro.hdcamera.util.enums.Modes
import com.cylatro.hdcamera.util.enums.Pro
import com.cylatro.hdcamera.util.getFocusModeDrawables
import com.cylatro.hdcamera.util.getScreenModeDrawables
import com.cylatro.hdcamera.util.getWBDrawables
import com.cylatro.hdcamera.views.proseekbar.ProExposureSeekBar
import com.google.android.gms.internal.ads.lc_2
import com.martin.ads.omoshiroilib.glessential.GLRootView

import app.camera.CameraController
import render.CameraFacing
import app.camera.gl.CameraUiTask
import app.camera.ui.CameraTask
import helpers.CameraHelper
import app.adapter.ProItemAdapter
import app.camera2.CameraClickListener
import app.camera2.CaptureCountdownTimer
import app.camera2.ControlClickListener
import app.camera2.ControlsEnableTask
import app.camera2.ProSettingsListener
import app.camera2.ValueSelectionListener

import buffers.BufferMath

import capture.CameraCallback
import capture.CameraOpener
import capture.FrameListener
import capture.MosaicRenderer
import capture.ToastTask

import java.util.ArrayList
import java.util.HashMap
import java.util.Observable
import java.util.Observer

open class CameraActivity : ActivityBase(), View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener, Observer, AudioManager.OnAudioFocusChangeListener, SurfaceTexture.OnFrameAvailableListener, FrameListener, CameraCallback, SurfaceHolder.Callback, MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener {

    /**
     * These values are static, so they are shared by every instance. Their last* copies are
     * updated in setupProControls.
     */
    companion object {
        @JvmField
        var focusModeValue: String = "auto"
        @JvmField
        var lastWhiteBalanceValue: String = "auto"
        @JvmField
        var lastScreenModeValue: String = "auto"
        @JvmField
        var lastFocusModeValue: String = "auto"
        /**
         * Current and last exposure share the same default, so the first comparison sees no
         * change.
         */
        @JvmField
        var exposureValue: Float = -1.6f
        @JvmField
        var lastExposureValue: Float = -1.6f
        @JvmField
        var cameraController2: CameraSession? = null
        @JvmField
        var glRootView: GLRootView? = null
        @JvmField
        var whiteBalanceValue: String = "auto"
        @JvmField
        var screenModeValue: String = "auto"
        @JvmField
        var selectedPro: Pro = Pro.WHITE_BALANCE
    }

    var exposureLayout: LinearLayout? = null
    var screenModeLayout: LinearLayout? = null
    var cameraParameters: Camera.Parameters? = null
    var dimOverlay: View? = null
    var focusLayout: LinearLayout? = null
    var flashToggleButton: ImageView? = null
    var proResetPanel: LinearLayout? = null
    var centerViewButton: ImageView? = null
    var isoSeekBar: ProExposureSeekBar? = null
    var shutterSpeedSeekBar: ProExposureSeekBar? = null
    var storageToast: lc_2? = null
    var cameraHelper: CameraHelper? = null
    var sharedPreferences: SharedPreferences? = null
    var indicatorContainer: IndicatorControlContainer? = null
    var previewWidth = 0
    var rootLayout: ConstraintLayout? = null
    var previewHeight = 0
    var paused = false
    var timeText: TextView? = null
    var ratioLayout: LinearLayout? = null
    var controlsLocked = false
    var proItemAdapter: ProItemAdapter? = null
    var storageSpace = 0L
    var bottomLayout: LinearLayout? = null
    var shutterButton: ImageView? = null
    var progressDialog: Dialog? = null
    var galleryImage: ImageView? = null
    var cameraDialog: AlertDialog? = null
    var rotateLayout: RotateLayout? = null
    var modeLayout: LinearLayout? = null
    var premiumLayout: ConstraintLayout? = null
    var recordStartTime = 0L
    var proIcon: ImageView? = null
    var handler: Handler? = null
    var shutterButton2: ShutterButton? = null
    var cameraPreviewWidth = 0
    var cameraPreviewHeight = 0
    var controlsEnableTask: ControlsEnableTask? = null
    var sizeIndex = 0
    var autoFocusListener: ControlsEnableTask? = null
    var proRecyclerView: RecyclerView? = null
    var focusManager: CameraTask? = null
    var proListLayout: LinearLayout? = null
    var controlLayout: RelativeLayout? = null
    var filterBar: LinearLayout? = null
    var mosaicRenderer: MosaicRenderer? = null
    var exposureSeekBar: ProExposureSeekBar? = null
    var countdownTimer: CaptureCountdownTimer? = null
    var bitRate = 0
    var whiteBalanceLayout: LinearLayout? = null
    var frozen = false
    var isFocused = false
    var cameraReady = true
    var isAutoFocusing = false
    var cameraOpened = false
    var captureRequested = false
    var surfaceHolder: SurfaceHolder? = null
    var isCaptureRateSet = false
    var adjustedIntervalMs = 500
    var whiteBalanceModes: ArrayList<String>? = ArrayList()
    var screenModes: ArrayList<String>? = ArrayList()
    var extraModes: ArrayList<String>? = ArrayList()

    fun setRecordingState(recording: Boolean) {
        if (recording) {
            indicatorContainer!!.onRecordingStarted()
            shutterButton2!!.setBackgroundResource(R.drawable.btn_shutter_video_recording)
            timeText!!.text = ""
            ratioLayout!!.visibility = View.VISIBLE
            // The wheel cast is done only when the wheel indicator is in use. Otherwise the
            // container need not be that type.
            if (isCaptureRateSet && CameraOpener.useWheelIndicator) {
                // Show the time-lapse progress on the control wheel.
                val container = indicatorContainer as IndicatorControlWheelContainer
                val interval = adjustedIntervalMs
                val startTime = recordStartTime
                val wheel: IndicatorControlWheel = container.controlWheel
                wheel.timeLapseInterval = interval
                wheel.recordingStartTime = startTime
                // The frame count restarts at 0 for each recording.
                wheel.numberOfFrames = 0L
                wheel.invalidate()
            }
        } else {
            shutterButton2!!.setBackgroundResource(R.drawable.btn_shutter_video)
            ratioLayout!!.visibility = View.GONE
            if (isCaptureRateSet && CameraOpener.useWheelIndicator) {
                val wheel: IndicatorControlWheel = (indicatorContainer as IndicatorControlWheelContainer).controlWheel
                // An interval of 0 takes the wheel out of time-lapse display.
                wheel.timeLapseInterval = 0
                wheel.invalidate()
            }
        }
    }

    fun updatePreviewOverlay() {
        try {
            if (StaticUtils.currentMode != Modes.PANORAMA.ordinal
                && StaticUtils.currentMode != Modes.TIME_LAPSE.ordinal
            ) {
                // The labelled block lets each branch leave early with return@overlay and still
                // reach the shutter enable below it. The line after the block runs on every path
                // through this branch.
                run overlay@{
                    try {
                        val cameraSession = cameraController2
                        if (cameraSession == null) {
                            flashToggleButton!!.visibility = View.INVISIBLE
                            findViewById<View>(R.id.blureImage).visibility = View.GONE
                            findViewById<View>(R.id.blureImage2).visibility = View.GONE
                            glRootView?.alpha = 1f
                            return@overlay
                        }
                        // This cast works as a type check. If the controller is not a
                        // CameraController, the cast throws and the outer catch runs, which hides
                        // the overlay.
                        cameraSession.controller as CameraController
                        // When CameraController already holds a camera, the overlay is hidden.
                        // Only when it has none is the front camera reopened behind a transparent
                        // GL view.
                        if (CameraController.camera != null) {
                            flashToggleButton!!.visibility = View.INVISIBLE
                            findViewById<View>(R.id.blureImage).visibility = View.GONE
                            findViewById<View>(R.id.blureImage2).visibility = View.GONE
                            glRootView?.alpha = 1f
                            return@overlay
                        }
                        glRootView?.alpha = 0f
                        flashToggleButton!!.visibility = View.VISIBLE
                        try {
                            (cameraController2!!.controller as CameraController).reopenCamera(CameraFacing.frontCamera)
                        } catch (ignored: Exception) {
                        }

                        try {
                            // The UI task runs 200 ms later on the main looper. This gives the
                            // reopen above time before the overlay state changes again.
                            Handler(Looper.getMainLooper()).postDelayed(CameraUiTask(this, 4), 200L)
                            return@overlay
                        } catch (ignored: Exception) {
                            flashToggleButton!!.visibility = View.INVISIBLE
                            findViewById<View>(R.id.blureImage).visibility = View.GONE
                            findViewById<View>(R.id.blureImage2).visibility = View.GONE
                            glRootView?.alpha = 1f
                            return@overlay
                        }
                    } catch (ignored: Exception) {
                    }
                    // Hide the overlay again if anything above failed.
                    flashToggleButton!!.visibility = View.INVISIBLE
                    findViewById<View>(R.id.blureImage).visibility = View.GONE
                    findViewById<View>(R.id.blureImage2).visibility = View.GONE
                    glRootView?.alpha = 1f
                }
                shutterButton!!.isEnabled = true
            } else {
                flashToggleButton!!.visibility = View.INVISIBLE
                findViewById<View>(R.id.blureImage).visibility = View.GONE
                findViewById<View>(R.id.blureImage2).visibility = View.GONE
                shutterButton!!.isEnabled = true
            }
        } catch (ignored: Exception) {
        }
    }

    fun showPermissionDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this@CameraActivity)
        val inflate =
            getLayoutInflater().inflate(R.layout.dialog_permission_new, null)
        val textTitle = inflate.findViewById<MyTextView>(R.id.txtTitle)
        val textDesc = inflate.findViewById<MyTextView>(R.id.txtDesc)
        val textPositive = inflate.findViewById<MyTextView>(R.id.txtPositive)
        val textNegative = inflate.findViewById<MyTextView>(R.id.txtNegative)
        textTitle.setResId(R.string.permission_needed)
        textDesc.setResId(R.string.click_on_setting_permission_and_allow_all_permission)
        textPositive.setResId(R.string.setting)
        textNegative.setResId(R.string.cancel)

        builder.setView(inflate)
        val create = builder.create()
        this.cameraDialog = create
        // The transparent window background lets the inflated layout supply its own background.
        create.getWindow()!!.setBackgroundDrawableResource(android.R.color.transparent)
        // The dialog cannot be cancelled by touch or back. Only the two buttons close it.
        create.setCancelable(false)

        textPositive.setOnClickListener(CameraClickListener(this, 3))
        textNegative.setOnClickListener(CameraClickListener(this, 4))
        create.show()
    }

    final override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        if (holder.getSurface() == null) {
            return
        }
        // The holder and size are stored before the early returns. This way a later setup still
        // sees the latest surface, even if this call bails out.
        surfaceHolder = holder
        previewWidth = width
        previewHeight = height
        if (this.isAutoFocusing) {
            return
        }
        if (ActivityBase.cameraDevice == null) {
            return
        }
        // The current preview is reused only if the camera is open, the display rotation equals
        // bitRate, and the holder is still being created. Any other case tears down recording
        // first and then rebuilds the camera.
        if (this.cameraOpened && CameraOpener.getDisplayRotation(this)
            == this.bitRate && holder.isCreating()
        ) {
            this.updatePreviewDisplay(holder)
        } else {
            this.finishRecording()
            this.setupCamera()
        }
    }

    final override fun surfaceCreated(holder: SurfaceHolder) {}

    final override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Clearing the holder means later code sees no surface until surfaceChanged supplies one.
        surfaceHolder = null
    }

    fun setupMosaic() {
        // Nothing happens while the activity is paused or frozen.
        if (!paused && !frozen) {
            // The renderer is built once and reused on later calls. Its size and buffer come from
            // the preview size at the time it was first created.
            if (mosaicRenderer == null) {
                val width = cameraPreviewWidth
                val height = cameraPreviewHeight
                // If the camera is null or the format query throws, this PixelFormat keeps its
                // default values.
                val format = PixelFormat()
                val camera = ActivityBase.cameraDevice
                if (camera != null) {
                    try {
                        PixelFormat.getPixelFormatInfo(camera.parameters.previewFormat, format)
                    } catch (ignored: Exception) {
                    }
                }
                // Frame buffer size from the preview size and its pixel depth.
                val bufferSize = BufferMath.frameBufferSize(cameraPreviewWidth * cameraPreviewHeight, format.bitsPerPixel, 8, 32)
                mosaicRenderer = MosaicRenderer(width, height, bufferSize)
            }
            val renderer = mosaicRenderer!!
            val mosaic: Mosaic = renderer.mosaic
            val mosaicWidth = renderer.width
            val mosaicHeight = renderer.height
            // If allocation throws, memoryAllocated and frameCount are left as they were. The
            // strip type and capture start below still run.
            try {
                mosaic.allocateMosaicMemory(mosaicWidth, mosaicHeight)
                renderer.memoryAllocated = true
                renderer.frameCount = 0
                mosaic.reset()
            } catch (ignored: Exception) {
            }
            mosaic.setStripType(1)
            renderer.startCapture()
        }
    }

    fun updateStorageHint() {
        try {
            val space = storageSpace
            // Pick a warning for missing, preparing, failing or nearly full storage.
            val message: String? = if (space == -1L) {
                getString(R.string.no_storage)
            } else if (space == -2L) {
                getString(R.string.preparing_sd)
            } else if (space == -3L) {
                getString(R.string.access_sd_fail)
            } else if (space < 50000000L) {
                getString(R.string.spaceIsLow_content)
            } else {
                null
            }
            if (message != null) {
                val toast = storageToast
                // A single toast is kept and only its text is replaced while warnings keep coming.
                if (toast == null) {
                    storageToast = lc_2.b(this, message)
                } else {
                    toast.c(message)
                }
                val shownToast = storageToast!!
                if ((shownToast.c as View?) == null) {
                    // This exception is caught by the outer catch, so the warning is simply not
                    // shown.
                    throw RuntimeException("setView must have been called")
                }
                (shownToast.f as Handler).post(shownToast.g as ToastTask)
            } else {
                val toast = storageToast
                if (toast != null) {
                    (toast.f as Handler).post(toast.h as ToastTask)
                    // The field is cleared so the next warning creates a new toast.
                    storageToast = null
                }
            }
        } catch (ignored: Exception) {
        }
    }

    fun setupProControls() {
        proIcon!!.visibility = View.VISIBLE
        proListLayout!!.visibility = View.VISIBLE
        proRecyclerView!!.visibility = View.VISIBLE
        try {
            val cameraSession = cameraController2
            if (cameraSession != null) {
                cameraSession.controller as CameraController
                // The focus control is hidden when the session reports no focus modes or the
                // lookup throws. It stays visible when there is no session at all.
                if (CameraController.getSupportedFocusModes().size == 0) {
                    focusLayout!!.visibility = View.GONE
                } else {
                    focusLayout!!.visibility = View.VISIBLE
                }
            } else {
                focusLayout!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            focusLayout!!.visibility = View.GONE
        }
        try {
            val modes = whiteBalanceModes
            // A list with one entry counts as not loaded yet and is fetched again.
            if (modes == null || modes.size <= 1) {
                cameraController2!!.controller as CameraController
                whiteBalanceModes = CameraController.getSupportedWhiteBalance()
            }
        } catch (ignored: Exception) {
        }
        try {
            // A null list throws here. The catch then hides the layout, just as an empty list
            // does.
            if (whiteBalanceModes!!.size == 0) {
                whiteBalanceLayout!!.visibility = View.GONE
            } else {
                whiteBalanceLayout!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            whiteBalanceLayout!!.visibility = View.GONE
        }
        try {
            val modes = screenModes
            if (modes == null || modes.size <= 1) {
                cameraController2!!.controller as CameraController
                screenModes = CameraController.getSupportedScreenModes()
            }
        } catch (ignored: Exception) {
        }
        try {
            val modes = extraModes
            if (modes == null || modes.size <= 1) {
                cameraController2!!.controller as CameraController
                extraModes = CameraController.getExtraModes()
            }
        } catch (ignored: Exception) {
        }
        try {
            cameraController2!!.controller as CameraController
            if (CameraController.isExposureSupported()) {
                exposureLayout!!.visibility = View.VISIBLE
            } else {
                exposureLayout!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            exposureLayout!!.visibility = View.GONE
        }
        try {
            if (screenModes!!.size == 0) {
                screenModeLayout!!.visibility = View.GONE
            } else {
                screenModeLayout!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            screenModeLayout!!.visibility = View.GONE
        }
        whiteBalanceLayout!!.setOnClickListener(ControlClickListener(this, 11))
        exposureLayout!!.setOnClickListener(ControlClickListener(this, 12))
        screenModeLayout!!.setOnClickListener(ControlClickListener(this, 0))
        focusLayout!!.setOnClickListener(ControlClickListener(this, 1))
        proResetPanel!!.setOnClickListener(ControlClickListener(this, 2))
        selectProControl(selectedPro)
        val seekBar = exposureSeekBar
        val values = exposureValues
        seekBar!!.setValues(exposureValue, values, true)
        try {
            // The exposure index is pushed only when exposureValue exactly equals one of the
            // listed floats.
            val index = values.indexOf(exposureValue)
            if (index != -1) {
                val cameraSession = cameraController2
                if (cameraSession != null) {
                    cameraSession.controller as CameraController
                    CameraController.setExposureIndex(index)
                }
            }
        } catch (ignored: Exception) {
        }
        try {
            if (cameraController2 != null) {
                // Settings are sent only for visible controls, so values for unsupported features
                // never reach the camera.
                if (whiteBalanceLayout!!.visibility == View.VISIBLE) {
                    // On these devices the white-balance value is also applied as a color effect,
                    // before the white balance itself.
                    if (isVivoDevice()) {
                        cameraController2!!.controller as CameraController
                        val colorEffect = toColorEffect(whiteBalanceValue)
                        CameraController.setColorEffect(colorEffect)
                    }
                    cameraController2!!.controller as CameraController
                    CameraController.setWhiteBalance(whiteBalanceValue)
                }
                if (screenModeLayout!!.visibility == View.VISIBLE) {
                    cameraController2!!.controller as CameraController
                    CameraController.setScreenMode(screenModeValue)
                }
                if (focusLayout!!.visibility == View.VISIBLE) {
                    cameraController2!!.controller as CameraController
                    CameraController.setFocusMode(focusModeValue)
                }
            }
        } catch (ignored: Exception) {
        }
        // The last* fields snapshot the values just applied.
        lastExposureValue = exposureValue
        lastWhiteBalanceValue = whiteBalanceValue
        lastScreenModeValue = screenModeValue
        lastFocusModeValue = focusModeValue
        val exposureBar = exposureSeekBar!!
        exposureBar.valueChangeListener = ProSettingsListener(this, 0)
        exposureBar.callback = this
        try {
            val modes = whiteBalanceModes
            if (modes == null || modes.size <= 1) {
                cameraController2!!.controller as CameraController
                whiteBalanceModes = CameraController.getSupportedWhiteBalance()
            }
        } catch (ignored: Exception) {
        }
        try {
            val modes = screenModes
            if (modes == null || modes.size <= 1) {
                cameraController2!!.controller as CameraController
                screenModes = CameraController.getSupportedScreenModes()
            }
        } catch (ignored: Exception) {
        }
        try {
            val modes = extraModes
            if (modes == null || modes.size <= 1) {
                cameraController2!!.controller as CameraController
                extraModes = CameraController.getExtraModes()
            }
        } catch (ignored: Exception) {
        }
        // For EXPOSURE and FOCUS this stays an empty list, because only white balance and screen
        // mode have item lists.
        var items: ArrayList<String>? = ArrayList()
        if (selectedPro == Pro.WHITE_BALANCE) {
            items = whiteBalanceModes
        } else if (selectedPro == Pro.SCREEN_MODE) {
            items = screenModes
        }
        val selectedValue: String = if (selectedPro == Pro.WHITE_BALANCE) {
            whiteBalanceValue
        } else if (selectedPro == Pro.EXPOSURE) {
            ""
        } else if (selectedPro == Pro.SCREEN_MODE) {
            screenModeValue
        } else if (selectedPro == Pro.FOCUS) {
            focusModeValue
        } else {
            "auto"
        }
        val adapter = proItemAdapter
        // The adapter is created once. Later calls only pass new items and a new selection through
        // update.
        if (adapter == null) {
            val pro = selectedPro
            val listener = ValueSelectionListener(this)
            val newAdapter = ProItemAdapter()
            newAdapter.drawables = HashMap()
            newAdapter.selectedValue = "auto"
            newAdapter.context = this
            newAdapter.listener = listener
            newAdapter.items = items
            newAdapter.pro = pro
            if (!TextUtils.isEmpty(selectedValue)) {
                newAdapter.selectedValue = selectedValue
            }
            // Only white balance, screen mode and focus get icons. Other kinds keep the empty map.
            when (pro) {
                Pro.WHITE_BALANCE -> newAdapter.drawables = getWBDrawables(this)
                Pro.SCREEN_MODE -> newAdapter.drawables = getScreenModeDrawables(this)
                Pro.FOCUS -> newAdapter.drawables = getFocusModeDrawables(this)
                else -> {
                }
            }
            proItemAdapter = newAdapter
            proRecyclerView!!.adapter = newAdapter
        } else {
            try {
                adapter.update(items, selectedPro, selectedValue)
            } catch (ignored: Exception) {
            }
        }
    }

    fun updateControlsForRecording(recording: Boolean) {
        try {
            val camera = ActivityBase.cameraDevice
            // Parameters are read once and cached. A later camera change does not refresh them
            // here.
            if (camera != null && cameraParameters == null) {
                cameraParameters = camera.parameters
            }
            val parameters = cameraParameters
            // Controls are toggled only when video snapshot is supported and controls are not
            // locked. While recording, the indicator items and shutter are disabled.
            if (parameters != null && parameters.isVideoSnapshotSupported && !controlsLocked) {
                val container = indicatorContainer
                val enabled = !recording
                container!!.setItemsEnabled(enabled)
                shutterButton2!!.isEnabled = enabled
            }
        } catch (ignored: Exception) {
        }
    }

    final override fun update(observable: Observable?, data: Any?) {}

    final override fun onCameraEvent() {
        // Only panorama and time-lapse react to camera events. Other modes ignore them.
        if (StaticUtils.currentMode == Modes.PANORAMA.ordinal) {
            handlePanorama()
        } else if (StaticUtils.currentMode == Modes.TIME_LAPSE.ordinal) {
            handleTimeLapse()
        }
    }

    fun setupIsoAndShutterSeekBars() {
        // Both bars start at 0.0f. ISO uses ProSettingsListener case 1, and shutter speed uses the
        // value-selection listener.
        isoSeekBar!!.setValues(0.0f, isoValues, true)
        shutterSpeedSeekBar!!.setValues(0.0f, shutterSpeedValues, false)
        val isoBar = isoSeekBar!!
        isoBar.valueChangeListener = ProSettingsListener(this, 1)
        isoBar.callback = this
        val shutterBar = shutterSpeedSeekBar!!
        shutterBar.valueChangeListener = ValueSelectionListener(this)
        shutterBar.callback = this
    }
}
