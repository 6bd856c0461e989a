package com.cylatro.hdcamera

import android.app.UiModeManager
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.hardware.SensorManager
import android.media.AudioManager
import android.media.MediaActionSound
import android.media.MediaRecorder
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.view.ScaleGestureDetector
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.airbnb.lottie.LottieAnimationView
import com.android.camera.ActivityBase
import com.android.camera.MosaicRendererSurfaceView
import com.android.camera.PanoProgressBar
import com.android.camera.ShutterButton
import com.android.camera.ui.RotateLayout
import com.cylatro.hdcamera.otherModule.verticalseekbar.VerticalSeekBar
import com.cylatro.hdcamera.util.MyTextView
import com.cylatro.hdcamera.util.PreferenceAdvance
import com.cylatro.hdcamera.util.Si
import com.cylatro.hdcamera.util.SnapHelperOneByOne
import com.cylatro.hdcamera.util.StaticUtils
import com.cylatro.hdcamera.util.UpdateCheckerUtil
import com.cylatro.hdcamera.util.enums.Modes
import com.cylatro.hdcamera.util.enums.Pro
import com.cylatro.hdcamera.views.colorseekbar.ColorSeekBar
import com.cylatro.hdcamera.views.proseekbar.ProExposureSeekBar
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.martin.ads.omoshiroilib.util.NormalService
import travel.ithaka.android.horizontalpickerlib.PickerLayoutManager

import app.timestamp.AppContext
import app.camera2.ActivityHolder
import app.camera2.AdGate
import app.camera2.BackgroundColorListener
import app.camera2.CameraClickListener
import app.camera2.CameraOrientationListener
import app.camera2.CameraUiHandler
import app.camera2.ControlClickListener
import display.WindowSetup
import pano.CameraCallback
import pano.CameraOpener
import pano.FrameListener
import pano.ModeSwitcher
import app.adapter.PickerAdapter
import pickertasks.PickerTask
import app.prefs.FilterPrefs
import camera.settings.OrientationListener
import touch.RecyclerTouchListener
import app.camera.gl.CameraUiTask
import zoom.ZoomState

import java.util.Observer

/**
 * Main camera screen for photo, video, pro and panorama modes. It implements many listener
 * interfaces so it can be passed directly as the callback, for example to the shutter button, the
 * mosaic renderer and the orientation listener.
 */
