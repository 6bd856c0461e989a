package com.cylatro.hdcamera

import app.adapter.PickerAdapter
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.media.AudioManager
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.SurfaceHolder
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import cameraapi.CameraCallback
import cameraapi.CameraOpener
import cameraapi.FrameListener
import cameraapi.PictureTakenCallback
import cameraapi.SystemClock
import app.camera2.AdGate
import app.camera2.CameraClickListener
import app.camera2.CameraStartupTask
import app.camera2.CameraUiHandler
import app.camera2.CameraWorkerThread
import app.camera2.ControlClickListener
import app.camera2.ReviewTaskListener
import app.camera2.UpdateCheckerListener
import com.android.camera.ActivityBase
import com.android.camera.CameraDisabledException
import com.android.camera.CameraHardwareException
import com.android.camera.PanoProgressBar
import com.android.camera.ShutterButton
import com.android.camera.ui.IndicatorControlContainer
import com.android.camera.ui.RotateLayout
import com.cylatro.hdcamera.activity.ReviewPictureActivity
import com.cylatro.hdcamera.otherModule.camera.CameraFocusView
import com.cylatro.hdcamera.util.MyTextView
import com.cylatro.hdcamera.util.PreferenceAdvance
import com.cylatro.hdcamera.util.ReviewRatingManager
import com.cylatro.hdcamera.util.StaticUtils
import com.cylatro.hdcamera.util.UpdateCheckerUtil
import com.cylatro.hdcamera.util.enums.Modes
import com.cylatro.hdcamera.views.proseekbar.ProExposureSeekBar
import com.google.android.material.imageview.ShapeableImageView
import com.martin.ads.omoshiroilib.glessential.GLRootView
import app.camera.CameraController
import filter.FilterAdapter
import hint.BindTarget
import java.io.File
import java.util.Objects
import java.util.Observer
import location.AppHelper
import review.ReviewManagerProvider
import session.CameraSession
import tasks.ChainAddTask
import timer.VideoTimer
import travel.ithaka.android.horizontalpickerlib.PickerLayoutManager

