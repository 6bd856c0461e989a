package com.cylatro.hdcamera

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.media.AudioManager
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.text.TextUtils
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
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.c_2
import androidx.constraintlayout.widget.d_2
import androidx.recyclerview.widget.RecyclerView

import b9.CameraSession

import app.timestamp.AppContext
import com.android.camera.ActivityBase
import com.android.camera.PreviewFrameLayout
import com.android.camera.ShutterButton
import com.android.camera.ui.IndicatorControlContainer
import com.cylatro.hdcamera.otherModule.camera.CameraFocusView
import com.cylatro.hdcamera.util.Si
import com.cylatro.hdcamera.util.StaticUtils
import com.cylatro.hdcamera.util.enums.Modes
import com.martin.ads.omoshiroilib.filter.helper.FilterType
import com.martin.ads.omoshiroilib.glessential.GLRootView

import app.prefs.FilterPrefs

import gl.filter.ModeFilter
import java.util.Observer

import lg.GrainFilterEffect
import mg.ActivityFilter

import app.camera.gl.CameraRenderer
import app.camera.gl.CameraUiTask

import r2.PreferenceWriter

import v5.BitmapLoader
import v5.CameraCallback
import v5.CameraController
import v5.CameraHolder
import v5.CameraOpener
import v5.FrameListener
import v5.MediaState
import app.camera2.AdGate

