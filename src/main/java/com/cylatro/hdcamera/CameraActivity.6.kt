package com.cylatro.hdcamera

import android.app.Dialog
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.graphics.YuvImage
import android.hardware.Camera
import android.media.AudioManager
import android.media.CamcorderProfile
import android.media.CameraProfile
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.camera.ActivityBase
import com.android.camera.MosaicRendererSurfaceView
import com.android.camera.PanoProgressBar
import com.android.camera.PreviewFrameLayout
import com.android.camera.RecordLocationPreference
import com.android.camera.ShutterButton
import com.android.camera.ui.RotateLayout
import com.cylatro.hdcamera.otherModule.verticalseekbar.VerticalSeekBar
import com.cylatro.hdcamera.util.StaticUtils
import com.cylatro.hdcamera.util.enums.Modes
import com.martin.ads.omoshiroilib.glessential.GLRootView
import app.camera.FocusCallback
import tasks.CameraAsyncTask
import format.DimensionFormatter
import gl.ChainAddTask
import location.AppHelper
import mosaic.MosaicResult
import app.camera2.CaptureCountdownTimer
import app.camera.gl.CameraUiTask
import filter.FilterAdapter
import camera.CameraCallback
import camera.CameraController
import camera.CameraHolder
import camera.CameraOpener
import camera.FrameListener
import camera.GlRenderTask
import camera.ModeSwitcher
import camera.MosaicFrameProcessor
import camera.OrientationHelper
import camera.PreferencesEditor
import camera.StoragePaths
import app.camera2.BackgroundColorListener
import app.camera2.CameraUiHandler
import cameraui.DialogDismissListener
import app.adapter.ProItemAdapter
import app.camera2.UiRunnable
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Observer
import java.util.Timer
import kotlin.math.abs

