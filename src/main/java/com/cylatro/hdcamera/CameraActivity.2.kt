package com.cylatro.hdcamera

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.media.MediaRecorder
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ScaleGestureDetector
import android.view.SurfaceHolder
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.d_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.camera.CameraController
import app.camera.gl.CameraUiTask
import app.camera2.AdGate
import app.camera2.CameraUiHandler
import app.camera2.CameraWorkerThread
import app.camera2.ReviewTaskListener
import app.camera2.SettingsPanel
import com.airbnb.lottie.LottieAnimationView
import com.android.camera.ActivityBase
import com.android.camera.ShutterButton
import com.android.camera.ui.RotateLayout
import com.cylatro.hdcamera.util.ReviewRatingManager
import com.cylatro.hdcamera.util.StaticUtils
import com.cylatro.hdcamera.util.enums.Modes
import com.cylatro.hdcamera.util.getModes
import com.cylatro.hdcamera.views.colorseekbar.ColorSeekBar
import com.cylatro.hdcamera.views.proseekbar.ProExposureSeekBar
import com.google.android.material.imageview.ShapeableImageView
import com.martin.ads.omoshiroilib.filter.helper.FilterType
import java.io.File
import java.nio.IntBuffer
import java.util.Observer
import javax.microedition.khronos.opengles.GL10
import panorama.CameraCallback
import panorama.FrameListener
import panorama.MediaState
import panorama.MosaicRenderer
import panorama.PanoramaOverlay
import panorama.VideoEncoder
import review.ReviewFactory
import session.CameraSession