open class CameraActivity : ActivityBase(), View.OnTouchListener,
    ScaleGestureDetector.OnScaleGestureListener, Observer,
    AudioManager.OnAudioFocusChangeListener, SurfaceTexture.OnFrameAvailableListener,
    CameraCallback, FrameListener, SurfaceHolder.Callback,
    MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener {
    companion object {
        @JvmField
        var cameraController2: CameraSession? = null

        @JvmField
        var glRootView: GLRootView? = null

        @JvmField
        var overlayImage: ImageView? = null

        @JvmField
        var effectsLayoutManager: Boolean = false

        @JvmField
        var filterLayoutManager: Boolean = false
    }

    var locationProvider: AppHelper? = null
    var bottomPanel: LinearLayout? = null
    var cameraParameters: Camera.Parameters? = null
    var dimOverlay: View? = null // Dimming overlay layer
    var cameraId: Int = 0
    var flashToggleButton: ImageView? = null
    var sharedPreferences: SharedPreferences? = null
    var flashButton2: ImageView? = null
    var focusView: CameraFocusView? = null
    var indicatorControlContainer: IndicatorControlContainer? = null
    var rootLayout: ConstraintLayout? = null
    var gridAdapter: PickerAdapter? = null
    var permissionDialog: Dialog? = null
    var photoPreview: ImageView? = null
    var captureProgressDialog: Dialog? = null
    var analyticsTracker: FilterAdapter? = null
    var fadeInAnimation: Animation? = null
    var topOverlay: RelativeLayout? = null
    var fadeAnimation: Animation? = null
    var thumbnailImage: ShapeableImageView? = null
    var filterIndex: Int = 0
    var recordStartTime: Long = 0
    var shutterButton: ImageView? = null
    var confirmDialog: AlertDialog? = null
    var cameraControlPanel: ImageView? = null
    var panoBarPrimary: PanoProgressBar? = null
    var flashLayout: LinearLayout? = null
    var hintView: View? = null
    var effectsLayout: RelativeLayout? = null
    var leftButton: View? = null
    var filterBar: LinearLayout? = null
    var premiumLayout: ConstraintLayout? = null
    var rightButton: View? = null
    var countdownLabel: TextView? = null
    var shutterButton2: ShutterButton? = null
    var indicatorColor: Int = 0
    var scaleDetector: ScaleGestureDetector? = null
    var bottomOverlay: RelativeLayout? = null
    var handler: Handler? = null
    var videoPath: String? = null
    var closeBeautyButton: ImageView? = null
    var handler2: Handler? = null

    // The review UI after recording a video clip
    var outputUri: Uri? = null
    var countdownDuration: Int = 0
    var panoState: Int = 0
    var camcorderProfile: CamcorderProfile? = null
    var videoTimer: VideoTimer? = null
    var hideHintTask: Runnable? = null
    var controlLayout: LinearLayout? = null
    var noneFilterButton: RelativeLayout? = null
    var exposureSeekBar: ProExposureSeekBar? = null
    var constraintSet: ConstraintSet? = null
    var countdownLayout: LinearLayout? = null
    var modeLabel: TextView? = null
    var mediaContentResolver: ContentResolver? = null
    val clickListener: CameraWorkerThread = CameraWorkerThread(this, 3)
    val uiHandler: Handler = Handler()
    val lock: Any = Any()
    val cameraHandler: CameraUiHandler = CameraUiHandler(this, 1)
    var barVisible: Boolean = true
    var isCapturing: Boolean = false
    var autoHideEnabled: Boolean = true
    var isAutoFocusing: Boolean = false
    var cameraOpened: Boolean = false
    var skipReview: Boolean = false
    var autoMode: Boolean = true
    var isCapturing2: Boolean = false
    var proMode: Boolean = false
    var countdownVisible: Boolean = false
    var isAutoMode: Boolean = true
    var capturing: Boolean = false
    var isProModeSaved: Boolean = false
    var exposureValue: Int = 0

    public final override fun onResume() {
        super.onResume()

        //resetting the flags
        effectsLayoutManager = false
        PickerLayoutManager.K = true
        countdownVisible = false

        if (this.hasRequiredPermissions()) {
            setupViews()
        }

        // Panorama and time-lapse skip all view and layout setup and only resume the existing
        // session. Their startup is driven from onStart and touch handling instead.
        if (StaticUtils.currentMode != Modes.PANORAMA.ordinal && StaticUtils.currentMode != Modes.TIME_LAPSE.ordinal) {
            if (this.hasRequiredPermissions()) {
                //loading the animations
                fadeInAnimation = AnimationUtils.loadAnimation(
                    this, R.anim.animation_flip_to_middle
                )
                fadeAnimation = AnimationUtils.loadAnimation(
                    this, R.anim.animation_grow_from_middle
                )

                setupCameraViews()

                try {
                    updateRatioLayout()

                    if (cameraController2 != null) {
                        CameraController.applyContinuousFocus()
                    }
                } catch (ex: Exception) {
                }
                // A visible filter bar is treated as a leftover confirm panel and is closed on
                // return to the screen.
                if (filterBar!!.visibility == View.VISIBLE) {
                    hidePhotoConfirmPanel()
                }
                updateHdrBadge()

                // The bottom overlay is visible only when the floating camera button is enabled
                // and the mode is PIC, PRO or BLURRY. In every other case it is hidden.
                if (config.isFloatingCameraButton()) {
                    if (!(StaticUtils.currentMode == Modes.PIC.ordinal || StaticUtils.currentMode == Modes.PRO.ordinal || StaticUtils.currentMode == Modes.BLURRY.ordinal)) {
                        bottomOverlay!!.visibility = View.GONE
                    } else {
                        bottomOverlay!!.visibility = View.VISIBLE
                        bottomOverlay!!.bringToFront()
                    }
                } else {
                    bottomOverlay!!.visibility = View.GONE
                }

                if (StaticUtils.currentMode == Modes.BLURRY.ordinal) {
                    applyRatioFromPrefs()
                }
                //create a constraint set for the camera display and overlay image
                constraintSet = ConstraintSet()

                //cloning the view
                constraintSet!!.e(rootLayout)

                //adjusting the camera display dimensions
                if (glRootView != null) {
                    // dimOverlay, flashToggleButton and overlayImage are each pinned to all four
                    // edges of glRootView with zero margin, so they take its exact bounds. When
                    // glRootView is null, no edges are added before the set is applied.
                    constraintSet!!.connect(
                        dimOverlay!!.id,
                        ConstraintSet.START,
                        glRootView!!.id,
                        ConstraintSet.START,
                        0
                    )
                    constraintSet!!.connect(
                        dimOverlay!!.id,
                        ConstraintSet.END,
                        glRootView!!.id,
                        ConstraintSet.END,
                        0
                    )
                    constraintSet!!.connect(
                        dimOverlay!!.id, ConstraintSet.TOP, glRootView!!.id, ConstraintSet.TOP, 0
                    )
                    constraintSet!!.connect(
                        dimOverlay!!.id,
                        ConstraintSet.BOTTOM,
                        glRootView!!.id,
                        ConstraintSet.BOTTOM,
                        0
                    )

                    constraintSet!!.connect(
                        flashToggleButton!!.id,
                        ConstraintSet.START,
                        glRootView!!.id,
                        ConstraintSet.START,
                        0
                    )
                    constraintSet!!.connect(
                        flashToggleButton!!.id,
                        ConstraintSet.END,
                        glRootView!!.id,
                        ConstraintSet.END,
                        0
                    )
                    constraintSet!!.connect(
                        flashToggleButton!!.id,
                        ConstraintSet.TOP,
                        glRootView!!.id,
                        ConstraintSet.TOP,
                        0
                    )
                    constraintSet!!.connect(
                        flashToggleButton!!.id,
                        ConstraintSet.BOTTOM,
                        glRootView!!.id,
                        ConstraintSet.BOTTOM,
                        0
                    )

                    constraintSet!!.connect(
                        overlayImage!!.id,
                        ConstraintSet.START,
                        glRootView!!.id,
                        ConstraintSet.START,
                        0
                    )
                    constraintSet!!.connect(
                        overlayImage!!.id,
                        ConstraintSet.END,
                        glRootView!!.id,
                        ConstraintSet.END,
                        0
                    )
                    constraintSet!!.connect(
                        overlayImage!!.id, ConstraintSet.TOP, glRootView!!.id, ConstraintSet.TOP, 0
                    )
                    constraintSet!!.connect(
                        overlayImage!!.id,
                        ConstraintSet.BOTTOM,
                        glRootView!!.id,
                        ConstraintSet.BOTTOM,
                        0
                    )
                }

                //applying the constraint set to the respective layout
                constraintSet!!.b(rootLayout)

                //adding the display filter adapter for video filter
                if (barVisible || Build.VERSION.SDK_INT <= 29) {
                    initFilterList()
                    try {
                        gridAdapter!!.notifyDataSetChanged()
                    } catch (exception: Exception) {
                    }
                    barVisible = false
                }

                // set the shutter button image depending on the video mode or not
                if ((StaticUtils.currentMode != Modes.VIDEO.ordinal) && (StaticUtils.currentMode != Modes.SHORT_VIDEO.ordinal)) {
                    shutterButton!!.setImageResource(R.drawable.png_button_shutter)
                } else {
                    shutterButton!!.setImageResource(R.drawable.png_button_shutter_video)
                }

                //cancelling the hint
                hideHintTask?.let { uiHandler.removeCallbacks(it) }

                //showing the gl root view
                try {
                    glRootView?.setAlpha(1f)

                    glRootView?.setVisibility(View.VISIBLE)
                } catch (ex: Exception) {
                }

                // start the capture on separate thread
                try {
                    if (cameraController2 != null) {
                        // The no-argument Handler binds to the calling thread's looper, which is
                        // the main thread in onResume. Startup task 1 runs 1000 ms later and only
                        // if a session exists now.
                        Handler().postDelayed(CameraStartupTask(this, 1), 1000)
                    }
                } catch (e: Exception) {
                }
            }
        } else {
            //resume the camera capture
            try {
                val session = cameraController2
                if (session != null) {
                    session.onResume()
                }
            } catch (e: Exception) {
            }
        }

        //cancelling the progressDialog.
        try {
            // A null dialog throws NullPointerException here, and the empty catch absorbs it.
            captureProgressDialog!!.dismiss()
        } catch (e: Exception) {
        }

        //checking again for an app update while the update dialog is showing
        try {
            val dialogUpdateNow = UpdateCheckerUtil.dialogUpdateNow
            // Update info is re-queried only while the update dialog is already showing. Failures
            // are ignored.
            if (dialogUpdateNow != null && dialogUpdateNow.isShowing) {
                val appUpdateManager = UpdateCheckerUtil.appUpdateManager
                if (appUpdateManager != null) {
                    val updateInfoTask = appUpdateManager.appUpdateInfo
                    updateInfoTask.addOnSuccessListener(UpdateCheckerListener(this))
                    updateInfoTask.addOnFailureListener { }
                }
            }
        } catch (e: Exception) {
        }

        //Show dialog rate after several minutes have passed
        try {
            val settings = Objects.requireNonNull(this.config)
            if (settings.prefs.getBoolean("first_time", false)) {
                val activities = CameraApplicationApp.activityStack
                // AdGate decides between the in-app review flow and the app's own popup. The popup
                // is further limited by the one-hour check.
                if (AdGate.shouldShowGoogleRate()) {
                    try {
                        val reviewManager = ReviewManagerProvider.create(this)
                        reviewManager.requestReviewFlow()
                            .addOnCompleteListener(ReviewTaskListener(this, reviewManager, 0))
                    } catch (ex: Exception) {
                    }
                } else {
                    if (!PreferenceAdvance.isonehourcompleteRateDialog(this)) {
                        // This returns from onResume itself, not just from this block, so the
                        // premium banner and the filter adapter refresh below are skipped on this
                        // pass. first_time also stays true, so the same check runs again on the
                        // next resume.
                        return
                    }
                    PreferenceAdvance.pushRateDialogTime(this)
                    ReviewRatingManager.displayReviewPopup(this)
                }
                // This is reached only after the in-app review flow was requested or the own popup
                // was shown, so the rate prompt is offered once per true first_time flag.
                this.config.setFirstTime(false)
            }
        } catch (e: Exception) {
        }

        //check the premium is purchased or not
        try {
            // The premium entry point is hidden once any premium purchase is recorded.
            if (PreferenceAdvance.isHaveAnyPremium(this)) {
                premiumLayout!!.visibility = View.GONE
            } else {
                premiumLayout!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }

        try {
            val filterAdapter = analyticsTracker
            if (filterAdapter != null) {
                filterAdapter.notifyDataSetChanged()
            }
        } catch (e: Exception) {
        }
    }

    open fun onReviewCancelClicked(view: View?) {
        finishRecording()
        finishWithResult(false)
    }

    open fun onReviewDoneClicked(view: View?) {
        finishWithResult(true)
    }

    open fun onReviewPlayClicked(view: View?) {
        val intent = Intent(
            Intent.ACTION_VIEW
        )
        // The MIME type follows the recording container: MPEG_4 maps to video/mp4 and any other
        // format to video/3gpp.
        intent.setDataAndType(
            outputUri,
            if (camcorderProfile!!.fileFormat == MediaRecorder.OutputFormat.MPEG_4) "video/mp4" else "video/3gpp"
        )
        try {
            startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
        }
    }

    open fun onReviewRetakeClicked(view: View?) {
        val path = videoPath
        // The media store row is deleted only together with a known file path. With videoPath
        // null, outputUri is kept.
        if (path != null) {
            File(path).delete()
            videoPath = null
            val uri = outputUri
            if (uri != null) {
                mediaContentResolver!!.delete(uri, null, null)
                outputUri = null
            }
        }
        // Recording time restarts from the retake, so the next clip's duration does not include
        // the discarded one.
        recordStartTime = SystemClock.now()
        restartPreview()
        photoPreview!!.visibility = View.GONE
        shutterButton2!!.isEnabled = true
        setControlsEnabled(true)
        val layouts = intArrayOf(
            R.id.btn_retake, R.id.btn_done, R.id.btn_play
        )
        for (layout in layouts) {
            CameraOpener.hideView(findViewById<View?>(layout))
        }
        CameraOpener.showView(shutterButton2)
        CameraOpener.showView(indicatorControlContainer)
    }

    final override fun onScale(detector: ScaleGestureDetector): Boolean {
        val scaleFactor = detector.scaleFactor
        val session = cameraController2
        if (session != null) {
            val controller2 = session.controller as CameraController?
            if (controller2 != null) {
                // The detector reports the scale change since the previous event, so 1 is
                // subtracted to get a relative step. A pinch factor of 1.05 passes 0.05 and 0.95
                // passes -0.05.
                controller2.setZoom(scaleFactor - 1f, false, false)
                updateZoomLensUi()
            }
        }
        // Returning true tells ScaleGestureDetector the step was used, so the next scaleFactor is
        // measured from here rather than from the gesture start.
        return true
    }

    final override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        // Returning true lets the detector go on to deliver onScale for this gesture.
        return true
    }

    final override fun onScaleEnd(detector: ScaleGestureDetector) {
    }

    public final override fun onStart() {
        super.onStart()
        if (StaticUtils.currentMode == Modes.TIME_LAPSE.ordinal) {
            // Time-lapse startup task 8 is posted 444 ms after onStart on the main looper,
            // independent of the permission checks in onResume.
            Handler(Looper.getMainLooper()).postDelayed(CameraStartupTask(this, 8), 444)
        }
    }

    open fun onThumbnailClicked(view: View?) {
    }

    final override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Any touch on the preview closes the filter panel first, including touches that are later
        // refused.
        hideFilterPanel()
        try {
            val camera = ActivityBase.cameraDevice
            // Parameters are read from the device once and then reused. Rotation and location are
            // applied to this cached copy before it is written back.
            if (camera != null && cameraParameters == null) {
                cameraParameters = camera.parameters
            }
        } catch (e: Exception) {
        }
        if (StaticUtils.currentMode == Modes.TIME_LAPSE.ordinal) {
            // In intent mode the tap is refused. The hint is shown for 5000 ms and the event is
            // left unconsumed.
            if (isProModeSaved && isIntentMode()) {
                val target = BindTarget(
                    this, R.string.disable_video_snapshot_hint, exposureValue
                )
                (target.layout as RotateLayout).visibility = View.VISIBLE
                (target.handler as Handler).postDelayed(target.hideTask as Runnable, 5000)
                return false
            }
            // The time-lapse capture starts only when no autofocus or capture is running, the
            // pro-mode flag is saved and the activity was not launched for a result. Setting
            // capturing to true at the end blocks further taps from re-entering here until
            // something clears it.
            if (!isAutoFocusing && !capturing && isProModeSaved && !isIntentMode()) {
                CameraOpener.applyRotation(
                    cameraParameters, cameraId, exposureValue
                )
                val location = locationProvider!!.getCurrentLocation()
                CameraOpener.applyLocation(cameraParameters, location)

                val camera = ActivityBase.cameraDevice
                if (camera != null) {
                    val parameters = cameraParameters
                    if (parameters != null) {
                        try {
                            camera.parameters = parameters
                        } catch (e: Exception) {
                        }
                    }

                    try {
                        ActivityBase.cameraDevice.takePicture(
                            null,
                            null,
                            null,
                            PictureTakenCallback(this, 2)
                        )
                    } catch (ex: RuntimeException) {
                    } catch (e: Exception) {
                    }
                } else {
                    //opening the camera again
                    try {
                        try {
                            ActivityBase.cameraDevice = CameraOpener.openCamera(this, cameraId)
                        } catch (ex: CameraHardwareException) {
                        } catch (ex: CameraDisabledException) {
                        }
                    } catch (e: Exception) {
                    }
                }

                toggleVideoRecording(true)

                capturing = true
                return true
            }
            // Time-lapse taps that do not start a capture return false, so focus and zoom handling
            // below never run in that mode.
            return false
        }
        if (event.pointerCount == 1) {
            // The focus view receives every single-pointer event, but the panel, focus and HDR
            // updates below happen only on ACTION_UP.
            focusView!!.onTouchUp(event)

            if (event.action == MotionEvent.ACTION_UP) {
                showQuickBar()

                //hiding the photo confirmation panel
                hidePhotoConfirmPanel()

                //hide bottom panel
                hideBottomPanel()

                //focus the camera
                try {
                    val session = cameraController2
                    if (session != null) {
                        (session.controller as CameraController).focusOnTouch(event)
                    }
                } catch (ex: Exception) {
                }

                //show the control layout
                if (StaticUtils.currentMode == Modes.PRO.ordinal && !isCapturing2) {
                    controlLayout!!.visibility = View.VISIBLE
                }

                updateHdrBadge()
            }
        } else if (event.pointerCount == 2) {
            // event.action is compared unmasked. ACTION_POINTER_UP matches the first pointer
            // lifting and ACTION_POINTER_2_UP matches the second, so either finger leaving hides
            // the label.
            if (event.action == MotionEvent.ACTION_POINTER_UP || event.action == MotionEvent.ACTION_POINTER_2_UP) {
                modeLabel!!.visibility = View.GONE
            }

            //handling zoom in and out functionality
            try {
                // The scale detector is fed only while exactly two pointers are down. Three-finger
                // events reach neither zoom nor focus.
                val detector = scaleDetector
                if (detector != null) {
                    detector.onTouchEvent(event)
                }
            } catch (e: Exception) {
            }
        }
        return true
    }

    public final override fun onUserInteraction() {
        super.onUserInteraction()

        //check the current active mode
        if (StaticUtils.currentMode == Modes.PANORAMA.ordinal) {
            // In panorama the timeout is not reset while panoState is 1.
            if (panoState != 1) {
                resetScreenTimeout()
            }
        } else if ((StaticUtils.currentMode == Modes.TIME_LAPSE.ordinal) && !isProModeSaved) {
            //keep the screen on and restart the timeout
            cameraHandler.removeMessages(4)
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            cameraHandler.sendEmptyMessageDelayed(4, 120000L)
        }
    }

    /**
     * a util to hide the panorama controls
     */
    fun hidePanoControls() {
        countdownLabel!!.visibility = View.GONE
        hintView!!.visibility = View.GONE
        panoBarPrimary!!.setIndicatorColor(indicatorColor)
        // Both side buttons are disabled along with hiding the labels, so they cannot be pressed
        // while the controls are hidden.
        leftButton!!.isEnabled = false
        rightButton!!.isEnabled = false
    }

    /**
     * this util will control the alert dialog, to re-prompt the permission is
     * needed
     */
    fun showPermissionDialog() {
        try {
            val dialog = confirmDialog
            // Any earlier confirm dialog is dismissed first, so repeated calls leave only one on
            // screen.
            if (dialog != null && dialog.isShowing) {
                confirmDialog!!.dismiss()
            }
        } catch (ex: Exception) {
        }

        //creating a new alert dialog
        val builder = AlertDialog.Builder(
            this@CameraActivity
        )

        //setting the view of the dialog
        val v = layoutInflater.inflate(R.layout.dialog_permission_new, null)

        //getting the reference of the views
        val title = v.findViewById<MyTextView>(R.id.txtTitle)
        val desc = v.findViewById<MyTextView>(R.id.txtDesc)
        val grant = v.findViewById<MyTextView>(R.id.txtPositive)
        val cancel = v.findViewById<MyTextView>(R.id.txtNegative)

        //setting the text of the dialog
        title.setResId(R.string.permission_needed)
        desc.setResId(R.string.please_allow_necessary_permission_to_continue)
        grant.setResId(R.string.allow)
        cancel.setResId(R.string.exit)

        //setting the view of the dialog
        builder.setView(v)

        //creating the alert dialog object
        confirmDialog = builder.create()

        //removing the window background
        confirmDialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // Not cancelable, so back or an outside tap cannot close it. The user must pick allow or
        // exit.
        confirmDialog!!.setCancelable(false)

        //click listeners of the dialog
        grant.setOnClickListener(CameraClickListener(this, 5))

        cancel.setOnClickListener(CameraClickListener(this, 6))

        //showing the alert to the user
        if (!isFinishing) {
            confirmDialog!!.show()
        }
    }

    fun hideBottomPanel() {
        //hide the panel
        setGone(bottomPanel)
        // The control panel icon rotation is reset to 0 when the panel closes.
        cameraControlPanel!!.rotation = 0f
        updateHdrBadge()
    }

    fun showPermissionRequest() {
        try {
            val dialog = permissionDialog
            // An already showing request dialog is kept as is, so repeated calls do not stack
            // dialogs.
            if (dialog != null && dialog.isShowing) return
        } catch (ex: Exception) {
        }

        try {
            //creating the dialog and setting the views
            permissionDialog = Dialog(this@CameraActivity)

            // Unlike the confirm dialog, this one can be dismissed with back or an outside tap.
            permissionDialog!!.setCancelable(true)
            permissionDialog!!.window!!.setBackgroundDrawableResource(
                android.R.color.transparent
            )

            //inflate the layout using the activity as the reference
            val inflater = LayoutInflater.from(this)
            val layout = inflater.inflate(R.layout.dialog_permission, null)

            //getting the reference of the views
            val grant = layout.findViewById<TextView>(R.id.permission_dialog_grant)
            val cancel = layout.findViewById<TextView>(R.id.permission_dialog_cancel)

            permissionDialog!!.setContentView(layout)

            //handling the click listeners of the views
            grant.setOnClickListener(ControlClickListener(this, 8))

            cancel.setOnClickListener(ControlClickListener(this, 9))

            //showing the dialog
            permissionDialog!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onPictureSaved(fullPath: String) {
        // Setting this flag is the first step after a save, before scanning and the UI task.
        filterLayoutManager = true
        scanMediaFile(fullPath)
        runOnUiThread(
            ChainAddTask(
                this, 26, fullPath
            )
        )
        // The review screen opens only when review is enabled in settings and neither isCapturing
        // nor skipReview is set.
        if (config.isReviewPicture() && !isCapturing && !skipReview) {
            val reviewIntent = Intent(
                this, ReviewPictureActivity::class.java
            )
            reviewIntent.putExtra("pathImage", fullPath)
            startActivity(reviewIntent)
            countdownVisible = false
        }
        isAutoMode = true
        // These calls only request finalization and collection. The runtime may ignore them.
        System.runFinalization()
        Runtime.getRuntime().gc()
        System.gc()
    }
}
