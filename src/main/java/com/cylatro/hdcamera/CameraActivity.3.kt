package com.cylatro.hdcamera

import activitycompat.PermissionRequester
import app.adapter.PickerAdapter
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.provider.MediaStore
import android.view.ScaleGestureDetector
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.d_2
import androidx.recyclerview.widget.RecyclerView
import capture.CameraController
import com.android.camera.ActivityBase
import com.android.camera.MosaicRendererSurfaceView
import com.cylatro.hdcamera.otherModule.camera.CameraFocusView
import com.cylatro.hdcamera.otherModule.verticalseekbar.VerticalSeekBar
import com.cylatro.hdcamera.util.StaticUtils
import com.cylatro.hdcamera.util.enums.FileType
import com.cylatro.hdcamera.util.enums.Modes
import com.cylatro.hdcamera.util.enums.Pro
import com.cylatro.hdcamera.util.getModes
import com.google.android.material.imageview.ShapeableImageView
import com.martin.ads.omoshiroilib.glessential.GLRootView
import compat.ColorStateUtil
import app.camera2.CameraClickListener
import app.camera2.CameraTouchListener
import app.camera2.CameraUiHandler
import app.camera2.CameraWorkerThread
import app.camera2.CaptureCountdownTimer
import app.camera2.ControlsEnableTask
import app.camera2.FocusShootListener
import app.camera2.FocusTouchListener
import app.camera2.UpdateCheckerListener
import factory.ConstructorCreator
import focus.CaptureSession
import app.camera.gl.CameraRenderer
import app.camera.gl.CameraUiTask
import app.camera.gl.NoOpScaleListener
import app.camera.gl.ShutterLongClickListener
import input.SessionTouchListener
import java.io.File
import java.util.Observer
import kotlin.math.max
import mode.CameraCallback
import mode.CameraOpener
import mode.FrameListener
import mode.MediaState
import mode.ModeSwitcher
import mode.OrientationHelper
import app.prefs.FilterPrefs
import render.GlRenderThread
import session.CameraSession

/**
 * Handles touch, pinch, audio focus, GL frame and MediaRecorder events itself. The companion holds
 * the GL session and views that persist across instances.
 */
