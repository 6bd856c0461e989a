package com.cylatro.hdcamera.util

import android.app.Activity
import android.app.Dialog
import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import app.album.LoadGalleryCoroutine
import app.camera.CameraController
import gallery.DeleteByPathCoroutine
import app.camera.gl.CameraRenderer

import com.cylatro.hdcamera.CameraActivity
import com.cylatro.hdcamera.R
import com.cylatro.hdcamera.activity.MediaPagerViewerActivity
import com.cylatro.hdcamera.activity.cam_setting_activity.PhotoWatermarkActivity
import com.cylatro.hdcamera.util.enums.Pro
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.martin.ads.omoshiroilib.glessential.GLRootView

import dialog.SheetDialog

import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Dispatches on kind: 0 cancels the review prompt, 1 opens the store listing, 2 deletes the
 * current pager item, 3 saves watermark text, and any other value resets the pro camera controls
 * to auto.
 */
class MultiActionClickListener : View.OnClickListener {
    val kind: Int
    val target: KeyEvent.Callback
    val payload: Any?

    constructor(activity: Activity, appUpdate: AppUpdateInfo) {
        // This constructor always uses kind 1, with the activity as target and the update object
        // as payload.
        this.kind = 1; target = activity; payload = appUpdate
    }
    /**
     * The target and payload must have the types the chosen kind's branch casts to, or onClick
     * throws ClassCastException.
     */
    constructor(callback: KeyEvent.Callback, payload: Any?, kind: Int) {
        this.kind = kind; this.target = callback; this.payload = payload
    }

    override fun onClick(v: View?) {
        when (kind) {
            0 -> ReviewRatingManager.onCancelClick(target as Activity, payload as Dialog, v)
            1 -> UpdateCheckerUtil.openStoreListingClick(payload as AppUpdateInfo, target as Activity, v)
            2 -> {
                val act = target as MediaPagerViewerActivity
                val isSwiping: Boolean = MediaPagerViewerActivity.isSwipeEnabled
                // The sheet is dismissed after this call even when the delete waits on a
                // permission request, because that early return leaves only deleteCurrentItem.
                deleteCurrentItem(act)
                (payload as SheetDialog).dismiss()
            }
            3 -> {
                val fileNamePath = target as EditText
                // Empty input shows a field error and keeps the dialog open. Whitespace-only input
                // passes this check: "   " has length 3 and is saved as "" after trimming.
                if (fileNamePath.text.toString().length != 0) {
                    val act2 = payload as PhotoWatermarkActivity
                    val config = act2.getConfig()!!
                    val customText = fileNamePath.text.toString().trim { it <= ' ' }
                    config.settingPrefs.edit().putString("custom_text", customText).apply()
                    act2.getConfig()!!.setCustomTextSize(0)
                    act2.dialog!!.dismiss()
                } else {
                    fileNamePath.error = "Please enter text"
                }
            }
            else -> {
                val obj = CameraActivity.cameraController2
                val activity: CameraActivity = target as CameraActivity
                (payload as SheetDialog).dismiss()
                CameraActivity.colorEffectMode = "auto"
                CameraActivity.colorEffect = "auto"
                CameraActivity.whiteBalanceMode = "auto"
                // Both exposure and exposureEvDefault are reset to the same default value.
                val `object` = CameraActivity.defaultExposure
                CameraActivity.exposure = `object`
                CameraActivity.focusMode = "auto"
                CameraActivity.focusMode2 = "auto"
                CameraActivity.flashMode = "auto"
                CameraActivity.exposureEvDefault = `object`
                CameraActivity.currentPro = Pro.WHITE_BALANCE
                activity.selectProControl(CameraActivity.currentPro)
                activity.exposureSeekBar2.setValues(CameraActivity.defaultExposure, activity.zoomRatios, true)
                try {
                    // The exposure is looked up in zoomRatios. If it is not found (-1), the
                    // camera's exposure is left unchanged.
                    val indexOf = activity.zoomRatios.indexOf(CameraActivity.exposure)
                    if (indexOf != -1) {
                        val session = CameraActivity.cameraController2
                        if (session != null) {
                            (session.camera as CameraController).setExposure(indexOf)
                        }
                    }
                } catch (e: Exception) {
                }
                try {
                    val filterNames = activity.filterNames
                    // A list with zero or one entry counts as not loaded and is fetched again. Any
                    // failure, including a null controller, is ignored so the reset goes on.
                    if (filterNames == null || filterNames.size <= 1) {
                        activity.filterNames = (CameraActivity.cameraController2!!.camera as CameraController).supportedWhiteBalanceModes()
                    }
                } catch (e2: Exception) {
                }
                try {
                    val pendingFilterList = activity.pendingFilterList
                    if (pendingFilterList == null || pendingFilterList.size <= 1) {
                        activity.pendingFilterList = (CameraActivity.cameraController2!!.camera as CameraController).supportedColorEffects()
                    }
                } catch (e3: Exception) {
                }
                activity.proItemAdapter?.updateItems(activity.filterNames, CameraActivity.currentPro, CameraActivity.colorEffectMode)
                try {
                    val session = CameraActivity.cameraController2
                    if (session != null) {
                        val cCam = session.camera as CameraController
                        cCam.setFocusMode("auto")
                        cCam.setSceneMode("auto")
                        cCam.setWhiteBalance("auto")
                        // The color effect is reset to "none" only when this device check passes.
                        // Otherwise it is left as it was.
                        if (CameraActivity.isVivoDevice()) {
                            cCam.setColorEffect("none")
                        }
                    }
                } catch (e4: Exception) {
                }
                activity.proWhiteBalanceImage.setImageResource(R.drawable.white_balance_auto)
                activity.isoButton.setImageResource(R.drawable.white_balance_auto)
                activity.focusIcon.setImageResource(R.drawable.focus_mode_auto)
                activity.updateIconColors()
                try {
                    // A null controller or a failed cast throws here and is ignored, so the icon
                    // resets above still hold.
                    val session = CameraActivity.cameraController2!!
                    (session.glView as GLRootView).onResume()
                    session.renderer as CameraRenderer
                } catch (e5: Exception) {
                }
            }
        }
    }

