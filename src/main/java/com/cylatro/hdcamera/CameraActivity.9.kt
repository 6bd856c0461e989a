package com.cylatro.hdcamera

import app.adapter.PickerAdapter
import app.adapter.ProItemAdapter
import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.media.MediaRecorder
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ScaleGestureDetector
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.camera2.CameraWorkerThread
import app.camera2.CaptureCountdownTimer
import app.camera2.ControlsEnableTask
import app.camera2.UiRunnable
import capture.CaptureSession
import com.android.camera.ActivityBase
import com.android.camera.MosaicRendererSurfaceView
import com.cylatro.hdcamera.activity.MediaPagerViewerActivity
import com.cylatro.hdcamera.otherModule.camera.CameraFocusView
import com.cylatro.hdcamera.util.Ai
import com.cylatro.hdcamera.util.PermissionCheck
import com.cylatro.hdcamera.util.PreferenceAdvance
import com.cylatro.hdcamera.util.Si
import com.cylatro.hdcamera.util.StaticUtils
import com.cylatro.hdcamera.util.UpdateCheckerUtil
import com.cylatro.hdcamera.util.enums.Modes
import com.cylatro.hdcamera.views.proseekbar.ProExposureSeekBar
import compat.ColorStateUtil
import app.camera.gl.CameraRenderer
import app.camera.gl.CameraUiTask
import java.util.Observer
import permission.PermissionHelper
import prefs.PreferenceWriter
import render.CameraCallback
import render.Clock
import render.FrameListener
import render.GlRenderTask
import session.CameraSession
import tasks.ChainAddTask
import app.camera.ui.CameraTask
import viewutil.ActivityViewUtil

/**
 * Camera screen that takes the recorder, frame, surface, audio-focus, gesture and key callbacks
 * itself. The companion fields are shared statics, so onDestroy clears instance, and
 * cameraController2 outlives a single activity.
 */