open class CameraActivity : ActivityBase(),
    View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener, Observer, AudioManager.OnAudioFocusChangeListener,
    SurfaceTexture.OnFrameAvailableListener, FrameListener, CameraCallback,
    SurfaceHolder.Callback, MediaRecorder.OnErrorListener,
    MediaRecorder.OnInfoListener {

    var beautyRunnable: CameraUiTask? = null
    var cameraParameters: Camera.Parameters? = null
    val cameraHandler: CameraUiHandler = CameraUiHandler(this, 1)

    var progressDialog: Dialog? = null
    var galleryLayout: LinearLayout? = null

    var handler: Handler? = null

    lateinit var constraintLayout: ConstraintLayout
    var panoSavingProgressBarLayout: View? = null
    var focusPointView: View? = null
    var elapsedText: TextView? = null
    var proItemAdapter: ProItemAdapter? = null
    var filterItemAdapter: ProItemAdapter? = null
    var brightnessSeekBarLayout: LinearLayout? = null
    var levelLayout: LinearLayout? = null
    var rotateLayout: RotateLayout? = null

    lateinit var bottomBar2: LinearLayout
    lateinit var filterBar: LinearLayout

    var verticalSeekBar : VerticalSeekBar? = null


    var panoLayout: View? = null
    var panoBarPrimary: PanoProgressBar? = null
    var mosaicView: MosaicRendererSurfaceView? = null

    var countDownTimerText: TextView? = null
    var gridView : View? = null

    var previewFrame: PreviewFrameLayout? = null
    var previewSurface: SurfaceView? = null
    var previewFrame2: FrameLayout? = null
    var previewTexture: SurfaceTexture? = null
    var cameraControlPanel: LinearLayout? = null
    var controlLayout: View? = null
    var overlayLayout: RelativeLayout? = null
    var rootLayout: RelativeLayout? = null
    var bottomBar: LinearLayout? = null
    var controlBar: LinearLayout? = null
    var galleryButton: ImageView? = null
    var filterButton: LinearLayout? = null



    var shutterButton2:  ShutterButton? = null
    var shutterButton: ImageView? = null
    var focusIcon2: ImageView? = null
    var flashButton: ImageView? = null
    var thumbnailView: ImageView? = null
    var captureTimer: Timer? = null
    var fadeAnimation: Animation? = null

    var lastTapTime: Long = SystemClock.elapsedRealtime()

    var mainRelativeLayout : RelativeLayout? = null

    // multiple cameras support
    var cameraId = 0
    var mainToolBar: LinearLayout? = null

    var panoState = PANO_STATE_IDLE

    var frozen = false

    var cameraReady = true
    var isFocused: Boolean = false

    var isAutoFocusing = false
    var isAutoFocusing2 = false
    var autoFocusEnabled = false
    var mediaFilePath: String? = null
    var videoValues: ContentValues? = null
    var previewMatrixValues: FloatArray? = null
    var isRecording: Boolean = false
    var cameraOpened = false
    var cameraOpened2 = false
    var zoomIndex: Int = 0
    var gestureDetector: GestureDetector? = null


    var mediaRecorder: MediaRecorder? = null
    var previewState = 0
    var cancelRequested = false
    var loadTask: CameraAsyncTask? = null
    var outputPath: String? = null

    var autoFocusListener: DialogDismissListener? = null
    var focusHandler: Handler? = null
    var outputTargetName: String? = null
    var lastSavedName: String? = null

    var isAutoExposure = true
    var frameRate: Int = 0
    var lastRotationTime: Long = 0
    var focusAreaSize: Int = 0
    var orientationIndex: Int = 0

    var cameraOpened3 = false
    var cameraOpened4 = false
    var locationProvider: AppHelper? = null

    var filterNames = ArrayList<String>()
    var pendingFilterList = ArrayList<String>()
    var filterList: RecyclerView? = null

    // Mosaic support
    var mosaicRenderer: MosaicFrameProcessor? = null

    var cameraState: OrientationHelper? = null
    var camcorderProfile: CamcorderProfile? = null
    var orientationListener: ModeSwitcher? = null
    var cameraSettings: CaptureCountdownTimer? = null
    var filterAdapter: FilterAdapter? = null
    var cameraController: CameraController? = null

    companion object{
        @JvmField
        var glRootView: GLRootView? = null

        private const val PANO_STATE_IDLE = 0
        private const val PANO_STATE_CAPTURING = 1
    }

    final override fun onShutterClick() {

        // Panorama capture ignores the shutter while frozen, while isFocused is set, or before the
        // preview texture exists.
        if (StaticUtils.currentMode == Modes.PANORAMA.ordinal) {
            if (frozen) return
            if (isFocused) return
            if (previewTexture == null) return
            when (panoState) {
                PANO_STATE_IDLE -> {
                    try {
                        // A missing filter list must not stop capture from starting, so the
                        // failure is swallowed.
                        filterList!!.visibility = View.INVISIBLE
                    } catch (_: java.lang.Exception) {
                    }

                    // Clear any earlier cancel before a new capture, so the run is not aborted at
                    // once.
                    cancelRequested = false
                    lastRotationTime = System.currentTimeMillis()
                    panoState = PANO_STATE_CAPTURING

                    shutterButton2!!.setBackgroundResource(R.drawable.png_stop_recording)

                    rotateLayout!!.visibility = View.VISIBLE


                    val handler = BackgroundColorListener(this@CameraActivity)
                    mosaicRenderer!!.progressListener = handler


                    panoBarPrimary!!.reset()
                    panoBarPrimary!!.setIndicatorWidth(20f)
                    // The progress bar runs from 0 to 120, with a 20 px indicator.
                    panoBarPrimary!!.setMaxProgress(120)
                    panoBarPrimary!!.visibility = View.VISIBLE

                    zoomIndex = focusAreaSize

                    cameraHandler.removeMessages(4)
                    // Keep the screen on for the whole sweep. Without this, the display could
                    // sleep mid-capture.
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

                    updateShutterVisibility(true, false)
                }
                PANO_STATE_CAPTURING -> {
                    try {
                        filterList!!.visibility =  View.VISIBLE
                    } catch (_: java.lang.Exception) {
                    }
                    // A second press ends the capture and puts the UI back for the next shot.
                    resetPanorama(false)
                    updateShutterVisibility(false, true)
                }
                else -> {
                }
            }
        } else if (StaticUtils.currentMode == Modes.TIME_LAPSE.ordinal) {
            try {
                // Failures in time-lapse handling are swallowed, so a shutter press never crashes
                // the activity.
                handleTimelapseShutter()
            } catch (_: Exception) {
            }
        }
    }

    final override fun onStateChanged(inProgress: Boolean) {}

    fun focusOnTouch(event: MotionEvent) {
        // With no open camera, touch focus does nothing.
        if (cameraDevice == null) {
            return
        }
        try {
            if (cameraParameters == null) {
                cameraParameters = cameraDevice.getParameters()
            }
        } catch (_: Exception) {
        }
        try {
            // Cancel any running focus pass before new areas are set.
            cameraDevice.cancelAutoFocus()
        } catch (_: Exception) {
        }
        val focusRect: Rect
        val meteringRect: Rect

        try {
            // The focus area is 1.2× the touch size and the metering area is 1.5×, so exposure
            // samples a wider region than focus.
            focusRect = calculateTouchArea(event.x, event.y, 1.2f)
            meteringRect = calculateTouchArea(event.x, event.y, 1.5f)
        } catch (_: java.lang.Exception) {
            // If the touch area cannot be built, the camera is left unchanged.
            return
        }
        var parameters: Camera.Parameters? = null
        try {
            parameters = cameraDevice.getParameters()
        } catch (_: java.lang.Exception) {
        }
        if (parameters != null) {
            try {
                parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
                parameters.setFocusAreas(
                    Collections.singletonList(
                        Camera.Area(
                            focusRect,
                            1000
                        )
                    )
                )
                // Metering areas are set only on devices that support them.
                if (StaticUtils.meteringAreaSupported) {
                    parameters.setMeteringAreas(
                        Collections.singletonList(
                            Camera.Area(
                                meteringRect,
                                1000
                            )
                        )
                    )
                }
            } catch (_: java.lang.Exception) {
                // If the areas are rejected, stop before sending half-built parameters or starting
                // focus.
                return
            }
            try {
                cameraDevice.parameters = parameters
            } catch (_: java.lang.Exception) {
            }
            try {
                cameraDevice.autoFocus(FocusCallback(1))
            } catch (_: java.lang.Exception) {
            }
        }
    }

    final override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (gestureDetector != null) {
            // The gesture detector sees every event first. Events it consumes never reach the
            // views.
            if (gestureDetector!!.onTouchEvent(ev)) {
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun releaseCamera() {
        // Calling this with no open camera is a no-op.
        if (cameraDevice != null) {
            // Clear the buffered preview callback before release, so no frame arrives for a
            // released camera.
            cameraDevice.setPreviewCallbackWithBuffer(null)
            CameraHolder.instance().release()
            cameraDevice = null
            previewState = 0
        }
    }

    fun resetPanoramaUi() {
        panoState = PANO_STATE_IDLE
        panoSavingProgressBarLayout!!.visibility = View.GONE
        focusIcon2!!.visibility = View.GONE
        focusPointView!!.visibility = View.GONE
        shutterButton2!!.setBackgroundResource(R.drawable.btn_shutter_pan)
        panoBarPrimary!!.visibility = View.GONE
        mainToolBar!!.visibility = View.VISIBLE
        gridView!!.visibility = View.VISIBLE
        mosaicRenderer!!.reset()
        // Registers this activity again as the frame listener on the preview texture.
        previewTexture!!.setOnFrameAvailableListener(this)
    }

    fun resetPanoramaView() {
         setVisible(filterList)
        resetPanoramaUi()
        // The mosaic view is paused and resumed, and the preview restarted, only when not frozen.
        if (!frozen) {
            mosaicView!!.onPause()

            mosaicView!!.onResume()

            restartPreview()
        }
    }

    final override fun onConfirmRestore() {
        val restoreRunnable = UiRunnable(this, 0)
        val title = getString(R.string.confirm_restore_title)
        orientationListener!!.showDialog(
            getString(R.string.confirm_restore_message),
            getString(android.R.string.ok),
            restoreRunnable,
            getString(android.R.string.cancel)
        )
    }

    fun showVideoLayout(updatePreview: Boolean) {
        setVisible(controlLayout)
        setVisible(mainRelativeLayout)
        setVisible(shutterButton2)
        setVisible(controlBar)
        // With false, the GL root view keeps its current visibility.
        if (updatePreview) setGone(glRootView)
        setGone(constraintLayout)
        setGone(shutterButton)
        setGone(bottomBar)
        setGone(previewFrame2)
        setGone(brightnessSeekBarLayout)
        setGone(panoLayout)
        setGone(bottomBar2)
    }

    fun prepareVideoOutput(videoFileType: Int) {
        val timestamp = System.currentTimeMillis()
        val date = Date(timestamp)
        val formatterString = getString(R.string.video_file_name_format)
        val dateFormatter = SimpleDateFormat(formatterString)
        val title = dateFormatter.format(date)
        // MPEG_4 gives ".mp4" and "video/mp4". Every other format gives ".3gp" and "video/3gpp".
        val filename =
            DimensionFormatter.builderOf(title).append(if (videoFileType == MediaRecorder.OutputFormat.MPEG_4) ".mp4" else ".3gp")
                .toString()
        val mime =
            if (videoFileType == MediaRecorder.OutputFormat.MPEG_4) "video/mp4" else "video/3gpp"
        mediaFilePath = "${StoragePaths.directory}/$filename"
        lastSavedName = mediaFilePath
        // These keys are MediaStore column names. The initial capacity of 7 is only a sizing hint.
        videoValues = ContentValues(7)
        videoValues!!.put("title", title)
        videoValues!!.put("_display_name", filename)
        videoValues!!.put("datetaken", timestamp)
        videoValues!!.put("mime_type", mime)
        videoValues!!.put("_data", mediaFilePath)
        // This is stored as "widthxheight", for example "1920x1080".
        videoValues!!.put(
            "resolution",
            camcorderProfile!!.videoFrameWidth.toString() + "x" + camcorderProfile!!.videoFrameHeight
        )

        val loc = locationProvider!!.getCurrentLocation()


        // Latitude and longitude are added only when a location is available.
        if (loc != null) {
            videoValues!!.put("latitude", loc.latitude)
            videoValues!!.put("longitude", loc.longitude)
        }
    }

    fun cancelCameraRunnable() {
        // A cancel happens only when both handler and runnable exist. Clearing the handler makes
        // the next post create a fresh one.
        if (handler != null && beautyRunnable != null) {
            handler!!.removeCallbacks(beautyRunnable!!)
            handler = null
        }
    }

    fun postCameraRunnable(delayMillis: Long) {
        // Cancel first, so at most one delayed runnable is pending.
        cancelCameraRunnable()
        beautyRunnable = CameraUiTask(this, 11)

        handler = Handler(Looper.getMainLooper())
        handler!!.postDelayed(beautyRunnable!!, delayMillis)
    }

    fun releaseRecorder() {
        if (mediaRecorder != null) {
            // The empty-file check runs before reset and release.
            deleteEmptyMediaFile()
            mediaRecorder!!.reset()
            mediaRecorder!!.release()
            mediaRecorder = null
        }
        // The path is cleared even when no recorder existed.
        mediaFilePath = null
    }

    fun resetVideoEffectIfChanged(): Boolean {
        // If the stored effect differs from outputPath, the default is restored and true is
        // returned, and isAutoExposure keeps its value. Otherwise it is set to true and false is
        // returned.
        if (isAutoExposure) {
            val allEffects = cameraState!!.getString("pref_video_effect_key", outputPath)
            if (outputPath!! != allEffects) {
                val editor = cameraState!!.edit() as PreferencesEditor
                editor.putString("pref_video_effect_key", getString(R.string.pref_video_effect_default))
                editor.apply()
                return true
            }
        }
        isAutoExposure = true
        return false
    }

    fun buildMosaicImage(isPreview: Boolean): MosaicResult? {
        val mosaicError = mosaicRenderer!!.mosaicer.createMosaic(isPreview)

        // The two error codes are kept apart for the caller: -2 gives null, -1 gives an empty
        // MosaicResult.
        if (mosaicError == -2) {
            return null
        } else if (mosaicError == -1) {
            return MosaicResult()
        }
        // The last eight bytes of the NV21 buffer hold the width and height, big-endian
        val nv21 = mosaicRenderer!!.mosaicer.finalMosaicNV21
            ?: return MosaicResult()
        val nv21Length = nv21.size
        // The first byte is not masked, so its sign extension lands only in the bits that shl 24
        // already fills. Bytes 00 00 05 00 give a width of 1280.
        val imageWidth =
            (nv21[nv21Length - 8].toInt() shl 24) + ((nv21[nv21Length - 7].toInt() and 0xFF) shl 16) +
                    ((nv21[nv21Length - 6].toInt() and 0xFF) shl 8) + (nv21[nv21Length - 5].toInt() and 0xFF)
        val imageHeight =
            (nv21[nv21Length - 4].toInt() shl 24) + ((nv21[nv21Length - 3].toInt() and 0xFF) shl 16) +
                    ((nv21[nv21Length - 2].toInt() and 0xFF) shl 8) + (nv21[nv21Length - 1].toInt() and 0xFF)
        // A zero or negative size means the trailer could not be read, so an empty result is
        // returned instead of building an image.
        if (imageWidth <= 0 || imageHeight <= 0) {
            return MosaicResult()
        }
        val yuvImage = YuvImage(nv21, ImageFormat.NV21, imageWidth, imageHeight, null)
        val jpegOut = ByteArrayOutputStream()
        yuvImage.compressToJpeg(Rect(0, 0, imageWidth, imageHeight), 100, jpegOut)
        val jpegData = jpegOut.toByteArray()
        // The NV21 data goes to JPEG at quality 100, is decoded, and is then re-encoded as PNG for
        // the result.
        val bitmap = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.size)
        val pngOut = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, pngOut)
        val pngData = pngOut.toByteArray()
        try {
            jpegOut.close()
            pngOut.close()
        } catch (_: Exception) {
            // A failure to close the streams discards the image.
            return MosaicResult()
        }
        return MosaicResult(pngData, imageWidth, imageHeight)
    }

    fun startLoadTask() {
        // The earlier task is cancelled first, so only one load task runs at a time.
        cancelLoadTask()
        try {
            loadTask = CameraAsyncTask(5, this)
            loadTask!!.execute()
        } catch (_: Exception) {
        }
    }

    fun updateAspectRatio() {
        val profile = camcorderProfile!!
        // A 1920x1080 profile gives 1920 / 1080 ≈ 1.778.
        previewFrame!!.setAspectRatio(profile.videoFrameWidth.toDouble() / profile.videoFrameHeight.toDouble())
    }

    final override fun onPreviewChanged() {
        // Settings changes are ignored while isAutoFocusing is set.
        if (isAutoFocusing) return
        // Holding the lock on cameraState keeps concurrent calls from racing on the same camera.
        synchronized(cameraState!!) {
            if (cameraDevice == null) return
            contentResolver
            val location = RecordLocationPreference.get(cameraState!!)
            locationProvider!!.setRecordLocation(location)
            // If the mode changed, return before any camera or layout work.
            if (checkModeChanged()) return
            val newCameraId = CameraOpener.readCameraId(cameraState!!)
            // A different camera id closes the current device here. No new parameters are applied
            // to it.
            if (cameraId != newCameraId) {
                cameraDevice.release()
                cameraDevice = null
            } else {
                configureVideoProfile()
                val oldPreviewSize = cameraParameters!!.previewSize
                // If the preview size is unchanged, only the parameters are reapplied. Otherwise
                // the preview is stopped, resized and set up again.
                if (oldPreviewSize.width == orientationIndex && oldPreviewSize.height == frameRate) {
                    applyVideoParameters()
                } else {
                    // In intent mode the preview is stopped through cameraController, and
                    // otherwise directly on the device.
                    if (!isIntentMode()) try {
                        cameraDevice.stopPreview()
                    } catch (_: Exception) {
                    } else cameraController!!.stopPreview()
                    updateAspectRatio()
                    setupCamera()
                }
            }
            showVideoLayout(false)
        }
    }

    fun processMosaicFrame() {
        mosaicView!!.setWarping(true)
        mosaicView!!.queueEvent(
            ChainAddTask(mosaicView, 20, previewMatrixValues)
        )
        // Close the frame gate before queueing the render task so that block() below waits for
        // this frame. If this ran after queueEvent, a frame finished earlier could let it through.
        mosaicView!!.frameReady.close()
        mosaicView!!.queueEvent(GlRenderTask(mosaicView, 1))



        // This blocks the calling thread until the queued render opens frameReady.
        mosaicView!!.frameReady.block()
        val renderer = mosaicRenderer!!
        if (renderer.initialized) {
            val now = System.currentTimeMillis()
            val index = renderer.currentIndex
            renderer.frameTimestamps[index] = now
            // currentIndex toggles between 0 and 1. A frame is processed only when its slot
            // differs from the last processed slot.
            renderer.currentIndex = (index + 1) % 2
            if (index != renderer.lastProcessedIndex) {
                renderer.lastProcessedIndex = index
                val capturedCount = renderer.frameCount
                val height = renderer.previewHeight
                val width = renderer.previewWidth
                // At 100 frames or more, no new offsets are read. The last velocities and
                // positions are reported again with the flag set to true.
                if (capturedCount < 100) {
                    val deltaTimes = renderer.deltaTimeHistory
                    val deltaXs = renderer.deltaXHistory
                    val deltaYs = renderer.deltaYHistory
                    try {
                        val renderResult =
                            renderer.mosaicer.setSourceImageFromGPU()
                        renderResult[10]
                        renderer.frameCount = renderResult[9].toInt()
                        val xDiff = renderResult[2]
                        val yDiff = renderResult[5]
                        // A lastTime of 0 means no earlier sample exists. This pass only seeds the
                        // last position and time, and no velocity is computed.
                        if (renderer.lastTime == 0.0f) {
                            renderer.lastX = xDiff
                            renderer.lastY = yDiff
                            renderer.lastTime = now.toFloat()
                        } else {
                            // Sliding sums over the last three frames give the average velocity
                            val oldest = renderer.historyIndex
                            renderer.totalDeltaX -= deltaXs[oldest]
                            renderer.totalDeltaY -= deltaYs[oldest]
                            renderer.totalDeltaTime -= deltaTimes[oldest]
                            deltaXs[oldest] = abs(xDiff - renderer.lastX)
                            deltaYs[oldest] = abs(yDiff - renderer.lastY)
                            // This is stored in seconds: 500 ms between frames adds 0.5.
                            deltaTimes[oldest] = (now - renderer.lastTime) / 1000.0f
                            renderer.totalDeltaX += deltaXs[oldest]
                            renderer.totalDeltaY += deltaYs[oldest]
                            renderer.totalDeltaTime += deltaTimes[oldest]
                            // Velocity is measured in quarter-widths per second. With width 640, a
                            // total of 80 px over 0.5 s gives 80 / 160 / 0.5 = 1.0.
                            renderer.velocityX =
                                renderer.totalDeltaX / (width / 4) / renderer.totalDeltaTime
                            renderer.velocityY =
                                renderer.totalDeltaY / (height / 4) / renderer.totalDeltaTime
                            renderer.lastX = xDiff
                            renderer.lastY = yDiff
                            renderer.lastTime = now.toFloat()
                            // historyIndex cycles through 0, 1 and 2, matching the three-slot
                            // history arrays.
                            renderer.historyIndex = (renderer.historyIndex + 1) % 3
                        }
                    } catch (_: Exception) {
                    }

                    val listener = renderer.progressListener
                    listener?.handleScroll(
                        false, renderer.velocityX, renderer.velocityY,
                        renderer.lastX * 4.0f / width,
                        renderer.lastY * 4.0f / height
                    )
                } else {
                    val listener = renderer.progressListener
                    listener?.handleScroll(
                        true, renderer.velocityX, renderer.velocityY,
                        renderer.lastX * 4.0f / width,
                        renderer.lastY * 4.0f / height
                    )
                }
            }
        }
    }

    fun applyVideoParameters() {

        if (cameraDevice == null) {
            return
        }
        cameraParameters = cameraDevice.getParameters()

        // The preview size is set to orientationIndex by frameRate, the same pair compared in
        // onPreviewChanged.
        cameraParameters!!.setPreviewSize(orientationIndex, frameRate)
        cameraParameters!!.previewFrameRate = camcorderProfile!!.videoFrameRate

        val flashMode = cameraState!!.getString(
            "pref_camera_video_flashmode_key",
            getString(R.string.pref_camera_video_flashmode_default)
        )

        val supportedFlash: MutableList<String>? = try {
            cameraParameters!!.supportedFlashModes

        } catch (_: java.lang.Exception) {
            null
        }

        // A flash mode is applied only when the device lists it.
        if (supportedFlash != null && supportedFlash.contains(flashMode)) {
            cameraParameters!!.flashMode = flashMode
        } else if (cameraParameters!!.flashMode == null) {
            getString(R.string.pref_camera_flashmode_no_flash)
        }

        val whiteBalance = cameraState!!.getString(
            "pref_camera_whitebalance_key",
            getString(R.string.pref_camera_whitebalance_default)
        )

        val supportedWhiteBalance: MutableList<String>? =
                cameraParameters!!.supportedWhiteBalance


        // A white balance value is applied only when the device lists it.
        if (supportedWhiteBalance != null && supportedWhiteBalance.contains(whiteBalance)) {
            cameraParameters!!.whiteBalance = whiteBalance
        } else {
            cameraParameters!!.whiteBalance
        }

        // Zoom is reset to 0 for video.
        if (cameraParameters!!.isZoomSupported) cameraParameters!!.setZoom(0)

        try {
            val supportedFocus: MutableList<String>? =  cameraParameters!!.supportedFocusModes


            // Continuous video focus is set only when the device supports it.
            if (supportedFocus != null && supportedFocus.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))

                 cameraParameters!!.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO

        } catch (_: java.lang.Exception) {
        }



        cameraParameters!!.setRecordingHint(true)
        // Stabilization is turned on only when the device reports the string "true" for support.
        if ("true" == cameraParameters!!.get("video-stabilization-supported")) {
            cameraParameters!!.set("video-stabilization", "true")
        }

        var optimalSize: Camera.Size? = null

        val supportedImageSizes = cameraParameters!!.supportedPictureSizes

        // Picture sizes must match this ratio within 0.001. For 1920x1080 (about 1.778), 4000x2250
        // matches and 4000x3000 is skipped.
        val targetRatio = orientationIndex.toDouble() / frameRate

        if (supportedImageSizes != null) {
            for (size in supportedImageSizes) {
                val sizeRatio = size.width.toDouble() / size.height

                if (abs(sizeRatio - targetRatio) > 0.001) continue

                // Among matching sizes, the widest one wins.
                if (optimalSize == null) {
                    optimalSize = size
                } else if (size.width > optimalSize.width) {
                    optimalSize = size
                }
            }
            // If no size matches the ratio, the widest size of any shape is used.
            if (optimalSize == null) {
                for (size in supportedImageSizes) {
                    if (optimalSize == null) optimalSize = size
                    else if (size.width > optimalSize.width) optimalSize = size
                }
            }
        }

        // The picture size is changed only when a size was found and it differs from the current
        // one.
        if (!cameraParameters!!.pictureSize.equals(optimalSize) && optimalSize != null) {
            try {
                cameraParameters!!.setPictureSize(optimalSize.width, optimalSize.height)
            } catch (_: java.lang.Exception) {
            }
        }

        var jpegQuality =
            CameraProfile.getJpegEncodingQualityParameter(cameraId, CameraProfile.QUALITY_HIGH)
        cameraParameters!!.setJpegQuality(jpegQuality)

        try {
            cameraDevice.parameters = cameraParameters
        } catch (_: java.lang.Exception) {
        }
        try {
            // Read back after setting, so the cached copy matches what the device now reports.
            cameraParameters = cameraDevice.getParameters()
        } catch (_: java.lang.Exception) {
        }

    }

    fun getFilterValue(filterName: String): String {
        // filterNames and pendingFilterList are parallel lists, and the first matching name wins.
        var i = 0
        try {
            while (i < filterNames.size) {
                if (filterNames[i] == filterName) {
                    return pendingFilterList[i]
                }
                i++
            }
        } catch (_: Exception) {
        }
        // No match, or a value list that is too short, gives "none".
        return "none"
    }
}