    /**
     * Deletes the file under the pager's current item, then refreshes the pager and gallery.
     */
    private fun deleteCurrentItem(act: MediaPagerViewerActivity) {
        // 1: file removed from disk, 2: file was already missing
        var deleted = 0
        val fileRef = Ref.ObjectRef<File?>()
        try {
            try {
                val `object` = act.adapter?.items?.get(act.viewPager.currentItem)
                // If the current item cannot be resolved, fileRef stays null. The !! below then
                // throws, and the generic handler shows the toast.
                fileRef.element = File(`object`?.path)
            } catch (e: Exception) {
            }
            val file = fileRef.element!!
            if (file.exists()) {
                // If direct deletion fails, the path is kept in tempPath and a MediaStore delete
                // request is issued. The method returns without refreshing, so any refresh has to
                // follow the permission result.
                if (file.delete()) {
                    refreshAfterDelete(act)
                    act.needsRefresh = true
                    deleted = 1
                } else {
                    StaticUtils.tempPath.add(file.path)
                    var data: Uri? = null
                    // Only names ending in ".mp4" use the video collection. Every other file is
                    // treated as an image.
                    data = if (file.name.endsWith(".mp4")) {
                        ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), getFilePathToMediaID(file.path, act))
                    } else {
                        ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), getFilePathToMediaID(file.path, act))
                    }
                    act.requestDeletePermission(act, arrayListOf<Uri>(data!!))
                    return
                }
            } else {
                refreshAfterDelete(act)
                act.needsRefresh = true
                deleted = 2
            }
        } catch (e2: IllegalStateException) {
        } catch (e3: Exception) {
            // An IllegalStateException is caught silently above and never reaches this toast.
            Toast.makeText(act, "Unable to delete!", 0).show()
        }
        // Both outcomes have already removed the item from the pager. Code 1 reloads the gallery,
        // and code 2 drops the path from the view model.
        if (deleted == 1) {
            try {
                act.lifecycleScope.launch(block = LoadGalleryCoroutine(act, fileRef))
            } catch (e: Exception) {
            }
        } else if (deleted == 2) {
            try {
                val galleryViewModel = act.galleryViewModel
                val absolutePath = fileRef.element!!.absolutePath
                galleryViewModel.viewModelScope.launch(block = DeleteByPathCoroutine(galleryViewModel, absolutePath, null))
            } catch (e: Exception) {
            }
        }
    }

    /**
     * In liked mode the like list is reloaded at the current position instead of one item being
     * removed.
     */
    private fun refreshAfterDelete(act: MediaPagerViewerActivity) {
        try {
            if (!act.isLikedMode) {
                act.deleteItem(act.viewPager.currentItem)
            } else {
                act.reloadLikeList(act.viewPager.currentItem)
            }
        } catch (e: Exception) {
        }
    }
}