open class CameraActivity : ActivityBase(), View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener, Observer,
    AudioManager.OnAudioFocusChangeListener, SurfaceTexture.OnFrameAvailableListener, FrameListener,
    CameraCallback, SurfaceHolder.Callback, MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener {
    lateinit var galleryButton: ImageView
    lateinit var mainToolBar: LinearLayout
    lateinit var bottomPanel: LinearLayout
    var dimOverlay: View? = null
    lateinit var snapshotImage: ImageView
    lateinit var preferences: SharedPreferences
    lateinit var flashToggleButton: ImageView
    lateinit var filterList: RecyclerView
    lateinit var verticalSeekBar: VerticalSeekBar
    lateinit var statusText: TextView
    lateinit var bottomBar: LinearLayout
    lateinit var closeBeautyButton: ImageView
    lateinit var shutterLayout: LinearLayout
    lateinit var captureSession: CaptureSession
    lateinit var cameraState: OrientationHelper
    lateinit var settings: FilterPrefs
    var focusView: CameraFocusView? = null
    var rootLayout: ConstraintLayout? = null
    lateinit var adapter: PickerAdapter
    var overlayLayout: RelativeLayout? = null
    lateinit var timeText: TextView
    lateinit var fadeInAnimation: Animation
    lateinit var thumbnailImage: ShapeableImageView
    lateinit var bottomPanel2: LinearLayout
    var selectedPosition = 0
    var focusShootListener: FocusShootListener? = null
    lateinit var controlBar: LinearLayout
    lateinit var recordLayout: LinearLayout
    lateinit var filterLayout2: LinearLayout
    lateinit var shutterButton2: ImageView
    lateinit var cameraController: ModeSwitcher
    lateinit var flashIcon: ImageView
    lateinit var centerViewButton: ImageView
    lateinit var elapsedText: TextView
    lateinit var rotateIcon: ImageView
    lateinit var cameraControlPanel: LinearLayout
    lateinit var beautyPanel: LinearLayout
    lateinit var filterLayout3: LinearLayout
    lateinit var bottomRelativeLayout: RelativeLayout
    lateinit var gestureHandler: CameraUiTask
    lateinit var backgroundHandler: Handler
    /**
     * Base in SystemClock.uptimeMillis() units for the recorded duration and the on-screen timer.
     */
    var lastSaveTime: Long = 0
    lateinit var cameraContainer: ConstraintLayout
    lateinit var proUpDownLayout: LinearLayout
    lateinit var cameraThreadHandler: CameraUiTask
    lateinit var mosaicView: MosaicRendererSurfaceView
    lateinit var proUpDownIcon: ImageView
    lateinit var handler2: Handler
    lateinit var closeFilterButton: ImageView
    lateinit var handler: Handler
    var fileDescriptor: ParcelFileDescriptor? = null
    lateinit var focusHandler: Handler
    lateinit var delayHandler: Handler
    var videoPath: String? = null
    lateinit var cameraHandler2: CameraUiTask
    var outputUri: Uri? = null
    lateinit var cameraSession: ControlsEnableTask
    var outputFile: File? = null
    var videoValues: ContentValues? = null
    /**
     * 0 means no duration limit, and updateRecordingTime then always shows elapsed time.
     */
    var maxDurationMs = 0
    lateinit var flashLayout: LinearLayout
    var matrix: Matrix? = null
    lateinit var constraintSet: d_2
    lateinit var brightnessSeekBarLayout: LinearLayout
    lateinit var capturePreviewListener: CaptureCountdownTimer
    lateinit var actionListener: CameraUiHandler
    lateinit var previewFrame2: FrameLayout
    lateinit var cameraSettings: CaptureCountdownTimer
    lateinit var modeLabel: TextView
    lateinit var shutterLayout2: LinearLayout
    lateinit var mediaResolver: ContentResolver
    val clickListener = CameraWorkerThread(this, 3)
    val lock = Any()
    val cameraErrorHandler = MediaState()
    val cameraHandler = CameraUiHandler(this, 1)
    /**
     * When true, the next initGlPreview call only clears it.
     */
    var isClosing = false
    var isRecording = false
    var barVisible = true
    var flashOn: Boolean? = false
    var isCapturing = false
    var cameraOpened = false
    var skipBuiltinFilters = false
    var autoHideEnabled = true
    var cameraState2 = 0
    var countdownActive = false
    var cameraFacing = 0
    var intentExtra: Any? = null
    var isProModeSaved = false
    var isFocusLocked2 = false
    var isCaptureRateSet = false
    /**
     * Tick interval in ms used by updateRecordingTime in capture-rate mode.
     */
    var adjustedIntervalMs = 500
    var displayMode = 0


    /**
     * Runs only when a GL session exists, and all failures are swallowed. If takePhoto throws,
     * countdownActive stays true and the 3000 ms tasks are not scheduled.
     */
    fun startCapture() {
        try {
            if (cameraController2 != null) {
                this.runOnUiThread(CameraUiTask(this, 22))
                this.countdownActive = true

                if (cameraController2 != null) {
                    getConfig().prefs.edit().putBoolean("shutter_click", true).apply()
                    countPremiumFilterCapture()
                    (cameraController2!!.controller as CameraController).takePhoto(dimOverlay, getConfig().photoOptions(), getModes(StaticUtils.currentMode))
                }

                this.runOnUiThread(CameraUiTask(this, 23))
                this.delayCapture(3000)
                // Called while cameraHandler2 still refers to the previous task, before it is
                // replaced below. The same order holds for cancelUiRunnable and
                // cameraThreadHandler.
                this.cancelSecondaryDelayedTask()
                this.cameraHandler2 = CameraUiTask(this, 13)
                this.delayHandler = Handler(Looper.getMainLooper())
                // Task 13 here and task 10 below both run 3000 ms after the shot on the main
                // looper.
                delayHandler.postDelayed(this.cameraHandler2, 3000L)
                this.scheduleTimeout(3000)
                this.cancelUiRunnable()
                this.cameraThreadHandler = CameraUiTask(this, 10)
                this.backgroundHandler = Handler(Looper.getMainLooper())
                backgroundHandler.postDelayed(this.cameraThreadHandler, 3000)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Flag 128 is FLAG_KEEP_SCREEN_ON. Removing message 5 first leaves only one pending, so each
     * call restarts the 120000 ms countdown instead of stacking messages.
     */
    fun resetScreenTimeout() {
        this.actionListener.removeMessages(5)
        this.getWindow().addFlags(128)
        this.actionListener.sendEmptyMessageDelayed(5, 120000)
    }

    /**
     * While capturing, this always stops, whatever stopOnly is. When idle it starts only if
     * stopOnly is false, so stopOnly true on an idle camera does nothing.
     */
    fun toggleVideoRecording(stopOnly: Boolean) {
        if (this.isCapturing) {
            this.isCapturing = false
            this.shutterButton2.setAlpha(1.0f)
            this.flashIcon.setClickable(true)
            this.shutterButton2.setImageResource(R.drawable.png_button_shutter_video)
            this.recordLayout.setVisibility(View.GONE)

            // The filter strip comes back only when the "isFilterApplied" setting is true.
            if (this.settings.getBoolean("isFilterApplied")) {
                this.filterLayout2.setVisibility(View.VISIBLE)
            } else {
                this.filterLayout2.setVisibility(View.GONE)
            }

            this.hideFilterLayout()
            this.bottomBar.setVisibility(View.VISIBLE)
            this.previewFrame2.setVisibility(View.VISIBLE)
            this.filterList.setVisibility(View.VISIBLE)

            try {
                adapter.notifyDataSetChanged()
            } catch (e: Exception) {
            }

            val renderer = cameraController2
            if (renderer != null) {
                // Both pipeline halves are disposed and nulled before the file is counted and
                // scanned. When sourcePipeline is already null, disposal, counting and scanning
                // are all skipped.
                val glRenderer = (renderer.renderer as CameraRenderer)
                val edgeDetectorFilterManager = glRenderer.sourcePipeline
                if (edgeDetectorFilterManager != null) {
                    edgeDetectorFilterManager.primary?.dispose()
                    edgeDetectorFilterManager.primary = null
                    edgeDetectorFilterManager.secondary?.dispose()
                    edgeDetectorFilterManager.secondary = null
                    glRenderer.sourcePipeline = null
                    glRenderer.renderPass = null
                    val sessionHolder = glRenderer.sessionHolder
                    if (sessionHolder != null) {
                        val savedVideoPath = glRenderer.filePath
                        val finishedCameraActivity = sessionHolder.activity
                        finishedCameraActivity.countPremiumFilterCapture()
                        finishedCameraActivity.scanMediaFile(savedVideoPath)
                    }
                }
            }

            this.capturePreviewListener.cancel()
            this.cameraSettings.cancel()
            this.galleryButton.visibility = View.GONE
            this.bottomPanel2.visibility = View.VISIBLE
            this.thumbnailImage.visibility = View.VISIBLE
            this.elapsedText.text = "00:00"

            // StaticUtils.count is reset on both stop and start.
            StaticUtils.count = 0
            CaptureCountdownTimer(this, 3).start()
        } else if (!stopOnly) {
            this.outputFile = getOutputMediaFile(this, FileType.VIDEO)
            this.bottomPanel.visibility = View.GONE
            this.rotateIcon.setRotation(0.0f)
            StaticUtils.count = 0
            // VIDEO and SHORT_VIDEO each start their own timer. The stop branch cancels both,
            // whichever one ran.
            if (StaticUtils.currentMode == Modes.VIDEO.ordinal) {
                this.capturePreviewListener.start()
            } else if (StaticUtils.currentMode == Modes.SHORT_VIDEO.ordinal) {
                this.cameraSettings.start()
                this.shutterButton2.setAlpha(0.6f)
            }

            this.isCapturing = true
            this.recordLayout.setVisibility(View.VISIBLE)
            this.bottomBar.setVisibility(View.GONE)
            this.flashIcon.setClickable(false)
            this.cameraControlPanel.setVisibility(View.VISIBLE)

            this.beautyPanel.setVisibility(View.GONE)
            this.filterLayout3.setVisibility(View.GONE)
            this.closeFilterButton.setVisibility(View.GONE)
            this.previewFrame2.setVisibility(View.GONE)
            this.bottomPanel2.setVisibility(View.GONE)
            this.thumbnailImage.setVisibility(View.GONE)
            
            selectPreviewSizeForVideo()
            
            this.galleryButton.setVisibility(View.VISIBLE)
            this.filterList.setVisibility(View.GONE)
            this.filterLayout2.setVisibility(View.GONE)
            this.shutterButton2.setImageResource(R.drawable.png_stop_recording)

            if (cameraController2 != null) {
                (getSystemService(Context.AUDIO_SERVICE) as AudioManager).requestAudioFocus(this, 3, 1)
                val session = cameraController2!!
                (session.renderer as CameraRenderer).sessionHolder = UpdateCheckerListener(this)
                try {
                    val videoWidth = (session.controller as CameraController).maxVideoWidth
                    // The height is the width divided by 1.95, rounded, then bumped up to an even
                    // number, since 4:2:0 video encoders need even frame sizes. For a width of
                    // 1920, 1920 / 1.95 = 984.6, which rounds to 985 and becomes 986.
                    var videoHeight = Math.round(videoWidth / 1.95).toInt()

                    if (videoHeight % 2 != 0) {
                        videoHeight += 1
                    }
                    
                    val currentFile = this.outputFile
                    if (currentFile != null && currentFile.absolutePath != null) {
                        (cameraController2!!.renderer as CameraRenderer).loadPipeline(currentFile.absolutePath, videoHeight, videoWidth)
                    } else {
                        // If no output file was chosen earlier, a new one is created and stored
                        // before the pipeline loads.
                        val file = getOutputMediaFile(this, FileType.VIDEO)
                        this.outputFile = file
                        (cameraController2!!.renderer as CameraRenderer).loadPipeline(file.absolutePath, videoHeight, videoWidth)
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    // Rebuilds the GL preview together with its overlay and focus views
    fun initGlPreview() {
        // isClosing suppresses exactly one rebuild: the flag is cleared and the call returns.
        if (isClosing) {
            isClosing = false
            return
        }
        if (isCameraAvailable()!!) {
            val layout = findViewById<ConstraintLayout>(R.id.layout)
            rootLayout = layout
            // The previous GL view is held in a static field that outlives this activity, so it is
            // removed from the layout before a new one replaces it.
            val oldRootView = glRootView
            if (oldRootView != null) {
                if (layout != null) {
                    layout.removeView(oldRootView)
                } else {
                    val foundLayout = findViewById<ConstraintLayout>(R.id.layout)
                    rootLayout = foundLayout
                    foundLayout.removeView(glRootView)
                }
            }

            val view = GLRootView(this)
            glRootView = view
            val session = CameraSession()
            session.glView = view
            session.activity = this
            view.setEGLContextClientVersion(2)
            val controller = CameraController(this)
            session.controller = controller
            controller.sessionCallback = ConstructorCreator(12, session)
            controller.renderThread = GlRenderThread(session)
            session.scaleDetector = ScaleGestureDetector(this, NoOpScaleListener())
            val renderer = CameraRenderer(this, session.controller as CameraController, this)
            session.renderer = renderer
            // Renderer failures, including OutOfMemoryError, are swallowed. The view is still
            // configured and added without a working renderer.
            try {
                view.setRenderer(renderer)
            } catch (e: OutOfMemoryError) {
            } catch (e: Exception) {
            }
            view.isClickable = true
            view.preserveEGLContextOnPause = true
            view.renderMode = 0
            view.setOnTouchListener(SessionTouchListener(3, session))
            view.setOnClickListener(androidx.appcompat.app.c_2(11, session))
            view.setOnLongClickListener(ShutterLongClickListener(0, session))
            // The session is published only after it is fully wired. startCapture and
            // toggleVideoRecording treat a null cameraController2 as no camera.
            cameraController2 = session

            mainToolBar = findViewById(R.id.main_activity_tool_bar)
            // In a ConstraintLayout a 0 size means match constraints. These views get generated
            // ids so they can be sized by constraints rather than by these layout params.
            glRootView!!.id = View.generateViewId()
            glRootView!!.layoutParams = ViewGroup.LayoutParams(0, 0)
            if (rootLayout == null) {
                rootLayout = findViewById(R.id.layout)
            }
            val currentRootView = glRootView
            if (currentRootView != null) {
                rootLayout!!.addView(currentRootView)
            } else {
                val newRootView = GLRootView(this)
                glRootView = newRootView
                rootLayout!!.addView(newRootView)
            }
            bottomPanel2.visibility = View.VISIBLE
            thumbnailImage.visibility = View.VISIBLE

            // dimOverlay starts hidden and is the view handed to takePhoto in startCapture.
            val overlay = View(this)
            dimOverlay = overlay
            overlay.id = View.generateViewId()
            overlay.layoutParams = ViewGroup.LayoutParams(0, 0)
            overlay.visibility = View.GONE
            overlay.setBackgroundColor(654311423)

            snapshotImage = ImageView(this)
            snapshotImage.id = View.generateViewId()
            snapshotImage.layoutParams = ViewGroup.LayoutParams(0, 0)
            snapshotImage.visibility = View.INVISIBLE
            findViewById<View>(R.id.blureImage).visibility = View.GONE
            findViewById<View>(R.id.blureImage2).visibility = View.GONE
            snapshotImage.scaleType = ImageView.ScaleType.CENTER_CROP
            overlayLayout = findViewById(R.id.rl)

            // A view that still has a parent cannot be added to another one, so the old focus view
            // and overlay image are detached here. Each attempt sits in its own try so one failure
            // does not skip the rest.
            try {
                val oldFocusView = focusView
                if (oldFocusView != null) {
                    rootLayout!!.removeView(oldFocusView)
                    overlayLayout!!.removeView(focusView)
                }
            } catch (e: Exception) {
            }
            try {
                val oldFocusView = focusView
                if (oldFocusView != null) {
                    val parent = oldFocusView.parent as ViewGroup?
                    parent?.removeView(focusView)
                }
            } catch (e: Exception) {
            }
            try {
                val oldOverlayImage = overlayImage
                if (oldOverlayImage != null) {
                    rootLayout!!.removeView(oldOverlayImage)
                }
            } catch (e: Exception) {
            }
            try {
                val oldOverlayImage = overlayImage
                if (oldOverlayImage != null) {
                    val parent = oldOverlayImage.parent as ViewGroup?
                    parent?.removeView(overlayImage)
                }
            } catch (e: Exception) {
            }

            val newFocusView = CameraFocusView(this, this)
            focusView = newFocusView
            newFocusView.setOnTouchListener(this)
            captureSession = newFocusView
            newFocusView.setFocusShoot(focusShootListener)
            newFocusView.id = View.generateViewId()
            newFocusView.layoutParams = ViewGroup.LayoutParams(0, 0)
            if (rootLayout == null) {
                rootLayout = findViewById(R.id.layout)
            }
            // These are added after the GL view, so they draw above it in this order: overlay,
            // snapshot, then the focus view on top.
            try {
                rootLayout!!.addView(dimOverlay)
                rootLayout!!.addView(snapshotImage)
                rootLayout!!.addView(focusView)
            } catch (e: Exception) {
            }

            // A second focus view goes into overlayLayout with its own touch listener, alongside
            // the one added to rootLayout above.
            val touchFocusView = CameraFocusView(this, this)
            try {
                if (overlayLayout != null) {
                    val parent = touchFocusView.parent as ViewGroup?
                    parent?.removeView(touchFocusView)
                    overlayLayout!!.addView(touchFocusView)
                } else {
                    val foundLayout = findViewById<RelativeLayout>(R.id.rl)
                    overlayLayout = foundLayout
                    foundLayout.addView(touchFocusView)
                }
            } catch (e: Exception) {
            }
            val currentOverlayImage = overlayImage
            // overlayImage is a shared companion field. It is re-added only when detached, which
            // the removals above normally ensure.
            if (currentOverlayImage != null && currentOverlayImage.parent == null) {
                rootLayout!!.addView(overlayImage)
            }
            touchFocusView.setOnTouchListener(FocusTouchListener(this, touchFocusView))
            mosaicView.setOnTouchListener(CameraTouchListener(this, 0))
            setupPreviewControls()
            updateModeViews()
            shutterButton2.isEnabled = true
            focusView!!.isEnabled = true
            proUpDownLayout = findViewById(R.id.llProUpDown)
            proUpDownIcon = findViewById(R.id.ivProUpDown)
            setupProUpDown()
            // Handler() with no looper binds to the calling thread's looper. Tasks 7 and 8 run 2 s
            // and 3 s after the rebuild.
            try {
                Handler().postDelayed(CameraUiTask(this, 7), 2000L)
            } catch (e: Exception) {
            }
            try {
                Handler().postDelayed(CameraUiTask(this, 8), 3000L)
            } catch (e: Exception) {
            }
            proUpDownLayout.setOnClickListener(CameraClickListener(this, 1))
        }
    }

    fun scanMediaFile(path: String?) {
        val intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
        intent.setData(Uri.parse("file://" + path))
        sendBroadcast(intent)
    }

    fun registerVideoFile() {
        if (fileDescriptor == null) {
            val uri = Uri.parse("content://media/external/video/media")
            // When fileDescriptor is null, videoValues must be set and videoPath must name the
            // written file. videoValues is cleared on every call, so each recording needs fresh
            // values.
            videoValues!!.put("_size", File(videoPath).length())
            val duration = SystemClock.uptimeMillis() - lastSaveTime
            if (duration > 0L) {
                // The duration is uptime since lastSaveTime. In capture-rate mode it is converted
                // with framesToMillis, the same conversion updateRecordingTime shows.
                val videoDuration = if (isCaptureRateSet) framesToMillis(duration) else duration
                videoValues!!.put("duration", videoDuration)
            }
            try {
                outputUri = mediaResolver.insert(uri, videoValues)
                sendBroadcast(Intent("android.hardware.action.NEW_VIDEO", outputUri))
            } catch (e: Exception) {
                outputUri = null
                videoPath = null
            }
        }
        videoValues = null
    }

    fun showControls() {
        shutterButton2.visibility = View.VISIBLE
        showQuickBar()
        shutterLayout2.visibility = View.VISIBLE
        flashLayout.visibility = View.VISIBLE
        proUpDownIcon.visibility = View.VISIBLE
        selectPro(currentPro)
    }

    fun checkModeChanged(): Boolean {
        val previousMode = cameraFacing
        val previousIntentExtra = intentExtra
        this.cameraFacing = CameraOpener.readMode(cameraState)
        this.intentExtra = CameraOpener.readExtra(cameraState)
        // The extra is compared only when the previous mode was non-zero. In that case, and in
        // mode 2, intentExtra must be non-null or the !! throws.
        if (this.cameraFacing != previousMode || (previousMode != 0 && intentExtra!! != previousIntentExtra)) {
            if (this.cameraFacing == 0) {
                this.cameraController.stopMode()
                return true
            } else if (this.cameraFacing == 2) {
                // Mode 2 with the "gallery" extra opens the video picker (request code 2) and
                // returns before startMode, so that mode is not started here.
                if (intentExtra!! == "gallery") {
                    val intent = Intent(Intent.ACTION_PICK)
                    intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*")
                    intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
                    this.startActivityForResult(intent, 2)
                    return true
                }
            }

            // Leaving mode 0 stops the device preview and rechecks the preview size. Switching
            // between non-zero modes goes through startMode instead.
            if (previousMode == 0) {
                try {
                    ActivityBase.cameraDevice.stopPreview()
                } catch (e: Exception) {
                }
                this.checkPreviewSize()
            } else {
                this.cameraController.startMode(cameraFacing, intentExtra)
            }
            return true
        }
        return false
    }

    /**
     * Asks for at most one permission group per call, in the order camera, audio, notifications,
     * storage. Request codes 102 to 105 tell the results apart, and a check result of 0 means
     * granted.
     */
    fun requestPermissions() {
        try {
            if (!isActivityAlive()) return
        } catch (ignored: Exception) {
        }
        if (ColorStateUtil.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
            PermissionRequester.requestPermissions(this, arrayOf("android.permission.CAMERA"), 103)
        } else if (ColorStateUtil.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != 0) {
            PermissionRequester.requestPermissions(this, arrayOf("android.permission.RECORD_AUDIO"), 104)
        } else if (ColorStateUtil.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0) {
            // Below API 33 this branch returns without asking and without reaching the storage
            // check.
            if (Build.VERSION.SDK_INT < 33) {
                return
            }
            PermissionRequester.requestPermissions(this, arrayOf("android.permission.POST_NOTIFICATIONS"), 105)
        } else if (Build.VERSION.SDK_INT <= 29 && (ColorStateUtil.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0 || ColorStateUtil.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0)) {
            PermissionRequester.requestPermissions(this, arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"), 102)
        }
    }

    fun showQuickBar() {
        if (StaticUtils.currentMode != Modes.PRO.ordinal && this.autoHideEnabled) {
            StaticUtils.brightDown = System.currentTimeMillis()
            // The bar slides in from the right, starting 50 px beyond its own width, over 250 ms.
            // It animates only when it was GONE, while StaticUtils.brightDown is refreshed on
            // every call.
            if (this.brightnessSeekBarLayout.visibility == View.GONE) {
                this.brightnessSeekBarLayout.visibility = View.VISIBLE
                val brightnessAnim = TranslateAnimation(brightnessSeekBarLayout.width.toFloat() + 50, 0.0f, 0.0f, 0.0f)
                brightnessAnim.duration = 250
                this.brightnessSeekBarLayout.startAnimation(brightnessAnim)
            }
        } else {
            this.hideZoomBar()
        }
    }

    fun updateRecordingTime() {
        // With isProModeSaved false, no text is set and no next tick is scheduled.
        if (!this.isProModeSaved) {
            return
        }

        val currentTimeStamp = SystemClock.uptimeMillis()
        val liveTime = currentTimeStamp - this.lastSaveTime
        val isTimeLimited = maxDurationMs != 0

        // 1. Determine whether a limited recording has less than one minute left
        val isInsignificantRemainingTime = isTimeLimited && (liveTime >= maxDurationMs - 60000)
        val displayTimeMs = if (isInsignificantRemainingTime) {
            // Show remaining time: Max Duration - Elapsed Time + Buffer for rounding
            max(0L, maxDurationMs - liveTime) + 999L
        } else {
            // Show elapsed time
            liveTime
        }

        // 2. Determine format and update interval
        var timeString: String
        var updateIntervalMs: Long
        if (!this.isCaptureRateSet) {
            // Normal mode: Show elapsed/remaining time in 1s steps
            timeString = formatElapsedTime(false, displayTimeMs)
            updateIntervalMs = 1000L
        } else {
            // Capture-rate mode: show the converted video duration at the adjusted interval
            val videoDurationMs = framesToMillis(liveTime)
            timeString = formatElapsedTime(true, videoDurationMs)
            updateIntervalMs = this.adjustedIntervalMs.toLong()
        }

        // 3. Only update the text while displayMode is 0
        if (this.displayMode == 0) {
            this.timeText.text = timeString
        }

        // 4. Update color based on remaining time state (isInsignificantRemainingTime)
        if (this.isFocusLocked2 != isInsignificantRemainingTime) {
            this.isFocusLocked2 = isInsignificantRemainingTime
            val colorResId = if (isInsignificantRemainingTime) R.color.recording_time_remaining_text else R.color.recording_time_elapsed_text
            this.timeText.setTextColor(resources.getColor(colorResId))
        }

        // 5. Schedule the next update
        // Delay = (UpdateInterval - (CurrentTime % UpdateInterval))
        // This aligns the next update with the update interval
        val nextUpdateDelayMs = updateIntervalMs - liveTime % updateIntervalMs

        cameraHandler.sendEmptyMessageDelayed(5, nextUpdateDelayMs)
    }

    /**
     * These fields are static, shared by every instance and kept after the activity finishes.
     * initGlPreview replaces cameraController2 and glRootView on each rebuild.
     */
    companion object {
        @JvmField
        var cameraController2: CameraSession? = null
        @JvmField
        var glRootView: GLRootView? = null
        @JvmField
        var overlayImage: ImageView? = null
        @JvmField
        var currentPro: Pro = Pro.WHITE_BALANCE
    }

}