class CameraActivity :
    ActivityBase(),
    View.OnTouchListener,
    ScaleGestureDetector.OnScaleGestureListener,
    Observer,
    AudioManager.OnAudioFocusChangeListener,
    SurfaceTexture.OnFrameAvailableListener,
    FrameListener,
    CameraCallback,
    SurfaceHolder.Callback,
    MediaRecorder.OnErrorListener,
    MediaRecorder.OnInfoListener {
    lateinit var focusView: CameraFocusView
    var captureProgressDialog: Dialog? = null
    lateinit var focusManager: CameraTask
    var recordStartTime: Long = 0
    var progressDialog: Dialog? = null
    var autoFocusEnabled = false
    /**
     * Built with the activity, so the worker exists before onCreate. onDestroy interrupts it only
     * on the autoFocusEnabled path.
     */
    val clickListener = CameraWorkerThread(this, 3)
    var frozen = false
    var isBusy = false
    var isClosing = false
    var flashOn = false
    var isProModeSaved = false
    var backPressedOnce = false
    lateinit var previewSurface: SurfaceView
    lateinit var previewFrame2: FrameLayout

    var barVisible = true

    lateinit var mosaicView: MosaicRendererSurfaceView
    lateinit var rotateIcon: ImageView
    lateinit var mainToolBar: LinearLayout
    lateinit var flashIcon2: ImageView
    var cameraState2 = 0
    lateinit var filterLayout3: LinearLayout
    var filterApplied = false
    lateinit var controlBar: LinearLayout
    lateinit var focusManager2: CameraUiTask
    lateinit var filterList: RecyclerView
    lateinit var bottomBar: LinearLayout
    lateinit var closeFilterButton: ImageView
    lateinit var adapter: PickerAdapter
    var isCapturing2 = false

    var panoState = 0
    var handler2: Handler? = null
    lateinit var matrix: Matrix
    var backgroundHandler2: Handler? = null
    lateinit var filterBar: LinearLayout

    var autoFocusListener: ControlsEnableTask? = null
    lateinit var advancePrefs: SharedPreferences
    var saveInstance: SharedPreferences? = null
    /**
     * Passed to ChainAddTask on every preview frame while panoState is 0, so it must be set before
     * the first frame arrives.
     */
    lateinit var previewMatrixValues: FloatArray
    lateinit var exposureSeekBar2: ProExposureSeekBar
    lateinit var previewSurfaceHelper: ProItemAdapter
    var isAutoMode = true

    lateinit var closeBeautyButton: ImageView
    lateinit var captureSession: CaptureSession
    lateinit var dimOverlay: View
    lateinit var beautyPanel: LinearLayout
    lateinit var filterRecycler: RecyclerView
    lateinit var shutterLayout: LinearLayout
    lateinit var bottomPanel:LinearLayout
    lateinit var countDownTimerText:TextView
    var countdownValue=0
    var countDownTimer: CaptureCountdownTimer? =null

    @JvmField
    val lock = Any()

    companion object {
        @JvmField
        var cameraController2: CameraSession? = null

        @JvmField
        var instance: CameraActivity? = null

        @JvmField
        var sharedImageView: ImageView? = null
    }

    /**
     * Each teardown step has its own try block, so one failure cannot skip the steps after it.
     */
    override fun onDestroy() {
        try {
            // Unregister the update listener first, so the update checker keeps no reference to a
            // destroyed activity.
            val appUpdateManager = UpdateCheckerUtil.appUpdateManager
            if (appUpdateManager != null) {
                val installStateUpdatedListener = UpdateCheckerUtil.installStateUpdatedListener
                appUpdateManager.unregisterListener(installStateUpdatedListener)
            }
        } catch (e: Exception) {
        }
        // Both branches clear instance before super.onDestroy(). Pending tasks and timeouts are
        // cancelled only when autoFocusEnabled is set.
        if (!autoFocusEnabled) {
            instance = null
            super.onDestroy()
        } else {

            try {
                cancelLoadTask()
            } catch (e: Exception) {
            }
            try {
                clickListener.interrupt()
            } catch (e: Exception) {
            }
            try {
                cancelSecondaryDelayedTask()
                cancelPrimaryDelayedTask()
                cancelPendingUpdates()
                cancelUiRunnable()

                cancelTimeout()
            } catch (e: Exception) {
            }

            instance = null
            super.onDestroy()
            try {
                // Runs after super.onDestroy(), so it must not rely on views that the framework
                // has already torn down.
                updateHaloState(false)
            } catch (e: Exception) {
            }
        }
        // The camera is released only when permissions are held and the controller reports ready.
        // This assumes the session renderer is a CameraRenderer, and any other type is swallowed
        // by the catch.
        try {
            if (hasRequiredPermissions()) {
                val cameraSession = cameraController2
                if (cameraSession != null) {
                    val cameraControllerObject = (cameraSession.renderer as CameraRenderer).cameraControllerObject
                    if (cameraControllerObject.cameraReady) {
                        cameraControllerObject.releaseCamera()
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onError(
        mediaRecorder: MediaRecorder,
        what: Int,
        extra: Int,
    ) {
        // 1 is MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN; every other error code is ignored. The
        // start time is reset before the state reset, so that code sees a fresh timestamp.
        if (what == 1) {
            finishRecording()
            recordStartTime = Clock.now()
            resetRecordingState()
        }
    }

    /**
     * Synchronized because frames can arrive on another thread while flags such as frozen and
     * panoState change.
     */
    @Synchronized
    override fun onFrameAvailable(surfaceTexture: SurfaceTexture?) {
        // While frozen, frames are dropped and nothing is queued on the GL view.
        if (frozen) {
            return
        } else {
            mosaicView.queueEvent(CameraUiTask(this@CameraActivity, 25))
            // A non-zero panoState renders directly and returns, skipping the mosaic chain. A
            // panoState of 0 turns warping off, then queues the chain-add and render tasks in that
            // order before asking for a render.
            if (this.panoState == 0) {
                mosaicView.setWarping(false)
            } else {
                this.renderFrame()
                return
            }
            mosaicView.queueEvent(ChainAddTask(mosaicView, 20, previewMatrixValues))
            mosaicView.queueEvent(GlRenderTask(mosaicView, 0))
            mosaicView.requestRender()
        }
    }

    override fun onInfo(mediaRecorder: MediaRecorder, what: Int, extra: Int) {
        when (what) {
            // 800 is MEDIA_RECORDER_INFO_MAX_DURATION_REACHED and 801 is
            // MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED. Capture resumes only when isProModeSaved
            // is set, and only the size limit shows a toast.
            800 -> {
                if (isProModeSaved) {
                    resumeCapture()
                }
            }

            801 -> {
                if (this.isProModeSaved) {
                    resumeCapture()
                }
                Toast.makeText(
                    this,
                    resources.getString(R.string.video_reach_size_limit),
                    Toast.LENGTH_LONG,
                ).show()
            }

            else -> {
            }
        }
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {
        // 24 and 25 are KEYCODE_VOLUME_UP and KEYCODE_VOLUME_DOWN, and 4 is KEYCODE_BACK.
        when (keyCode) {
            24, 25 -> {
                // Volume-key setting 1 keeps normal volume handling. Any other setting consumes
                // the key-down, so onKeyUp decides what the press does.
                if (Si.getVolumeKey(this) == 1) {
                    return super.onKeyDown(keyCode, event)
                }
                return true
            }

            4 -> {
                // Back closes the panels first. It only leaves the screen when none of the four
                // panels is visible.
                if (filterBar.getVisibility() != View.VISIBLE
                    && beautyPanel.getVisibility() != View.VISIBLE
                    && filterLayout3.getVisibility() != View.VISIBLE
                    && bottomPanel.getVisibility() != View.VISIBLE
                ) {
                    try {
                        // Dismiss the capture dialog before leaving, so it is not left attached to
                        // a finishing window.
                        if (captureProgressDialog != null && captureProgressDialog?.isShowing() == true) {
                            captureProgressDialog?.dismiss()
                        }
                    } catch (dialogClose: Exception) {
                    }
                    // An absent or empty appscreennumber collapses to null, so the "0" check only
                    // ever sees a non-empty value.
                    var appId = CameraApplicationApp.getAppDetails()
                    if (appId == null || appId.appscreennumber == null ||
                        "".equals(appId.appscreennumber)
                    ) {
                        appId = null
                    }

                    if (appId!=null && !TextUtils.isEmpty(appId.appscreennumber)) {
                        // Only "0" and an absent value get the press-twice-to-exit flow; any other
                        // value finishes this activity on the first Back.
                        if (appId.appscreennumber.equals("0", ignoreCase = true)) {
                            // A second Back while backPressedOnce is still set closes the whole
                            // task with finishAffinity.
                            if (this.backPressedOnce) {
                                finishAffinity()
                            } else {
                                // When handleBackPress returns true, it has consumed the press and
                                // the exit flag is not armed.
                                if (handleBackPress()) {
                                    return true
                                }
                                this.backPressedOnce = true
                                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show()
                                // The task is posted on the main looper 2000 ms later. Each call
                                // site passes its own task id: 5 and 6 here, and 2 and 3 in
                                // onKeyUp.
                                Handler(Looper.getMainLooper()).postDelayed(
                                    CameraUiTask(this@CameraActivity, 5),
                                    2000,
                                )
                            }
                        } else {
                            finish()
                        }
                    } else {
                        if (backPressedOnce) {
                            finishAffinity()
                        } else {
                            if (handleBackPress()) {
                                return true
                            }
                            this.backPressedOnce = true
                            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show()
                            Handler(Looper.getMainLooper()).postDelayed(
                                CameraUiTask(this@CameraActivity, 6),
                                2000,
                            )
                        }
                    }
                } else {
                    // With a panel open, Back resets the panel UI instead. It hides the bottom and
                    // filter panels, straightens the rotate icon, and shows the filter list and
                    // preview again.
                    bottomPanel.visibility = View.GONE
                    rotateIcon.setRotation(0.0f)
                    filterLayout3.visibility = View.GONE
                    closeFilterButton.visibility = View.GONE
                    setVisible(this.filterList)
                    setVisible(this.previewFrame2)
                    updateZoomLensUi()
                }
                return true
            }

            else -> return super.onKeyDown(keyCode, event)
        }
    }

    override fun onKeyUp(
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {
        // When the volume-key setting is not 0, every key-up is consumed here and never reaches
        // the superclass.
        if (Si.getVolumeKey(this) == 0) {
            when (keyCode) {
                24, 25 -> {
                    val volumeKey: Int = Si.getVolumeKey(this)
                    when (volumeKey) {
                        0 -> {
                            // A volume key triggers a capture only when no capture or countdown is
                            // running, the activity is not busy, and auto mode is on. The key is
                            // consumed either way.
                            if (!isCapturing2 && !this.isBusy && isAutoMode) {
                                this.onCapture()
                                return true
                            }
                            return true
                        }

                        1 -> {
                            try {
                                return super.onKeyUp(keyCode, event)
                            } catch (e: Exception) {
                                // If the default handler throws, the activity finishes rather than
                                // staying in a broken state.
                                finish()
                                return true
                            }
                        }

                        else -> return true
                    }
                }

                // Same Back handling as onKeyDown, so the result does not depend on which key
                // event arrives.
                4 -> {
                    if (filterBar.visibility != View.VISIBLE
                        && beautyPanel.visibility != View.VISIBLE
                        && filterLayout3.visibility != View.VISIBLE
                        && bottomPanel.visibility != View.VISIBLE
                    ) {
                        try {
                            if (captureProgressDialog != null && captureProgressDialog?.isShowing() == true) {
                                captureProgressDialog?.dismiss()
                            }
                        } catch (dialogClose: Exception) {
                        }
                        var appId = CameraApplicationApp.getAppDetails()
                        if (appId == null || appId.appscreennumber == null ||
                            "".equals(appId.appscreennumber)
                        ) {
                            appId = null
                        }

                        if (appId!=null && !TextUtils.isEmpty(appId.appscreennumber)) {
                            if (appId.appscreennumber.equals("0", ignoreCase = true)) {
                                if (backPressedOnce) {
                                    finishAffinity()
                                } else {
                                    if (handleBackPress()) {
                                        return true
                                    }
                                    this.backPressedOnce = true
                                    Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show()
                                    Handler(Looper.getMainLooper()).postDelayed(
                                        CameraUiTask(this@CameraActivity, 2),
                                        2000,
                                    )
                                }
                            } else {
                                finish()
                            }
                        } else {
                            if (backPressedOnce) {
                                finishAffinity()
                            } else {
                                if (handleBackPress()) {
                                    return true
                                }
                                this.backPressedOnce = true
                                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show()
                                Handler(Looper.getMainLooper()).postDelayed(
                                    CameraUiTask(this@CameraActivity, 3),
                                    2000,
                                )
                            }
                        }
                    } else {
                        bottomPanel.visibility = View.GONE
                        rotateIcon.setRotation(0.0f)
                        filterLayout3.visibility = View.GONE
                        closeFilterButton.visibility = View.GONE
                        setVisible(this.filterList)
                        setVisible(this.previewFrame2)
                        updateZoomLensUi()
                    }
                    return true
                }

                else -> return true
            }
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        ActivityViewUtil.onActivityPaused(instance, sharedImageView)
        // Panorama and time-lapse have their own pause paths. The other modes cancel any running
        // countdown and restore the shutter UI.
        if (StaticUtils.currentMode == Modes.PANORAMA.ordinal) {
            pauseCamera()
        } else if (StaticUtils.currentMode == Modes.TIME_LAPSE.ordinal) {
            releaseResources()
        } else {
            barVisible = true
            // A cancelled countdown must put back everything it hid. That means the toolbar,
            // filter list and preview, an enabled shutter, and the pro controls in PRO mode,
            // followed by a 250 ms delayed task.
            if (countDownTimer != null) {
                countDownTimer!!.cancel()
                if (Modes.PRO.ordinal == StaticUtils.currentMode) {
                    showControls()
                }
                isCapturing2 = false
                countDownTimerText.setText("")
                mainToolBar.setVisibility(View.VISIBLE)
                filterList.setVisibility(View.VISIBLE)
                previewFrame2.setVisibility(View.VISIBLE)
                shutterLayout.setEnabled(true)
                scheduleDelayedTask(250)
            }

            cancelLoadTask()
            try {
                if (cameraController2 != null) {
                    // Handler() binds to the current looper, which is the main looper in onPause.
                    // The runnable is posted 200 ms later and only when a shared controller
                    // exists.
                    Handler().postDelayed(UiRunnable(this@CameraActivity, 1), 200)
                }
            } catch (e: Exception) {
            }
            if (flashOn == true) {
                resetCaptureUi()
            }
        }
        // The shared session is paused in every mode, after the mode-specific steps.
        try {
            val cameraSession = cameraController2
            if (cameraSession != null) {
                cameraSession.pauseSession()
            }
        } catch (e: Exception) {
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // The superclass runs first, so its own request codes are handled before the ones below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 802) {
            // isClosing is set for request 802 whatever the user chose.
            isClosing = true
            try {
                // This reads grantResults[1], so the request is expected to have asked for two
                // permissions.
                if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(
                        Intent(this, MediaPagerViewerActivity::class.java).putExtra(
                            "intent_from_screen",
                            "camera",
                        ),
                    )
                    val editor = PreferenceAdvance(this).getPrefs("main_pref").edit()
                    editor.putBoolean("perAlreadyReadStorage", true)
                    editor.apply()
                } else if (PermissionHelper.shouldShowRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && PermissionHelper.shouldShowRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ) {
                    val editor = PreferenceAdvance(this).getPrefs("main_pref").edit()
                    editor.putBoolean("perAlreadyReadStorage", true)
                    editor.apply()
                } else if (PreferenceAdvance(this).getPrefs("main_pref")
                    .getBoolean("perAlreadyReadStorage", false)
                ) {
                    showPermissionRequest()
                }
            } catch (e: Exception) {
            }
        } else if (!PermissionCheck.isRequested) {
            // These checks are separate ifs rather than else-ifs, so each request code is matched
            // on its own, and only when PermissionCheck.isRequested is false.
            if (requestCode == Ai.REQUEST_AUDIO_PERMISSION) {
                if (ColorStateUtil.permissionStatus(
                        this,
                        Manifest.permission.RECORD_AUDIO,
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    PreferenceWriter.putBoolean(advancePrefs, "AudioPermission", true)
                } else {
                    // User also CHECKED "never ask again"
                    if (!PermissionHelper.shouldShowRationale(
                            this,
                            Manifest.permission.RECORD_AUDIO,
                        )
                    ) {
                        if (advancePrefs.getBoolean("AudioPermission", false)) {
                            showPermissionRequest()
                        }
                    } else {
                        PreferenceWriter.putBoolean(advancePrefs, "AudioPermission", true)
                    }
                }
            }
            if (requestCode == Ai.REQUEST_FILE_PERMISSION) {
                // The in-progress flag is cleared before any branch, so a denial also ends the
                // file-permission process.
                Ai.isPermissionProccess = false
                // From API 33, storage access is split into READ_MEDIA_IMAGES and
                // READ_MEDIA_VIDEO. Either one being granted is enough to open the gallery.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ColorStateUtil.permissionStatus(
                            this,
                            Manifest.permission.READ_MEDIA_VIDEO,
                        ) == PackageManager.PERMISSION_GRANTED || ColorStateUtil.permissionStatus(
                            this,
                            Manifest.permission.READ_MEDIA_IMAGES,
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        openGallery()
                        PreferenceWriter.putBoolean(advancePrefs, "filePermission", true)
                        PreferenceWriter.putBoolean(advancePrefs, "firstTimeCall", true)
                    } else {
                        // From API 34, READ_MEDIA_VISUAL_USER_SELECTED means the user shared only
                        // some media. The gallery still opens, and perctialClick records that
                        // partial choice.
                        if (Build.VERSION.SDK_INT >= 34) {
                            if (ColorStateUtil.permissionStatus(
                                    this,
                                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                                ) == PackageManager.PERMISSION_GRANTED
                            ) {
                                openGallery()
                                PreferenceWriter.putBoolean(advancePrefs, "firstTimeCall", true)
                                PreferenceWriter.putBoolean(advancePrefs, "perctialClick", true)
                            } else {
                                // User also CHECKED "never ask again"
                                if (!PermissionHelper.shouldShowRationale(
                                        this,
                                        Manifest.permission.READ_MEDIA_VIDEO,
                                    )
                                ) {
                                    if (advancePrefs.getBoolean("filePermission", false)) {
                                        showPermissionRequest()
                                    }
                                } else {
                                    PreferenceWriter.putBoolean(advancePrefs, "filePermission", true)
                                }
                            }
                        } else {
                            // User also CHECKED "never ask again"
                            if (!PermissionHelper.shouldShowRationale(
                                    this,
                                    Manifest.permission.READ_MEDIA_VIDEO,
                                )
                            ) {
                                if (advancePrefs.getBoolean("filePermission", false)) {
                                    showPermissionRequest()
                                }
                            } else {
                                PreferenceWriter.putBoolean(advancePrefs, "filePermission", true)
                            }
                        }
                    }
                } else {
                    // Before API 33 the gallery depends on WRITE_EXTERNAL_STORAGE alone.
                    val writePermissionStatus: Int = ColorStateUtil.permissionStatus(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    )
                    if (writePermissionStatus == PackageManager.PERMISSION_GRANTED) {
                        // The selection is reset to 0 before the viewer opens.
                        config.setSelectedPosition(0)
                        startActivity(
                            Intent(this, MediaPagerViewerActivity::class.java).putExtra(
                                "intent_from_screen",
                                "camera",
                            ),
                        )
                        PreferenceWriter.putBoolean(advancePrefs, "filePermission", true)
                    } else {
                        // User also CHECKED "never ask again"
                        if (!PermissionHelper.shouldShowRationale(
                                this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            )
                        ) {
                            if (advancePrefs.getBoolean("filePermission", false)) {
                                showPermissionRequest()
                            }
                        } else {
                            PreferenceWriter.putBoolean(advancePrefs, "filePermission", true)
                        }
                    }
                }
            }
            if (requestCode == 102) {
                try {
                    // Both of the first two results must be granted. Even then
                    // hasRequiredPermissions is checked again, because other permissions may still
                    // be missing, and in that case they are requested again.
                    if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        // Start your camera handling here

                        if (hasRequiredPermissions()) {
                            setupViews()
                            // setupCameraViews runs only above API 29 after a grant on this path.
                            // The API 33 rationale path below calls it unconditionally.
                            if (Build.VERSION.SDK_INT > 29) {
                                setupCameraViews()
                            }
                        } else {
                            requestPermissions()
                        }

                        (
                            saveInstance!!.edit()?.putBoolean("checkreadwrite2", true)?.apply()
                        )
                    } else {
                        // On denial, a rationale for both media permissions counts as a soft
                        // denial. The flag is recorded and setup goes ahead if everything else is
                        // held.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (PermissionHelper.shouldShowRationale(
                                    this,
                                    Manifest.permission.READ_MEDIA_IMAGES,
                                ) && PermissionHelper.shouldShowRationale(
                                    this,
                                    Manifest.permission.READ_MEDIA_VIDEO,
                                )
                            ) {
                                (
                                    saveInstance!!.edit()?.putBoolean("checkreadwrite2", true)?.apply()
                                )
                                // Start your camera handling here
                                if (hasRequiredPermissions()) {
                                    setupViews()
                                    setupCameraViews()
                                } else {
                                    showPermissionDialog()
                                }
                            } else {
                                // With no rationale, the flag tells a first-time ask, which gets
                                // the dialog, from an earlier denial, which sends the user to
                                // settings.
                                if (saveInstance!!.getBoolean("checkreadwrite2", false)) {
                                    showPermissionSettings()
                                } else {
                                    showPermissionDialog()
                                }
                            }
                        } else {
                            if (PermissionHelper.shouldShowRationale(
                                    this,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                ) && PermissionHelper.shouldShowRationale(
                                    this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                )
                            ) {
                                (
                                    saveInstance!!.edit()?.putBoolean("checkreadwrite2", true)?.apply()
                                )
                                if (hasRequiredPermissions()) {
                                    setupViews()
                                    if (Build.VERSION.SDK_INT > 29) {
                                        setupCameraViews()
                                    }
                                } else {
                                    showPermissionDialog()
                                }
                            } else {
                                // At API 29 and below, a denial without rationale always goes to
                                // settings, whatever the flag says.
                                if (Build.VERSION.SDK_INT <= 29) {
                                    showPermissionSettings()
                                } else {
                                    if (saveInstance!!.getBoolean("checkreadwrite2", false)) {
                                        showPermissionSettings()
                                    } else {
                                        showPermissionDialog()
                                    }
                                }
                            }
                        }
                    }
                } catch (e2: Exception) {
                }
            }
            try {
                // Request 103 follows the CAMERA rationale. It uses the same grant, soft-denial
                // and blocked pattern as 102, with checkcameraperm as its flag.
                if (requestCode == 103) {
                    if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Start your camera handling here

                        if (hasRequiredPermissions()) {
                            setupViews()
                            if (Build.VERSION.SDK_INT > 29) {
                                setupCameraViews()
                            }
                        } else {
                            requestPermissions()
                        }

                        (
                            saveInstance!!.edit()?.putBoolean("checkcameraperm", true)?.apply()
                        )
                    } else {
                        // User also CHECKED "never ask again"
                        if (!PermissionHelper.shouldShowRationale(
                                this,
                                Manifest.permission.CAMERA,
                            )
                        ) {
                            if (Build.VERSION.SDK_INT <= 29) {
                                showPermissionSettings()
                            } else {
                                if (saveInstance!!.getBoolean("checkcameraperm", false)) {
                                    showPermissionSettings()
                                } else {
                                    showPermissionDialog()
                                }
                            }
                        } else {
                            (saveInstance!!.edit()?.putBoolean("checkcameraperm", true)?.apply())
                            // Start your camera handling here
                            if (hasRequiredPermissions()) {
                                setupViews()
                                if (Build.VERSION.SDK_INT > 29) {
                                    setupCameraViews()
                                }
                            } else {
                                showPermissionDialog()
                            }
                        }
                    }
                }
            } catch (e2: Exception) {
            }
            try {
                // Request 104 follows the RECORD_AUDIO rationale and uses checkrecaudio as its
                // flag.
                if (requestCode == 104) {
                    if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Start your camera handling here
                        if (hasRequiredPermissions()) {
                            setupViews()
                            if (Build.VERSION.SDK_INT > 29) {
                                setupCameraViews()
                            }
                        } else {
                            requestPermissions()
                        }
                        (
                            saveInstance!!.edit()?.putBoolean("checkrecaudio", true)?.apply()
                        )
                    } else {
                        // User also CHECKED "never ask again"
                        if (!PermissionHelper.shouldShowRationale(
                                this,
                                Manifest.permission.RECORD_AUDIO,
                            )
                        ) {
                            if (Build.VERSION.SDK_INT <= 29) {
                                showPermissionSettings()
                            } else {
                                if (saveInstance!!.getBoolean("checkrecaudio", false)) {
                                    showPermissionSettings()
                                } else {
                                    showPermissionDialog()
                                }
                            }
                        } else {
                            (saveInstance!!.edit()?.putBoolean("checkrecaudio", true)?.apply())
                            // Start your camera handling here
                            if (hasRequiredPermissions()) {
                                setupViews()
                                if (Build.VERSION.SDK_INT > 29) {
                                    setupCameraViews()
                                }
                            } else {
                                showPermissionDialog()
                            }
                        }
                    }
                }
            } catch (e2: Exception) {
            }
            try {
                // Request 105 follows the POST_NOTIFICATIONS rationale but reads and writes
                // checkcameraperm. A record made by either 103 or 105 therefore changes how the
                // other is handled.
                if (requestCode == 105) {
                    if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Start your camera handling here

                        if (hasRequiredPermissions()) {
                            setupViews()
                            if (Build.VERSION.SDK_INT > 29) {
                                setupCameraViews()
                            }
                        } else {
                            requestPermissions()
                        }

                        (
                            saveInstance!!.edit()?.putBoolean("checkcameraperm", true)?.apply()
                        )
                    } else {
                        // User also CHECKED "never ask again"
                        if (!PermissionHelper.shouldShowRationale(
                                this,
                                Manifest.permission.POST_NOTIFICATIONS,
                            )
                        ) {
                            if (Build.VERSION.SDK_INT <= 29) {
                                showPermissionSettings()
                            } else {
                                if (saveInstance!!.getBoolean("checkcameraperm", false)) {
                                    showPermissionSettings()
                                } else {
                                    showPermissionDialog()
                                }
                            }
                        } else {
                            (saveInstance!!.edit()?.putBoolean("checkcameraperm", true)?.apply())
                            // Start your camera handling here
                            if (hasRequiredPermissions()) {
                                setupViews()
                                if (Build.VERSION.SDK_INT > 29) {
                                    setupCameraViews()
                                }
                            } else {
                                showPermissionDialog()
                            }
                        }
                    }
                }
            } catch (e2: Exception) {
            }
        }
    }
}