open class CameraActivity :
    ActivityBase(), View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener, Observer,
    AudioManager.OnAudioFocusChangeListener, SurfaceTexture.OnFrameAvailableListener, FrameListener,
    CameraCallback, SurfaceHolder.Callback, MediaRecorder.OnErrorListener,
    MediaRecorder.OnInfoListener {
    lateinit var videoCaptureButton: ImageView
    lateinit var mainToolBar: LinearLayout
    lateinit var exposureLayout: LinearLayout
    lateinit var moreLayoutPanel: LinearLayout
    lateinit var proScreenModePanel: LinearLayout
    /**
     * Allocated in onCreate with 16 entries. Reading it before onCreate throws.
     */
    lateinit var previewMatrixValues: FloatArray
    lateinit var colorSeekBar: ColorSeekBar
    lateinit var proFocusPanel: LinearLayout
    lateinit var filterIcon: ImageView
    lateinit var proResetPanel: LinearLayout
    lateinit var permisPrefs: SharedPreferences
    lateinit var proWhiteBalanceImage: ImageView
    lateinit var modeSwitcher: CameraOrientationListener
    lateinit var closeBeautyButton: ImageView
    lateinit var proExposureImage: ImageView
    lateinit var filterList: RecyclerView
    lateinit var verticalSeekBar: VerticalSeekBar
    lateinit var proSceneImage: ImageView
    lateinit var statusText: TextView
    lateinit var focusIcon: ImageView
    lateinit var hdrIcon: ImageView
    lateinit var topToolsMain: LinearLayout
    lateinit var reduceImage: ImageView
    lateinit var proResetImage: ImageView
    lateinit var topToolsPano: LinearLayout
    lateinit var wbModeText: TextView
    lateinit var orientationListener: ModeSwitcher
    lateinit var exposureLabel: TextView
    lateinit var shutterSound: MediaActionSound
    lateinit var mainRelativeLayout: RelativeLayout
    lateinit var isoModeText: TextView
    lateinit var proFocusText: TextView
    lateinit var firstButton: TextView
    lateinit var proResetText: TextView
    lateinit var secondButton: TextView
    lateinit var settings: FilterPrefs
    lateinit var zoomPlusButton: ImageView
    lateinit var proWhiteBalanceSelectView: View
    lateinit var thirdButton: TextView
    lateinit var permissionPrefs: SharedPreferences
    lateinit var zoomMinusButton: ImageView
    lateinit var proExposureSelectView: View
    lateinit var fourthButton: TextView
    lateinit var shutterButtonLayout: RelativeLayout
    lateinit var proSceneSelectView: View
    lateinit var selectTop2: ImageView
    lateinit var rootLayout: ConstraintLayout
    /**
     * Nullable because adapter construction in onCreate may fail. It then stays null and the
     * filter list runs without an adapter.
     */
    var adapter: PickerAdapter? = null
    lateinit var proFocusSelectView: View
    lateinit var selectTop3: ImageView
    lateinit var bottomRelativeLayout: RelativeLayout
    lateinit var selectTopMore: ImageView
    lateinit var timerButton: ImageView
    lateinit var zoomLensImage: ImageView
    lateinit var noneFilterButton: RelativeLayout
    lateinit var timerTopLayout: LinearLayout
    lateinit var noneFilterBackground: View
    lateinit var panoLayout: View
    lateinit var zoomLensLayout: LinearLayout
    lateinit var thumbnailImage: ShapeableImageView
    lateinit var filterNameText: MyTextView
    lateinit var timeLapseLayout: View
    lateinit var zoomControlsLayout: LinearLayout
    lateinit var flipButton: LinearLayout
    lateinit var panoCaptureLayout: LinearLayout
    lateinit var zoom1xText: TextView
    lateinit var switchCameraButton: LinearLayout
    lateinit var videoTimerLayout: LinearLayout
    lateinit var indicatorLayout: View
    lateinit var zoom2xText: TextView
    lateinit var originalLayout: LinearLayout
    lateinit var shutterDashedBar: ImageView
    lateinit var panoReviewLayout: View
    lateinit var zoom3xText: TextView
    lateinit var shutterButton: ImageView
    lateinit var panoSavingProgressBarLayout: View
    lateinit var ratioButton: ImageView
    lateinit var originalButton: ImageView
    lateinit var panoSavingCancelButton: ImageView
    lateinit var flashButton: ImageView
    lateinit var panoReviewArea: ImageView
    lateinit var settingButton: ImageView
    lateinit var videoTimerText: TextView
    lateinit var rotateLayout: RotateLayout
    lateinit var moreButton: ImageView
    lateinit var countDownTimerText: TextView
    lateinit var panoBarPrimary: PanoProgressBar
    lateinit var filterButton: LinearLayout
    lateinit var cameraControlPanel: LinearLayout
    lateinit var panoBarSecondary: PanoProgressBar
    lateinit var lottieRate: LottieAnimationView
    lateinit var beautyPanel: LinearLayout
    lateinit var panoSpeedIndicationBackgroundView: View
    lateinit var lottieLeftRate: LottieAnimationView
    lateinit var filterControlLayout: LinearLayout
    lateinit var flashMainButton: RelativeLayout
    lateinit var leftIndicator: View
    lateinit var toolBarLayout: LinearLayout
    lateinit var premiumLayout: ConstraintLayout
    lateinit var rightIndicator: View
    lateinit var toolBarOptionLayout: ConstraintLayout
    lateinit var proUpDownLayout: LinearLayout
    lateinit var mosaicView: MosaicRendererSurfaceView
    lateinit var filterRecycler: RecyclerView
    lateinit var proUpDownIcon: ImageView
    lateinit var panoTooFastText: TextView
    lateinit var filterCategoryList: RecyclerView
    lateinit var shutterCamera: ShutterButton
    lateinit var closeFilterButton: ImageView
    var indicatorColor: Int = 0
    var panoFastIndicationColor: Int = 0
    lateinit var floatingLayout: RelativeLayout
    var handler: Handler? = null
    lateinit var floatingShutter: ImageView
    /**
     * Reset to 0 in onCreate before the panorama views are wired.
     */
    var panoState: Int = 0
    lateinit var proKnobList: RecyclerView
    lateinit var sensorManager: SensorManager
    lateinit var proControlPanel: LinearLayout
    lateinit var ratioLayoutInner: RelativeLayout
    /**
     * Null until onCreate creates it.
     */
    var panoWakeLock: PowerManager.WakeLock? = null
    lateinit var proMainLayout: LinearLayout
    lateinit var matrix: Matrix
    lateinit var proExposureSeekBar: ProExposureSeekBar
    lateinit var gridIcon: ImageView
    lateinit var brightnessSeekBarLayout: LinearLayout
    lateinit var vignetteIcon: ImageView
    lateinit var actionListener: CameraUiHandler
    lateinit var filterControlFrame: FrameLayout
    lateinit var hdrButton: LinearLayout
    lateinit var zoomTextView: TextView
    lateinit var shutterPanel: LinearLayout
    lateinit var proWhiteBalancePanel: LinearLayout

    /**
     * Monitor object shared with other code. As a val it is never replaced, so every holder locks
     * the same instance.
     */
    @JvmField
    val lock: Any = Any()

    /**
     * Runs once per launch. Statics and prefs are reset first so the UI built below always starts
     * from auto modes, camera 0, zoom 0 and PIC mode. Being final, subclasses can only add to it
     * through other hooks.
     */
    final override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        AppContext.activity = this
        settings = FilterPrefs(this)
        // Camera 0 is written on every create, so the last used camera is not restored across
        // launches.
        settings.saveInt(0, "cameraId")
        settings.saveBoolean("isReduce", true)
        settings.saveBoolean("vignette_image", false)
        // Companion fields outlive this instance for as long as the process lives, so without
        // these resets a recreated activity would inherit the previous session's modes.
        colorEffectMode = "auto"
        colorEffect = "auto"
        whiteBalanceMode = "auto"
        // Exposure is seeded from defaultExposure, and exposureEvDefault copies that result. All
        // three are equal here, -1.6 unless defaultExposure was changed earlier in the process.
        exposure = defaultExposure
        focusMode = "auto"
        focusMode2 = "auto"
        flashMode = "auto"
        exposureEvDefault = exposure
        // Zoom index and fraction both go back to 0 so the zoom text and lens buttons start at the
        // base level.
        ZoomState.zoomIndex = 0
        ZoomState.zoomFraction = 0.0
        currentPro = Pro.WHITE_BALANCE
        WindowSetup.apply(this)
        setNavigationBarTransparent()
        isLaunchPending = false
        // Window features must be requested before setContentView, or the framework throws. Keep
        // these calls above the layout inflation.
        requestWindowFeature(1)
        requestWindowFeature(2)
        window.addFlags(128)
        window.setFlags(1024, 1024)
        // Any failure setting brightness is ignored and setup carries on.
        try {
            window.attributes.screenBrightness = 1.0f
        } catch (e: Exception) {
        }
        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.activity_camera)
        // Current and previous mode are both PIC, so no mode transition is seen on the first
        // switch.
        StaticUtils.currentMode = Modes.PIC.ordinal
        StaticUtils.previousMode = Modes.PIC.ordinal
        proUpDownLayout = findViewById(R.id.llProUpDown)
        proUpDownIcon = findViewById(R.id.ivProUpDown)
        // activeInstance must be set before the overlay image is attached, since attachView
        // receives it.
        activeInstance = this
        permissionPrefs = PreferenceAdvance(this).getPrefs("Permission")
        matrix = Matrix()
        permisPrefs = PreferenceAdvance(this).getPrefs("permispref")
        // Hidden helper image view, attached to the activity
        overlayImage = ImageView(this)
        overlayImage.id = View.generateViewId()
        overlayImage.layoutParams = ViewGroup.LayoutParams(0, 0)
        overlayImage.visibility = 4
        AppContext.attachView(activeInstance, overlayImage)
        overlayImage.scaleType = ImageView.ScaleType.CENTER_CROP
        AppContext.attachView(activeInstance, overlayImage)
        timeLapseLayout = findViewById(R.id.time_lapse_layout)
        mainRelativeLayout = findViewById(R.id.time_lapse_features_layout)
        shutterButton = findViewById(R.id.main_activity_shutter_button)
        rootLayout = findViewById(R.id.layout)
        bottomRelativeLayout = findViewById(R.id.rl)
        mainToolBar = findViewById(R.id.main_activity_tool_bar)
        colorSeekBar = findViewById(R.id.sbColor)
        flipButton = findViewById(R.id.main_activity_flip_button)
        switchCameraButton = findViewById(R.id.switch_camera)
        originalButton = findViewById(R.id.main_activity_original_button)
        originalLayout = findViewById(R.id.main_activity_original_layout)
        thumbnailImage = findViewById(R.id.main_activity_images_button)
        beautyPanel = findViewById(R.id.camera_beauty_panel)
        cameraControlPanel = findViewById(R.id.camera_control_panel)
        zoomTextView = findViewById(R.id.zoom_text_view)
        shutterDashedBar = findViewById(R.id.shutter_dashed_bar)
        toolBarLayout = findViewById(R.id.tool_bar_layout)
        reduceImage = findViewById(R.id.more_layout_reduce_image)
        toolBarOptionLayout = findViewById(R.id.tool_bar_option_layout)
        videoTimerText = findViewById(R.id.main_activity_video_timer_text)
        val pager = findViewById<ViewPager>(R.id.camera_beauty_panel_view_pager)
        val tabLayout = findViewById<TabLayout>(R.id.camera_beauty_panel_tab_layout)
        countDownTimerText = findViewById(R.id.main_activity_count_down_timer)
        videoTimerLayout = findViewById(R.id.video_timer_layout)
        val ratioLayout = findViewById<RelativeLayout>(R.id.layoutOfRatio)
        ratioLayoutInner = findViewById(R.id.ratioLayoutInner)
        shutterPanel = findViewById(R.id.camera_shutter_panel)
        filterIcon = findViewById(R.id.filterIcon)
        moreLayoutPanel = findViewById(R.id.more_layout_panel)
        verticalSeekBar = findViewById(R.id.main_brightness_seekbar)
        brightnessSeekBarLayout = findViewById(R.id.main_brightness_seekbar_layout)
        statusText = findViewById(R.id.main_activity_burst_mode_count)
        zoomPlusButton = findViewById(R.id.shutter_zoom_bar_plus)
        zoomMinusButton = findViewById(R.id.shutter_zoom_bar_minus)
        shutterButtonLayout = findViewById(R.id.shutter_button_layout)
        floatingLayout = findViewById(R.id.floating_layout)
        floatingShutter = findViewById(R.id.floating_shutter)
        proControlPanel = findViewById(R.id.camera_pro_control_panel)
        proMainLayout = findViewById(R.id.llProMainLayout)
        proKnobList = findViewById(R.id.pro_panel_knob_seek)
        proExposureSeekBar = findViewById(R.id.pro_exposure_seekbar)
        proExposureSeekBar.activity = this
        proKnobList.layoutManager = LinearLayoutManager(this, 0, false)
        filterControlLayout = findViewById(R.id.camera_control_filter_layout)
        filterRecycler = findViewById(R.id.camera_control_filter_recycler)
        closeFilterButton = findViewById(R.id.btnCloseFilter)
        filterCategoryList = findViewById(R.id.filterCategoryRV)
        filterControlFrame = findViewById(R.id.main_activity_filter_control_layout)
        videoCaptureButton = findViewById(R.id.main_activity_video_capture_button)
        filterList = findViewById(R.id.rv)
        topToolsMain = findViewById(R.id.topTools)
        topToolsPano = findViewById(R.id.topToolsPano)
        closeBeautyButton = findViewById(R.id.closeBeauty)
        // If picker setup throws anywhere outside the inner block, PickerLayoutManager.K is set
        // and the shutters are re-enabled so capture is not left disabled.
        try {
            val mLayoutManager = PickerLayoutManager(this, filterList)
            mLayoutManager.I = true
            mLayoutManager.s0(3)
            mLayoutManager.G = 0.2f
            mLayoutManager.H = 0.2f
            // A failure building the adapter is swallowed and leaves adapter null. The
            // RecyclerView is still configured and then gets a null adapter.
            try {
                val mLayoutManager2 = PickerAdapter.selectedPosition
                val labels = modeLabels()
                val pickerAdapter = PickerAdapter()
                pickerAdapter.handler = Handler()
                pickerAdapter.task = PickerTask(2)
                pickerAdapter.activity = this
                pickerAdapter.items = labels
                pickerAdapter.recyclerView = filterList
                // The picker's selected position is reset to PIC to match StaticUtils.currentMode
                // set above.
                PickerAdapter.selectedPosition = Modes.PIC.ordinal
                adapter = pickerAdapter
            } catch (e2: Exception) {
            }
            val snapHelper = SnapHelperOneByOne()
            snapHelper.attachToRecyclerView(filterList)
            filterList.layoutManager = mLayoutManager
            filterList.adapter = adapter
            filterList.setOnTouchListener(RecyclerTouchListener(3))
            mLayoutManager.J = ActivityHolder(this)
        } catch (e: Exception) {
            PickerLayoutManager.K = true
            try {
                shutterButton.isEnabled = true
                shutterCamera.isEnabled = true
            } catch (e2: Exception) {
            }
        }
        // Task 6 of ControlClickListener is the close-beauty action for this activity.
        closeBeautyButton.setOnClickListener(ControlClickListener(this, 6))
        // The Handler is created on the main thread in onCreate, so this task runs there 2500 ms
        // after creation.
        Handler().postDelayed(CameraUiTask(this, 16), 2500L)
        proWhiteBalancePanel = findViewById(R.id.pro_panel_white_balance)
        exposureLayout = findViewById(R.id.pro_panel_exposure)
        proScreenModePanel = findViewById(R.id.pro_panel_screen_mode)
        proFocusPanel = findViewById(R.id.pro_panel_focus)
        proResetPanel = findViewById(R.id.pro_panel_reset)
        proWhiteBalanceImage = findViewById(R.id.pro_white_balance_image_view)
        proExposureImage = findViewById(R.id.pro_exposure_image_view)
        proSceneImage = findViewById(R.id.pro_sce_image_view)
        focusIcon = findViewById(R.id.pro_focus_image_view)
        proResetImage = findViewById(R.id.pro_reset_image_view)
        wbModeText = findViewById(R.id.pro_white_balance_text)
        exposureLabel = findViewById(R.id.pro_exposure_text)
        isoModeText = findViewById(R.id.pro_sce_text)
        proFocusText = findViewById(R.id.pro_focus_text)
        proResetText = findViewById(R.id.pro_reset_text)
        proWhiteBalanceSelectView = findViewById(R.id.pro_white_balance_select_view)
        proExposureSelectView = findViewById(R.id.pro_exposure_select_view)
        proSceneSelectView = findViewById(R.id.pro_sce_select_view)
        proFocusSelectView = findViewById(R.id.pro_focus_select_view)
        firstButton = findViewById(R.id.first_btn)
        secondButton = findViewById(R.id.second_btn)
        thirdButton = findViewById(R.id.third_btn)
        fourthButton = findViewById(R.id.fourth_btn)
        selectTop2 = findViewById(R.id.select_top2)
        selectTop3 = findViewById(R.id.select_top3)
        selectTopMore = findViewById(R.id.select_topMore)
        hdrIcon = findViewById(R.id.tool_bar_hdr_image)
        timerButton = findViewById(R.id.toolbar_timer_button)
        zoomLensImage = findViewById(R.id.imgZoomLense)
        timerTopLayout = findViewById(R.id.layoutTimerTop)
        zoomLensLayout = findViewById(R.id.layoutZoomLens)
        zoomControlsLayout = findViewById(R.id.layoutZoomControls)
        ratioButton = findViewById(R.id.toolbar_ratio_button)
        flashButton = findViewById(R.id.tool_bar_flash_button)
        settingButton = findViewById(R.id.tool_bar_setting_button)
        moreButton = findViewById(R.id.tool_bar_more_button)
        filterButton = findViewById(R.id.main_activity_filter_button)
        flashMainButton = findViewById(R.id.flashMainBtn)
        noneFilterButton = findViewById(R.id.noneFilterBtn)
        noneFilterBackground = findViewById(R.id.noneFilterYellowBg)
        filterNameText = findViewById(R.id.txtNoneFilter)
        zoom1xText = findViewById(R.id.txtButton1xZoom)
        zoom2xText = findViewById(R.id.txtButton2xZoom)
        zoom3xText = findViewById(R.id.txtButton3xZoom)
        lottieRate = findViewById(R.id.lottieRate)
        lottieLeftRate = findViewById(R.id.lottieLeftRate)
        premiumLayout = findViewById(R.id.premiumLayout)
        premiumLayout.setOnClickListener(CameraClickListener(this, 0))
        applyRatioFromPrefs()
        gridIcon = findViewById(R.id.more_layout_grid_image)
        hdrButton = findViewById(R.id.tool_bar_hdr_button)
        vignetteIcon = findViewById(R.id.more_layout_vignette_image)
        // On SDK 27 and below the grid button is removed from the more panel.
        if (Build.VERSION.SDK_INT <= 27) {
            setGone(findViewById(R.id.more_layout_grid_button))
        }
        if (!hasRequiredPermissions()) {
            showPermissionDialog()
        }
        // HDR is forced off on every launch, and the badge below is refreshed to show that state.
        try {
            config.cameraPrefs.edit().putBoolean("is_hdr", false).apply()
        } catch (e: Exception) {
        }
        updateHdrBadge()
        try {
            // The grid icon mirrors the saved grid setting. A failure reading it leaves the
            // layout's default icon.
            if (Si.isGridOn(this)) {
                gridIcon.setImageResource(R.drawable.icon_grid_applied)
            } else {
                gridIcon.setImageResource(R.drawable.icon_grid)
            }
        } catch (e: Exception) {
        }
        val window = window
        val attributes = window.attributes
        // The attributes object is a copy of the window state. Assigning it back is what makes the
        // window apply the change.
        attributes.systemUiVisibility = 1
        window.attributes = attributes
        CameraOpener.applyWindowSettings(window, contentResolver)
        // Panorama state starts at 0 on every create.
        panoState = 0
        val resources = resources
        panoCaptureLayout = findViewById(R.id.pano_capture_layout)
        indicatorLayout = findViewById(R.id.indicator_layout)
        panoBarPrimary = findViewById(R.id.pano_pan_progress_bar)
        panoBarPrimary.setBackgroundColor(resources.getColor(R.color.pano_progress_empty))
        panoBarPrimary.setDoneColor(resources.getColor(R.color.pano_progress_done))
        indicatorColor = resources.getColor(R.color.pano_progress_indication)
        panoFastIndicationColor = resources.getColor(R.color.pano_progress_indication_fast)
        panoBarPrimary.setIndicatorColor(indicatorColor)
        leftIndicator = findViewById(R.id.pano_pan_left_indicator)
        rightIndicator = findViewById(R.id.pano_pan_right_indicator)
        // Both pan direction indicators start disabled.
        leftIndicator.isEnabled = false
        rightIndicator.isEnabled = false
        panoTooFastText = findViewById(R.id.pano_capture_too_fast_textview)
        panoSpeedIndicationBackgroundView = findViewById(R.id.pano_speed_indication_border)
        panoBarSecondary = findViewById(R.id.pano_saving_progress_bar)
        // The saving bar has no indicator and a maximum of 100, so its progress is a percentage.
        // For example, 45 fills 45% of the bar.
        panoBarSecondary.setIndicatorWidth(0.0f)
        panoBarSecondary.setMaxProgress(100)
        panoBarSecondary.setBackgroundColor(resources.getColor(R.color.pano_progress_empty))
        panoBarSecondary.setDoneColor(resources.getColor(R.color.pano_progress_indication))

        rotateLayout = findViewById(R.id.pano_capture_indicator)
        panoReviewLayout = findViewById(R.id.pano_review_layout)
        panoSavingProgressBarLayout = findViewById(R.id.pano_saving_progress_bar_layout)
        panoSavingCancelButton = findViewById(R.id.iv_pano_saving_cancel)
        panoReviewArea = findViewById(R.id.pano_reviewarea)
        mosaicView = findViewById(R.id.pano_renderer)
        // The mosaic renderer reports back to this activity, which is why the class implements the
        // frame and camera callbacks.
        mosaicView.renderer.b = this
        shutterCamera = findViewById(R.id.shutter_button)
        shutterCamera.setBackgroundResource(R.drawable.btn_shutter_pan)
        shutterCamera.setOnShutterButtonListener(this)
        panoLayout = findViewById(R.id.pano_layout)
        orientationListener = ModeSwitcher(this)
        // Only when the requested orientation is 1 are these four layouts turned 270 degrees.
        // Entries that are null are skipped, so a missing view does not stop the others.
        if (requestedOrientation == 1) {
            val rotateLayouts = arrayOf<OrientationListener?>(
                findViewById<View>(R.id.pano_pan_progress_bar_layout) as OrientationListener?,
                findViewById<View>(R.id.pano_review_saving_indication_layout) as OrientationListener?,
                findViewById<View>(R.id.pano_rotate_reviewarea) as OrientationListener?,
                rotateLayout
            )
            for (i in 0..3) {
                val rotateablePart = rotateLayouts[i]
                if (rotateablePart != null) {
                    rotateablePart.setOrientation(270)
                }
            }
        }
        // These loops run in order and touch overlapping layouts. pano_pan_progress_bar_layout
        // gets 270 from the block above, then 180 here, so 180 is the last value set.
        // pano_saving_progress_bar_layout gets 180 here, then 0 in the next array. Reordering the
        // loops changes the final rotations.
        val orientationChangedlayouts2 = arrayOf<OrientationListener?>(
            findViewById<View>(R.id.pano_saving_progress_bar_layout) as OrientationListener?,
            findViewById<View>(R.id.pano_pan_progress_bar_layout) as OrientationListener?
        )
        for (i2 in 0..1) {
            val orientationChangedlayout2 = orientationChangedlayouts2[i2]
            if (orientationChangedlayout2 != null) {
                orientationChangedlayout2.setOrientation(180)
            }
        }
        // The mode switcher is rotated along with the pano layouts, to 0.
        val orientationChangedlayouts = arrayOf<OrientationListener?>(
            findViewById<View>(R.id.pano_capture_too_fast_textview_layout) as OrientationListener?,
            findViewById<View>(R.id.pano_review_cancel_button_layout) as OrientationListener?,
            orientationListener,
            findViewById<View>(R.id.pano_saving_progress_bar_layout) as OrientationListener?
        )
        for (orientationChangedlayout in orientationChangedlayouts) {
            if (orientationChangedlayout != null) {
                orientationChangedlayout.setOrientation(0)
            }
        }
        // Task 24 of CameraClickListener handles cancelling a panorama save.
        panoSavingCancelButton.setOnClickListener(CameraClickListener(this, 24))
        sensorManager = getSystemService("sensor") as SensorManager
        if (sensorManager.getDefaultSensor(4) == null) {
            sensorManager.getDefaultSensor(3)
        }
        // The wake lock is only created here with the tag "Panorama". Acquiring and releasing it
        // are left to the capture flow.
        panoWakeLock = (getSystemService("power") as PowerManager).newWakeLock(1, "Panorama")
        // CameraOrientationListener receives this activity twice, as its context and as its
        // listener.
        modeSwitcher = CameraOrientationListener(this, this, 1)
        // 16 floats hold a 4x4 matrix for the preview.
        previewMatrixValues = FloatArray(16)
        getResources().getString(R.string.pano_dialog_prepare_preview)
        shutterSound = MediaActionSound()
        actionListener = CameraUiHandler(this, 0)
        colorSeekBar.setOnColorChangeListener(BackgroundColorListener(this))
        // The thumbnail and flip button are made visible only when the night mode is 1 or 2. Any
        // other value leaves them as the layout set them.
        val nightMode = (getSystemService("uimode") as UiModeManager).nightMode
        if (nightMode == 2) {
            setVisible(thumbnailImage)
            setVisible(flipButton)
        } else if (nightMode == 1) {
            setVisible(thumbnailImage)
            setVisible(flipButton)
        }
        // Media for the gallery is loaded here only on SDK 29 and below.
        if (Build.VERSION.SDK_INT <= 29) {
            galleryViewModel.loadMedia()
        }
        // If the service cannot be started, the exception is swallowed and the activity still
        // opens.
        try {
            startService(Intent(this, NormalService::class.java))
        } catch (e3: Exception) {
        }
        closeFilterButton.setOnClickListener(CameraClickListener(this, 2))
        lottieRate.setOnClickListener(CameraClickListener(this, 8))
        lottieLeftRate.setOnClickListener(CameraClickListener(this, 10))
        // Only check for updates while a network connection is available
        var connected = false
        // Any exception while reading connectivity leaves connected false, so the update check is
        // skipped rather than crashing.
        try {
            val connectivityManager = getSystemService("connectivity") as ConnectivityManager
            val activeNetworkInfo =
                @Suppress("DEPRECATION") connectivityManager.activeNetworkInfo

            connected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
        } catch (exception: Exception) {
        }
        if (connected) {
            UpdateCheckerUtil.beginWithCheckUpdates(this)
        }
        // The ready event fires only when the required permissions are already granted. Otherwise
        // the dialog shown earlier comes first.
        if (hasRequiredPermissions()) {
            val runningActivities = CameraApplicationApp.activityStack
            AdGate.triggerEvent(this, "camera_activity_ready")
        }
    }

    /**
     * Companion fields are shared by all instances and persist across activity recreation until
     * the process ends. onCreate overwrites most of them on each launch.
     */
    companion object {
        @JvmField
        var flashMode: String? = "auto"
        @JvmField
        var focusMode: String? = "auto"
        @JvmField
        var focusMode2: String? = "auto"

        /**
         * Seeds exposure on each create. exposure and exposureEvDefault start at the same value.
         */
        @JvmField
        var defaultExposure: Float = -1.6f

        @JvmField
        var currentPro: Pro? = Pro.WHITE_BALANCE

        @JvmField
        var exposure: Float = -1.6f

        /**
         * Points to the most recently created activity. It is assigned in onCreate before
         * overlayImage is attached.
         */
        @JvmField
        var activeInstance: CameraActivity? = null

        @JvmField
        var whiteBalanceMode: String? = "auto"

        @JvmField
        var colorEffectMode: String? = "auto"

        @JvmField
        var colorEffect: String? = "auto"

        /**
         * Cleared on each create.
         */
        @JvmField
        var isLaunchPending: Boolean = false

        /**
         * Set in onCreate. Reading it before any instance has been created throws
         * UninitializedPropertyAccessException.
         */
        lateinit var overlayImage: ImageView

        @JvmField
        var exposureEvDefault: Float = -1.6f
    }
}