open class CameraActivity : ActivityBase(),
    View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener, Observer,
    AudioManager.OnAudioFocusChangeListener,
    SurfaceTexture.OnFrameAvailableListener,
    FrameListener,
    CameraCallback, SurfaceHolder.Callback, MediaRecorder.OnErrorListener,
    MediaRecorder.OnInfoListener {

    /**
     * Returns true only when pressing back was consumed here. It returns false to let default back
     * handling run.
     */
    fun updateShutterVisibility(forceHide: Boolean, overrideVisibility: Boolean) {
        // In this branch the thumbnail is always hidden. The shutter ends up visible only when
        // overrideVisibility is false. The flash button is left as it was.
        if (forceHide) {
            setGone(this.thumbnailImage)
            setGone(this.shutterButton2)
            if (overrideVisibility) {
                setGone(this.shutterButton2)
            } else {
                setVisible(this.shutterButton2)
            }
        } else {
            setVisible(this.thumbnailImage)
            setVisible(this.shutterButton2)
            // The flash button is hidden when overrideVisibility is set or the activity is not
            // frozen. Otherwise its visibility is left unchanged.
            if (overrideVisibility || !this.frozen) {
                setGone(this.flashButton)
            }
        }
    }

    fun resetPanorama(preservePreview: Boolean) {
        panoState = 0
        rotateLayout.setVisibility(View.GONE)
        hidePanoControls()
        leftButton.setVisibility(View.GONE)
        hintView.setVisibility(View.GONE)
        mosaicRenderer!!.sharedBitmap = null
        val camera = ActivityBase.cameraDevice
        // stopPreview is called only when a device exists and a preview is marked as running. Its
        // exceptions are swallowed so the rest of the reset still runs.
        if (camera != null && this.previewState != 0) {
            try {
                camera.stopPreview()
            } catch (ignored: Exception) {
            }
        }
        // Cleared even when stopPreview threw or no device was present, so the next start sees a
        // stopped preview.
        this.previewState = 0
        // Detaches this activity so frames still queued on the texture no longer reach
        // onFrameAvailable.
        previewTexture!!.setOnFrameAvailableListener(null)
        if (!preservePreview && !isFocused) {
            // Show the "preparing preview" overlay while the worker thread runs
            val overlay = orientationListener!!
            overlay.reset()
            overlay.messageView.setResId(R.string.pano_dialog_prepare_preview)
            overlay.overlayLayout.setVisibility(View.VISIBLE)
            overlay.spinnerView.startAnimation(overlay.spinAnimation)
            overlay.spinnerView.setVisibility(View.VISIBLE)
            val initTask = CameraWorkerThread(this, 0)
            // Set before start() so a later call made while isFocused is still true skips starting
            // a second worker. It stays true here even if start() throws.
            this.isFocused = true
            try {
                initTask.start()
            } catch (e: OutOfMemoryError) {
            } catch (e: Exception) {
            }
        }
        resetScreenTimeout()
        // The shutter and thumbnail are shown and the flash button is hidden, because
        // overrideVisibility is true.
        updateShutterVisibility(false, true)
        setVisible(this.filterList)
    }

    /* Summary: handles back press while recording or time-lapse capture is running */
    fun handleBackPress(): Boolean {
        if (StaticUtils.currentMode == Modes.TIME_LAPSE.ordinal && this.isProModeSaved) {
            if (this.isProModeSaved) {
                runOnUiThread(CameraUiTask(this, 28))
            }
            return true
        } else if (this.isCapturing && this.isBusy && StaticUtils.currentMode == Modes.SHORT_VIDEO.ordinal) {
            toggleVideoRecording(true)
            return true
        } else if (!this.isCapturing || StaticUtils.currentMode != Modes.VIDEO.ordinal) {
            return false
        } else {
            toggleVideoRecording(true)
            return true
        }
    }

    fun resetColorSettings() {
        try {
            lastWhiteBalance = "auto"
            lastSceneMode = "auto"
            lastFocusMode = "auto"
            lastExposure = defaultExposure
            try {
                // The exposure is pushed only if the value is present in zoomRatios. With -1 the
                // controller keeps its current exposure.
                var pos: Int = zoomRatios!!.indexOf(lastExposure)
                if (pos != -1) {
                    if (cameraController2 != null) {
                        (cameraController2!!.controller as CameraController).setExposure(pos)
                    }
                }
            } catch (e: Exception) {
            }
            if (cameraController2 != null) {
                val camController: CameraController = cameraController2!!.controller as CameraController
                camController.setFocusMode("auto")
                camController.setSceneMode("auto")
                camController.setWhiteBalance("auto")
                // The color effect is reset only on devices where isVivoDevice() is true, matching
                // applyCameraSettings.
                if (isVivoDevice()) {
                    camController.setColorEffect("none")
                }
            }
        } catch (e: Exception) {
        }
    }

    fun finishRecording() {
        if (this.isProModeSaved) {
            var success = false
            var savedM = false
            try {
                // In intent mode, states 0, 2 and 3 leave success false, so saveVideoToMediaStore
                // never runs on this path. Any other state throws. That is caught below as a
                // RuntimeException, so savedM stays false and the file is deleted.
                if (isIntentMode()) {
                    val encoder = this.videoEncoder!!
                    synchronized(encoder) {
                        when (encoder.state) {
                            0, 2, 3 -> success = false
                            // any other encoder state is not expected here
                            else -> throw NullPointerException()
                        }
                    }
                } else {
                    // The listeners are cleared before stop() so it cannot call back into this
                    // activity. stop() throws a RuntimeException when no valid data was recorded.
                    // That skips savedM and leads to deletion of the partial file.
                    mediaRecorder.setOnErrorListener(null)
                    mediaRecorder.setOnInfoListener(null)
                    mediaRecorder.stop()
                    success = true
                }
                videoPath = mediaFilePath
                savedM = true
            } catch (ignored: RuntimeException) {
            }
            val path = mediaFilePath
            if (!savedM && path != null) {
                File(path).delete()
            }
            // Cleared whether or not saving worked, so a second call does not stop the recorder
            // again.
            this.isProModeSaved = false
            updateRecordingUi(false)
            if (!this.captureRequested) {
                setControlsEnabled(true)
            }
            cameraHandler.removeMessages(4)
            // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON.
            window.addFlags(128)
            // removeMessages(4) above keeps only one pending message 4. It fires 120000 ms (2
            // minutes) from now.
            cameraHandler.sendEmptyMessageDelayed(4, 120000L)

            if (success) {
                saveVideoToMediaStore()
            }
        }
        if (!isIntentMode()) {
            dismissProgress()
        }
        filterList.setVisibility(View.VISIBLE)
        refreshControls()
        scanMediaFile(lastSavedName)
        setVisible(this.thumbnailImage)
    }

    fun applyCameraSettings() {
        try {
            exposureSeekBar2!!.setValues(
                exposure,
                zoomRatios,
                true
            )
            // The exposure is applied as its index in zoomRatios. Values not in the list are shown
            // on the seek bar but not sent to the controller.
            val indexOf: Int = zoomRatios!!.indexOf(exposure)
            if (indexOf != -1) {
                if (cameraController2 != null) {
                    (cameraController2!!.controller as CameraController).setExposure(indexOf)
                }
            }
        } catch (e: Exception) {
        }
        try {
            if (cameraController2 != null) {
                val camController: CameraController = cameraController2!!.controller as CameraController
                // A getVisibility() of 0 is View.VISIBLE. A setting is pushed only while its panel
                // is shown.
                if (isoPanel!!.getVisibility() == 0) {
                    if (isVivoDevice()) {
                        camController.setColorEffect(mapColorEffect(whiteBalanceMode))
                    }
                    camController.setWhiteBalance(whiteBalanceMode)
                }
                if (modeLayout!!.getVisibility() == 0) {
                    camController.setSceneMode(sceneMode)
                }
                if (bottomLayout!!.getVisibility() == 0) {
                    camController.setFocusMode(focusMode)
                }
            }
        } catch (e: Exception) {
        }
    }

    var settingsIcon: ImageView? = null
    var topLayout: LinearLayout? = null
    var timerLayout: LinearLayout? = null
    var modeLayout: LinearLayout? = null
    var colorSeekBar: ColorSeekBar? = null
    var dimOverlay: View? = null
    var bottomLayout: LinearLayout? = null
    var filterIcon: ImageView? = null
    lateinit var preferences: SharedPreferences
    lateinit var filterList: RecyclerView
    var filterLayout: LinearLayout? = null
    var orientationListener: PanoramaOverlay? = null
    var frozen = false
    var infoDialog: Dialog? = null
    var captureRequested: Boolean = false
    var fadeAnimation: Animation? = null
    lateinit var thumbnailImage: ShapeableImageView
    var optionsLayout: LinearLayout? = null
    lateinit var mediaRecorder: MediaRecorder
    var progressDialog: Dialog? = null
    var videoEncoder: VideoEncoder? = null
    var flashButton: ImageView? = null
    lateinit var rotateLayout: RotateLayout
    var leftLayout: LinearLayout? = null
    var loadingAnimation: LottieAnimationView? = null
    var rightLayout: LinearLayout? = null
    var lottieLeftRate: LottieAnimationView? = null
    var centerLayout: LinearLayout? = null
    var previewLayout: RelativeLayout? = null
    lateinit var leftButton: View
    var layoutManager: LinearLayoutManager? = null
    var bottomBar: LinearLayout? = null
    var backgroundHandler: Handler? = null
    lateinit var hintView: View
    lateinit var proUpDownLayout: LinearLayout
    var cameraThreadHandler: CameraUiTask? = null
    var galleryIcon: ImageView? = null
    var uiHandler: Handler? = null
    lateinit var shutterButton2: ShutterButton
    var mediaFilePath: String? = null
    var lastSavedName: String? = null
    var mainHandler: Handler? = null
    var cameraLayout: RelativeLayout? = null
    var delayHandler: Handler? = null
    var videoPath: String? = null
    var cameraHandler2: CameraUiTask? = null
    var primaryPanel: SettingsPanel? = null
    var previewState = 0
    var secondaryPanel: SettingsPanel? = null
    var panoState = 0
    var mosaicRenderer: MosaicRenderer? = null
    var exposureSeekBar2: ProExposureSeekBar? = null
    var constraintSet: d_2? = null
    lateinit var previewTexture: SurfaceTexture
    var isoPanel: LinearLayout? = null
    var isFocused = false
    val cameraErrorHandler = MediaState()
    val cameraHandler: CameraUiHandler = CameraUiHandler(this, 1)
    var backPressedOnce: Boolean = false
    var autoFocusEnabled = false
    var settingsOpened: Boolean? = false
    var isCapturing = false
    var isSwitching = false
    var isTimerRunning = false
    var firstResume = true
    var countdownValue = 0
    var recordingPaused = false
    var isBusy = false
    var countdownActive = false
    var isProModeSaved = false

    companion object {
        var focusMode: String = "auto"
        var lastWhiteBalance: String = "auto"
        var lastSceneMode: String = "auto"
        var lastFocusMode: String = "auto"
        /**
         * exposure and lastExposure start equal to defaultExposure. resetColorSettings restores
         * lastExposure from it. These are companion fields, so they are shared by every
         * CameraActivity instance.
         */
        var defaultExposure: Float = -1.6f
        var exposure: Float = -1.6f
        var lastExposure: Float = -1.6f
        var cameraController2: CameraSession? = null
        var whiteBalanceMode: String = "auto"
        var sceneMode: String = "auto"

        /**
         * Minutes and seconds are always padded to two digits. Hours appear only when nonzero and
         * are padded to at least two. For example, 3_725_450 ms gives totalSeconds 3725, totalMins
         * 62, hours 1, mins 2 and secs 5, so the result is "01:02:05". 65_000 ms gives "01:05".
         */
        fun formatElapsedTime(showTenths: Boolean, elapsedMs: Long): String {
            val totalSeconds: Long = elapsedMs / 1000
            val totalMins: Long = totalSeconds / 60
            val hours: Long = totalMins / 60
            val mins: Long = totalMins - hours * 60
            val secs: Long = totalSeconds - totalMins * 60
            val sb: StringBuilder = StringBuilder()
            if (hours > 0) {
                if (hours < 10) {
                    sb.append('0')
                }
                sb.append(hours).append(':')
            }
            if (mins < 10) {
                sb.append('0')
            }
            sb.append(mins).append(':')
            if (secs < 10) {
                sb.append('0')
            }
            sb.append(secs)
            if (showTenths) {
                sb.append('.')
                // The fraction is the leftover milliseconds divided by 10, so it is two digits
                // from 00 to 99. For example, 3_725_450 ms leaves 450 ms, which gives 45, and the
                // result is "01:02:05.45".
                val remMs: Long = elapsedMs - totalSeconds * 1000
                val tenths: Long = remMs / 10
                if (tenths < 10) {
                    sb.append('0')
                }
                sb.append(tenths)
            }
            return sb.toString()
        }

        fun captureGlBitmap(gl: GL10, width: Int, height: Int): Bitmap? {
            try {
                if ((Build.VERSION.SDK_INT == 29) && ((Build.MANUFACTURER != null) && !TextUtils.isEmpty(
                        Build.MANUFACTURER
                    ) && Build.MANUFACTURER == "Xiaomi")
                ) {
                }
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                return null
            } catch (e: Exception) {
            }

            try {
                // Two full-frame int arrays are allocated. A 1920x1080 frame needs 2_073_600 ints
                // each, so OutOfMemoryError is caught and returns null.
                val size: Int = width * height
                val buf: IntArray = IntArray(size)
                val data: IntArray = IntArray(size)

                val ib: IntBuffer = IntBuffer.wrap(buf)
                ib.position(0)
                // Waits for all queued GL drawing to finish, so the read sees the completed frame.
                gl.glFinish()
                gl.glReadPixels(
                    0,
                    0,
                    width,
                    height,
                    GL10.GL_RGBA,
                    GL10.GL_UNSIGNED_BYTE,
                    ib
                )

                // On a GL error the caller gets an empty bitmap of the requested size, not null.
                if (gl.glGetError() != 0) {
                    return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                }

                // Flip rows vertically and swap red and blue
                var y = 0
                while (y < height) {
                    val row: Int = y * width
                    val opp: Int = (height - y - 1) * width
                    run {
                        var x: Int = 0
                        while (x < width) {
                            val pixel: Int = buf[row + x]

                            // The RGBA bytes, read as an int on a little-endian device, form
                            // 0xAABBGGRR. Swapping the low and high color bytes gives Bitmap's
                            // 0xAARRGGBB. For example, bytes R=11 G=22 B=33 A=44 read as
                            // 0x44332211 and become 0x44112233.
                            data[opp + x] =
                                (0xFF00FF00.toInt() and pixel) or // keep G, A
                                    ((pixel shl 16) and 0xFF0000) or // R to B
                                    ((pixel shr 16) and 0x000000FF) // B to R
                            x++
                        }
                    }
                    y++
                }

                return try {
                    Bitmap.createBitmap(data, width, height, Bitmap.Config.ARGB_8888)
                } catch (e: OutOfMemoryError) {
                    e.printStackTrace()
                    null
                }
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                return null
            } catch (e: Exception) {
                return null
            }
        }


        /**
         * Groups are tested in order and the first match wins. A null or unlisted type returns
         * null.
         */
        fun getFilterCategory(type: FilterType?): String? {
            if (type == FilterType.WHITEN || type == FilterType.SKIN_LIGHT ||
                type == FilterType.BEAUTIFY || type == FilterType.FACE_GLOW ||
                type == FilterType.SMOOTH
            ) {
                return "Beautify"
            }

            if (type == FilterType.NATURE || type == FilterType.SUNSET ||
                type == FilterType.GREENERY || type == FilterType.CORAL_TONE ||
                type == FilterType.BEACH_DAY || type == FilterType.EMERALD ||
                type == FilterType.EVERGREEN || type == FilterType.SUNRISE ||
                type == FilterType.SUNSET2 || type == FilterType.SUNNY ||
                type == FilterType.GREENHOUSE || type == FilterType.MOONLIGHT
            ) {
                return "Nature"
            }

            if (type == FilterType.SWEET || type == FilterType.ROSY ||
                type == FilterType.LOLITA || type == FilterType.PINK ||
                type == FilterType.URBAN || type == FilterType.FAIRY_TALE ||
                type == FilterType.DREAM || type == FilterType.CARTOON ||
                type == FilterType.RISE || type == FilterType.SIERRA ||
                type == FilterType.SKETCH || type == FilterType.CANDY ||
                type == FilterType.TENDER || type == FilterType.WHITE_CAT ||
                type == FilterType.TOY_FILTER || type == FilterType.MX_LOMO_FILTER ||
                type == FilterType.SHIFT_COLOR_FILTER || type == FilterType.MX_PRO_FILTER ||
                type == FilterType.FILL_LIGHT_FILTER || type == FilterType.BLUE_ORANGE ||
                type == FilterType.CHROMATIC || type == FilterType.BASICDEFORM_FILTER ||
                type == FilterType.CROSSHATCH_FILTER || type == FilterType.POLYGONIZATION_FILTER
            ) {
                return "Artistic"
            }

            if (type == FilterType.VINTAGE || type == FilterType.ROCOCO ||
                type == FilterType.WALDEN || type == FilterType.EARLY_BIRD ||
                type == FilterType.HEALTHY || type == FilterType.HEFE ||
                type == FilterType.HUDSON || type == FilterType.N1977 ||
                type == FilterType.NASHVILLE || type == FilterType.VALENCIA2 ||
                type == FilterType.WALDEN2 || type == FilterType.BLACK_WHITE_FILTER ||
                type == FilterType.RETRO || type == FilterType.PRINT ||
                type == FilterType.MEMORY
            ) {
                return "Vintage"
            }

            if (type == FilterType.COOL_TONE || type == FilterType.SHARP ||
                type == FilterType.WARM_GLOW || type == FilterType.BRIGHTNESS_FILTER ||
                type == FilterType.VIGNETTE_FILTER || type == FilterType.MULTIPLY_FILTER ||
                type == FilterType.GRAYSCALE || type == FilterType.INVERT_COLOR ||
                type == FilterType.QUICK_BLUR
            ) {
                return "Color"
            }

            if (type == FilterType.BROOKLYN || type == FilterType.CALM ||
                type == FilterType.CRAYON || type == FilterType.ORIGIN ||
                type == FilterType.VALENCIA || type == FilterType.INKWELL
            ) {
                return "Special"
            }

            if (type == FilterType.CLEAN || type == FilterType.VIVID ||
                type == FilterType.FRESH || type == FilterType.SUTRO ||
                type == FilterType.TOASTER || type == FilterType.XPROII ||
                type == FilterType.MONEY_FILTER
            ) {
                return "Classic"
            }

            return null
        }

        /**
         * A new list is built on each call. Callers may depend on this order.
         */
        fun getModeLabels(): ArrayList<Int> {
            val modeLabels: ArrayList<Int> = ArrayList<Int>()
            modeLabels.add(R.string.blurry)
            modeLabels.add(R.string.pro)
            modeLabels.add(R.string.photo)
            modeLabels.add(R.string.video)
            modeLabels.add(R.string._short)
            modeLabels.add(R.string.panorama)
            modeLabels.add(R.string.time_lapse)
            return modeLabels
        }

        /* Summary: takes a photo and schedules the follow-up UI tasks */
        fun startCaptureDelay(cameraActivity: CameraActivity) {
            try {
                if (cameraController2 != null) {
                    // In PRO mode the panel settings are pushed to the controller before the shot,
                    // so the photo uses them.
                    if (Modes.PRO.ordinal == StaticUtils.currentMode) {
                        cameraActivity.applyCameraSettings()
                        cameraActivity.proUpDownLayout.setVisibility(View.VISIBLE)
                    }
                    try {
                        if (cameraController2 != null) {
                            // Set before takePhoto so it is already true if takePhoto throws. The
                            // exception is swallowed and the delayed tasks below are still
                            // scheduled.
                            cameraActivity.countdownActive = true
                            cameraActivity.countPremiumFilterCapture()
                            (cameraController2!!.controller as CameraController).takePhoto(
                                cameraActivity.dimOverlay,
                                cameraActivity.getConfig().captureOption(),
                                getModes(StaticUtils.currentMode)
                            )
                            cameraActivity.runOnUiThread(
                                CameraUiTask(
                                    cameraActivity,
                                    14
                                )
                            )
                        }
                    } catch (ignored: Exception) {
                    }
                    cameraActivity.scheduleDelay(3000L)
                    // Called before cameraHandler2 and delayHandler are replaced, so repeated
                    // captures do not lose track of a previous task.
                    cameraActivity.cancelSecondaryDelayedTask()
                    cameraActivity.cameraHandler2 = CameraUiTask(cameraActivity, 13)
                    cameraActivity.delayHandler = Handler(Looper.getMainLooper())
                    // Task 13 and task 10 both run on the main looper 3000 ms after the shot,
                    // alongside scheduleDelay and scheduleTimeout with the same delay.
                    cameraActivity.delayHandler!!.postDelayed(
                        cameraActivity.cameraHandler2!!,
                        3000L
                    )
                    cameraActivity.scheduleTimeout(3000L)
                    cameraActivity.cancelUiRunnable()
                    cameraActivity.cameraThreadHandler = CameraUiTask(cameraActivity, 10)
                    cameraActivity.backgroundHandler = Handler(Looper.getMainLooper())
                    cameraActivity.backgroundHandler!!.postDelayed(
                        cameraActivity.cameraThreadHandler!!,
                        3000L
                    )
                }
            } catch (ignored: Exception) {
            }
        }


        /* Summary: hides the loading animation and shows the side animation only in video modes */
        fun hideVideoIndicators(cameraActivity: CameraActivity) {
            // Each animation is handled in its own try, so a failure on one still lets the other
            // update.
            try {
                cameraActivity.loadingAnimation!!.setVisibility(View.GONE)
                cameraActivity.loadingAnimation!!.N = false
                cameraActivity.loadingAnimation!!.J.j()
            } catch (ignored: Exception) {
            }

            try {
                // The side animation loops only in SHORT_VIDEO and VIDEO modes. Any other mode
                // hides and stops it.
                if (StaticUtils.currentMode == Modes.SHORT_VIDEO.ordinal || StaticUtils.currentMode == Modes.VIDEO.ordinal) {
                    cameraActivity.lottieLeftRate!!.setVisibility(View.VISIBLE)
                    cameraActivity.lottieLeftRate!!.e()
                    cameraActivity.lottieLeftRate!!.J.G.setRepeatCount(ValueAnimator.INFINITE)
                } else {
                    cameraActivity.lottieLeftRate!!.setVisibility(View.GONE)
                    cameraActivity.lottieLeftRate!!.N = false
                    cameraActivity.lottieLeftRate!!.J.j()
                }
            } catch (ignored: Exception) {
            }
        }

        /* Summary: shows the looping loading animation and hides the side animation */
        fun showRecordingIndicator(cameraActivity: CameraActivity) {
            try {
                cameraActivity.loadingAnimation!!.setVisibility(View.VISIBLE)
                cameraActivity.loadingAnimation!!.e()
                cameraActivity.loadingAnimation!!.J.G.setRepeatCount(ValueAnimator.INFINITE)
            } catch (ignored: Exception) {
            }
            try {
                cameraActivity.lottieLeftRate!!.setVisibility(View.GONE)
                cameraActivity.lottieLeftRate!!.N = false
                cameraActivity.lottieLeftRate!!.J.j()
            } catch (ignored: Exception) {
            }
        }

        /* Summary: requests app review with fallback flows */
        fun promptForReview(cameraActivity: CameraActivity) {
            try {
                val activityStack = CameraApplicationApp.activityStack
                AdGate.logCustomEvent(cameraActivity, "Camera_Top", "RateButtonPress")
                // The in-app review flow is used only when the gate allows it. If creating or
                // starting the flow throws, or the gate is off, the app's own rating popup is
                // shown instead.
                if (AdGate.shouldShowGoogleRate()) {
                    try {
                        val create = ReviewFactory.create(cameraActivity)
                        create.requestReviewFlow().b(ReviewTaskListener(cameraActivity, create, 1))
                    } catch (ignored: Exception) {
                        ReviewRatingManager.displayReviewPopup(cameraActivity)
                    }
                }else{
                    ReviewRatingManager.displayReviewPopup(cameraActivity)
                }

            } catch (ignored: Exception) {
            }
        }

    }
}