class CameraActivity : ActivityBase(), View.OnTouchListener,
    ScaleGestureDetector.OnScaleGestureListener, Observer, AudioManager.OnAudioFocusChangeListener,
    SurfaceTexture.OnFrameAvailableListener, FrameListener,
    CameraCallback, SurfaceHolder.Callback, MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener {
    var frameCounter = 0
    lateinit var settings: FilterPrefs

    var isSwitchingCamera: Boolean = false

    var previewWidth = 0
    var previewHeight: Int = 0
    lateinit var rootLayout: ConstraintLayout

    lateinit var cameraContainer: ConstraintLayout

    lateinit var bottomBar: LinearLayout

    lateinit var previewFrame: PreviewFrameLayout


    lateinit var gestureHandler: CameraUiTask

    lateinit var indicatorContainer: IndicatorControlContainer

    var previewTexture: SurfaceTexture? = null

    /**
     * Monitor for the cancel handshake in onCancelButtonClicked.
     */
    val lock = Object()


    var isCapturing: Boolean = false




    lateinit var mainToolBar: LinearLayout
    lateinit var fadeAnimation:Animation
    lateinit var cameraController: CameraController


    lateinit var statusText: TextView


    lateinit var overlayLayout: RelativeLayout
    lateinit var bottomPanel2: LinearLayout
    lateinit var countdownIcon: ImageView
    var sensorOrientation: Int = 0
    lateinit var modeLabel: TextView
    var constraintSet: d_2? =null
    lateinit var closeFilterButton: ImageView
    lateinit var hideHintTask: Runnable
    lateinit var proUpDownLayout:LinearLayout
    lateinit var levelIcon: ImageView
    companion object {

        /**
         * Held in the companion, so these references are shared by every instance and outlive any
         * single activity.
         */
        var cameraController2:CameraSession?=null
        var glRootView:GLRootView?=null


    }


    var pictureWidth = 0
    var pictureHeight = 0








    lateinit var focusHandler: Handler




    var fileDescriptor: ParcelFileDescriptor? = null

    lateinit var photoPreview: ImageView

    lateinit var premiumLayout: ConstraintLayout

    lateinit var shutterButton: ImageView



    lateinit var shutterLayout: LinearLayout



    lateinit var filterBar: LinearLayout




    lateinit var filterIcon: ImageView

    lateinit var hdrIcon: ImageView




    lateinit var gestureDetector: ScaleGestureDetector
    lateinit var brightnessSeekBarLayout:LinearLayout


    lateinit var gridIcon: ImageView
    var horizontalViewAngle = 0f





    var pinchStartDistance: Float = 0f
    var backPressedOnce: Boolean = false






    var cameraId = 0


    lateinit var premiumIcon: ImageView


    lateinit var aspectIcon: ImageView

    var marginLeft = 0

    lateinit var previewFrame2: FrameLayout

    var exposureIndex = 0
    lateinit var shutterButton2:ShutterButton
    var lastTapTime: Long = SystemClock.elapsedRealtime()
    lateinit var flashIcon: ImageView
    var frozen = false
    var cameraOpened2 = false
    var countdownValue = 0
    lateinit var photoModeIcon: ImageView
    lateinit var exposureIcon2: ImageView



    fun updatePreviewDisplay(holder: SurfaceHolder?) {
        try {
            // In intent mode the field surfaceHolder is passed on, not the holder argument. State
            // 1 starts the preview, states 2 and 3 restart it, and any other state only stores the
            // holder and size.
            if (isIntentMode()) {
                val controller = cameraController
                val previewHolder = surfaceHolder
                val width = previewWidth
                val height = previewHeight
                val currentState = controller.state
                controller.surfaceHolder = previewHolder
                controller.previewWidth = width
                controller.previewHeight = height
                if (currentState != 1) {
                    if(currentState == 2 || currentState == 3) {
                        controller.restartPreview(true)
                    }
                } else {
                    controller.startPreview()
                }
            } else {
                ActivityBase.cameraDevice?.setPreviewDisplay(holder)
            }
        } catch (throwable: Throwable) {
            // Any failure while attaching the display releases the camera rather than leaving it
            // half configured.
            releaseCamera()

        }
    }



    var isCapturing2: Boolean = false



    lateinit var filterList: RecyclerView

    lateinit var dividerView:View

    lateinit var effectList: RecyclerView
    lateinit var filterLayout2: LinearLayout
    lateinit var focusView: CameraFocusView
    lateinit var camcorderProfile: CamcorderProfile

    lateinit var filterRecycler: RecyclerView

    var isMuted: Boolean = false
    lateinit var burstIcon: ImageView

    lateinit var bottomRelativeLayout: RelativeLayout


    var skipCaptureOnRelease:Boolean =false

    var videoPath: String? = null



    var isHdrEnabled: Boolean = false

    var autoFocusEnabled = false




    var surfaceHolder: SurfaceHolder? = null
    var isClosing = false
    var flashOverlay: View? = null


    /**
     * Converts a frame count to milliseconds, e.g. 300 frames, adjustedIntervalMs 500 and 30 fps
     * give 300 / 500 / 30 × 1000 = 20 ms. camcorderProfile must be set first. An
     * adjustedIntervalMs of 0 makes the double Infinity, which toLong() turns into Long.MAX_VALUE.
     */
    fun framesToMillis(frames: Long): Long {
        return (((frames.toDouble() / adjustedIntervalMs) / camcorderProfile.videoFrameRate) * 1000).toLong()
    }
    var adjustedIntervalMs = 500
    val cameraErrorHandler = MediaState()
    var cancelRequested: Boolean = false
    var lastFrameTime = 0L

    fun applyAspectRatio(ratio: String) {
        try {
            glRootView?.let { view ->
                constraintSet?.g?.remove(view.id)
                constraintSet = d_2()
                constraintSet?.apply {
                    // Sides: 6 = start, 7 = end, 3 = top, 4 = bottom
                    e(rootLayout)
                    f(view.id, 6, rootLayout.id, 6, 0)
                    f(view.id, 7, rootLayout.id, 7, 0)
                    f(view.id, 3, rootLayout.id, 3, 0)
                    // Only "1:1", "3:4" and "0:0" are handled. Any other string keeps only the
                    // start, end and top links and leaves the icon unchanged.
                    when (ratio) {
                        "1:1" -> {
                            flashIcon.setImageResource(R.drawable.icon_ratio_1_1)
                            i(view.id).e.z = ratio
                            f(view.id, 4, rootLayout.id, 4, 150)
                        }

                        "3:4" -> {
                            flashIcon.setImageResource(R.drawable.icon_ratio_3_4)
                            i(view.id).e.z = ratio
                            if (view.id in g) {
                                (g[view.id] as c_2?)?.let { constraint ->
                                    // Clears the bottom constraint
                                    constraint.e.apply {
                                        o = -1
                                        p = -1
                                        J = 0
                                        Q = Int.MIN_VALUE
                                    }
                                }
                            }
                            // mainToolBar.height is 0 until the toolbar has been laid out, so an
                            // early call gives no top offset.
                            f(view.id, 3, rootLayout.id, 3, mainToolBar.height)
                        }

                        "0:0" -> {
                            flashIcon.setImageResource(R.drawable.ratio_9_16)
                            i(view.id).e.z = ratio
                            f(view.id, 4, rootLayout.id, 4, 0)

                        }
                    }
                    f(focusView.id, 6, view.id, 6, 0)
                    f(focusView.id, 7, view.id, 7, 0)
                    f(focusView.id, 3, view.id, 3, 0)
                    f(focusView.id, 4, view.id, 4, 0)

                    b(rootLayout)
                }
            }
        } catch (_: Exception) {
        }
        // Runs even when the layout block above threw, because those exceptions are swallowed.
        if(ratio == "0:0" || ratio == "1:1")
        {
            if(StaticUtils.currentMode ==Modes.BLURRY.ordinal())
            {
                focusView.post(CameraUiTask(this,20))
            }
        }
        else if(ratio == "3:4")
        {

            if(StaticUtils.currentMode ==Modes.BLURRY.ordinal())
            {
                focusView.post(CameraUiTask(this,21))
            }

        }

    }
    fun resetCaptureUi() {

        if (!isCapturing) shutterButton.setImageResource(R.drawable.png_button_shutter)

        if (!isSwitchingCamera && !skipCaptureOnRelease) {
            // A release within 400 ms of lastFrameTime counts as a quick tap and captures, but
            // only in auto mode and when no second capture is running. The flags are cleared
            // below, so these checks read the values from before this call.
            if (System.currentTimeMillis() - lastFrameTime < 400 && !isCapturing2)


                if(isAutoMode)
                {

                onCapture()
                }
            }

        if (isSwitchingCamera) {

            countdownIcon.visibility = View.GONE

            burstIcon.visibility = View.GONE

            if (!isCapturing) {
                if (!isCapturing2) {

                    filterList.visibility = View.VISIBLE

                }

                previewFrame2.visibility = View.VISIBLE
            }

            hideFilterLayout()

            bottomPanel2.visibility = View.VISIBLE
            modeLabel.visibility = View.GONE
            levelIcon.visibility = View.GONE


        }

        isSwitchingCamera = false
        skipCaptureOnRelease = false
        modeLabel.visibility = View.GONE
        countdownValue = 0
        statusText.text = ""

        try {
            flashOverlay?.let {
                val lp = ViewGroup.MarginLayoutParams(it.layoutParams as ViewGroup.LayoutParams)
                lp.setMargins(marginLeft, frameCounter, 0, 0)
                val rlp = RelativeLayout.LayoutParams(lp)
                // -1 is RelativeLayout.TRUE, so the overlay is centred, with margins taken from
                // marginLeft and frameCounter.
                rlp.addRule(RelativeLayout.CENTER_IN_PARENT, -1)
                it.layoutParams = rlp
            }
        } catch (_: Exception) {
        }
    }

    fun updateTimerIcon() {
        val timerValue = Si.getTimer(this)
        when (timerValue) {
            // Only 0, 3, 5 and 10 have their own icon. Any other value shows the plain timer icon.
            0 -> aspectIcon.setImageResource(R.drawable.icon_timer)
            3 -> aspectIcon.setImageResource(R.drawable.icon_timer_3)
            5 -> aspectIcon.setImageResource(R.drawable.icon_timer_5)
            10 -> aspectIcon.setImageResource(R.drawable.icon_timer_10)
            else -> aspectIcon.setImageResource(R.drawable.icon_timer)
        }
    }
    fun hideSwitchIcons() {
        try {
            photoModeIcon.visibility = View.GONE
            exposureIcon2.visibility = View.GONE

        } catch (_: Exception) {
        }

    }


    fun openCamera() {
        val cameraId = CameraHolder.instance().currentCameraId
        ActivityBase.cameraDevice = CameraOpener.open(this, cameraId)
        val cameraInfo = Camera.CameraInfo()
        try {
            Camera.getCameraInfo(cameraId, cameraInfo)
        } catch (_: Exception) {
        }

        // If getCameraInfo failed, this stays at CameraInfo's default orientation of 0.
        sensorOrientation = cameraInfo.orientation




        try {
            ActivityBase.cameraDevice?.let { currentCamera ->
                val parameters = currentCamera.parameters
                configureCameraParameters(parameters)
                ActivityBase.cameraDevice?.let { camera ->
                    try {
                        // If the camera rejects the parameters, it stays open with its previous
                        // settings and no error is shown.
                        camera.setParameters(parameters)
                    } catch (e: RuntimeException) {
                        return
                    }

                }
            }
        } catch (e: Exception) {
            return
        }
    }



    var oiEnable = false



    fun manageMoreViewClick(view:View){


        when(view.getId()){

            R.id.more_layout_grid_button->{
                AdGate.logCustomEvent(this, "Camera_Top", "Grid_Button")


                Si.setGridOn(this, !Si.isGridOn(this))
                if (Si.isGridOn(this))
                    gridIcon.setImageResource(R.drawable.icon_grid_applied);
                else gridIcon.setImageResource(R.drawable.icon_grid)

                updateHdrBadge()

                if (Si.isGridOn(this))
                    focusView.draw()

                else focusView.invalidate()

            }
            R.id.tool_bar_hdr_button->{
               AdGate.logCustomEvent(this, "Camera_Top", "HDR_Button")




                // The new state is read back from the stored preference rather than from the
                // field, so the field and the preference cannot drift apart.
                isHdrEnabled = !getConfig().prefs.getBoolean("is_hdr", false)
                PreferenceWriter.putBoolean(getConfig().prefs, "is_hdr", isHdrEnabled)
                if (isHdrEnabled)
                    hdrIcon.setImageResource(R.drawable.icon_hdr_applied)

                else hdrIcon.setImageResource(R.drawable.icon_hdr);

                updateHdrBadge()





            }R.id.more_layout_vignette_button->{

             // Has no effect in PRO mode. It clears any colour filter and flips isMuted, and it
             // always records isReduce as true.
             if(StaticUtils.currentMode != Modes.PRO.ordinal())
            {
                AdGate.logCustomEvent(this, "Camera_Top", "Vignette_Button")

                val controller:CameraSession? = cameraController2
                if (controller != null) {
                    (controller.renderer as CameraRenderer).setFilterType(FilterType.NONE)
                }
                filterLayout2.visibility = View.GONE
                filterIcon.setImageResource(R.drawable.icon_filter)
                isMuted =  !isMuted
                updateHaloState(isMuted)

                    settings.putBoolean("isReduce",  true)
                    updateCenterViewIcon()

                updateHdrBadge()

            }


                    }
            R.id.more_layout_reduce_button->{
                AdGate.logCustomEvent(this, "Camera_Top", "Reduce_Button")



                // When isReduce is on, this turns the halo off and inserts ActivityFilter at index
                // 0. Otherwise it inserts ModeFilter at 0 and GrainFilterEffect at 2. The flag is
                // flipped either way.
                if(settings.getBoolean("isReduce"))
                {
                    isMuted =  false
                    updateHaloState(false)
                    val controller:CameraSession? = cameraController2
                    if (controller != null) {
                        (controller.renderer as CameraRenderer).setFilterType(FilterType.NONE)
                    }
                    filterLayout2.visibility = View.GONE
                    filterIcon.setImageResource(R.drawable.icon_filter)

                    val currentController:CameraSession? = cameraController2
                    if (currentController != null) {
                        (currentController.renderer as CameraRenderer).insertFilter(ActivityFilter(AppContext.context), 0)
                    }
                    settings.putBoolean("isReduce",  false)

                    updateCenterViewIcon()
                }
                else{


                    val controller:CameraSession? = cameraController2
                    if (controller != null) {
                        (controller.renderer as CameraRenderer).insertFilter(ModeFilter(AppContext.context, 1),0)
                        (cameraController2!!.renderer as CameraRenderer).insertFilter(GrainFilterEffect(AppContext.context),2)
                    }
                    settings.putBoolean("isReduce",  true)
                    updateCenterViewIcon()

                }
                // Re-applies the saved filter after the chain has changed. selectedValue is an
                // index into FilterType.values(), so a stored value outside that range throws
                // here.
                if(settings.getBoolean("isFilterApplied") && cameraController2 != null) {


                    val filters: MutableList<FilterType> = ArrayList()
                    for (i in FilterType.values().indices) {
                        filters.add(FilterType.values()[i])
                    }
                    val currentFilter = filters[settings.getInt("selectedValue")]
                    filterIcon.setImageResource(R.drawable.icon_filter_applied)
                    val controller:CameraSession? = cameraController2
                    if(controller!=null){
                        (controller.renderer as CameraRenderer?)?.setFilterType(currentFilter)
                    }

                }
                updateHdrBadge()

            }

        }
    }
    lateinit var holoLayout: RelativeLayout

    fun hideZoomBar()
    {
        if (brightnessSeekBarLayout.visibility == View.VISIBLE) {
            // Slides right by the bar width plus 50 px over 250 ms.
            val slideOut =
                TranslateAnimation(0f, (brightnessSeekBarLayout.width + 50).toFloat(), 0f, 0f)
                    .apply {
                        duration = 250
                    }

            brightnessSeekBarLayout.startAnimation(slideOut)
            brightnessSeekBarLayout.visibility = View.GONE

        }

    }
    fun configureCameraParameters(parameters: Camera.Parameters) {
        try {
            val sizes = parameters.supportedPreviewSizes
            // Three passes with looser arguments each time. The size applied below is whatever
            // pictureWidth and pictureHeight hold after them.
            if (!selectPreviewSize(sizes, true, true) && !selectPreviewSize(sizes, false, true)) {
                selectPreviewSize(sizes, false, false)
            }

            parameters.setPreviewSize(pictureWidth, pictureHeight)

            val fps = parameters.supportedPreviewFpsRange
            // The last fps range in the list is used. An empty list makes the index -1 and throws,
            // and the outer catch then skips the focus, metering and view-angle steps, so
            // horizontalViewAngle and pinchStartDistance keep their old values.
            val maxFps = fps.lastIndex
            parameters.setPreviewFpsRange(fps[maxFps][0], fps[maxFps][1])
            try {
                if (parameters.supportedFocusModes.contains("infinity")) {
                    parameters.focusMode = "infinity"
                }
            } catch (_: Exception)
            {}
            try {
                // Only supported when the camera reports at least one metering area.
                StaticUtils.meteringAreaSupported = parameters.maxNumMeteringAreas > 0
            } catch (_: Exception)
            {}
            parameters.setRecordingHint(false)
            horizontalViewAngle = parameters.horizontalViewAngle
            pinchStartDistance = parameters.verticalViewAngle
        } catch (_: Exception) {
        }
    }




    var isAutoMode: Boolean = true

    fun hidePhotoConfirmPanel() {
        filterBar.visibility = View.GONE
        findViewById<View>(R.id.select_top2).visibility = View.GONE
        findViewById<View>(R.id.select_top3).visibility = View.GONE
        cameraContainer.visibility = View.VISIBLE
    }

    fun loadLastPhotoPreview() {
        val bitmap: Bitmap? = when {
            // A file descriptor takes priority over videoPath. The image is decoded to the preview
            // frame's width.
            fileDescriptor != null -> BitmapLoader.decode(null, fileDescriptor?.fileDescriptor,previewFrame.width)
            videoPath != null -> BitmapLoader.decode(videoPath, null,previewFrame.width)
            else -> null
        }
        bitmap?.let { source ->

            val isFrontCamera = CameraHolder.instance().cameraInfos[cameraId].facing == Camera.CameraInfo.CAMERA_FACING_FRONT
            val adjusted = CameraOpener.rotate(source, -exposureIndex, isFrontCamera)
                photoPreview.setImageBitmap(adjusted)
            photoPreview.visibility = View.VISIBLE
        }
        CameraOpener.hide(shutterButton2)

        CameraOpener.hide(indicatorContainer)
        // These buttons are shown even when no bitmap was decoded.
        intArrayOf(R.id.btn_retake, R.id.btn_done, R.id.btn_play).forEach { id ->
            CameraOpener.show(findViewById(id))
        }
    }

    override fun onAudioFocusChange(focusChange: Int) {

    }

    // ========== Configuration & Lifecycle ==========
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Runs the pause and resume paths one after the other instead of recreating the activity.
        onPause()
        onResume()
    }


    override fun onBackPressed() {
        // If filter preview panel is showing, close it instead of exiting
        if (filterBar.getVisibility() == View.VISIBLE) {
            hidePhotoConfirmPanel()
            return
        }


        if (CameraApplicationApp.instance!=null&&CameraApplicationApp.getAppDetails()!=null&&CameraApplicationApp.getAppDetails().appscreennumber!=null
            &&!TextUtils.isEmpty(CameraApplicationApp.getAppDetails().appscreennumber)) {
            // Only the value "0" keeps the double-press exit. Any other non-empty value falls
            // through to the normal back handling.
            if (CameraApplicationApp.getAppDetails().appscreennumber
                    .equals("0", ignoreCase = true)) {
                if (backPressedOnce) {
                    finishAffinity()
                } else {
                    backPressedOnce = true

                    Toast.makeText(this,
                        "Please click BACK again to exit",
                        Toast.LENGTH_SHORT).show()

                    // The second press must come within 2000 ms. After that the flag resets and
                    // the next press only shows the toast again.
                    Handler(Looper.getMainLooper()).postDelayed({
                        backPressedOnce = false
                    }, 2000)
                }
            } else {
                super.onBackPressed()
            }
        }
     else{
        // Missing or empty app details give the same double-press exit.
        if (backPressedOnce) {

            finishAffinity()
        } else {

            backPressedOnce = true

                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show()

            Handler(Looper.getMainLooper()).postDelayed({

                backPressedOnce = false

            }, 2000)
        }}
    }

    /**
     * Ignored while frozen or before a preview texture exists.
     */
    fun onCancelButtonClicked(view: View) {
        if (frozen || previewTexture == null) return
        // The flag is set before the notify so that the woken thread already sees the cancel
        // request.
        cancelRequested = true
        // notify() must be called while holding lock's monitor, or it throws
        // IllegalMonitorStateException. It wakes only one waiting thread.
        synchronized(lock) {
            lock.notify()
        }
    }



}
