/*
 * Routes one View.OnClickListener to one of several click actions, chosen by an integer kind fixed
 * at construction, and casts target and payload to whatever that kind needs. Kinds 0 and 1 forward
 * to ReviewRatingManager and UpdateCheckerUtil, and kind 2 builds a MediaDeleteClickListener on
 * each click. Kind 3 saves custom watermark text from an EditText, and any other kind resets the
 * pro camera controls to automatic. If target or payload has the wrong type for the kind, a
 * ClassCastException is thrown at click time, not at construction.
 */
package com.cylatro.hdcamera.util

import android.app.Activity
import android.app.Dialog
import android.view.KeyEvent
import android.view.View
import android.widget.EditText


import app.album.MediaDeleteClickListener
import app.camera.CameraController
import app.camera.gl.CameraRenderer

import com.cylatro.hdcamera.CameraActivity
import com.cylatro.hdcamera.R
import com.cylatro.hdcamera.activity.MediaPagerViewerActivity
import com.cylatro.hdcamera.activity.cam_setting_activity.PhotoWatermarkActivity
import com.cylatro.hdcamera.util.enums.Pro
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.martin.ads.omoshiroilib.glessential.GLRootView

import com.google.android.material.bottomsheet.BottomSheetDialog as SheetDialog


class MultiActionClickListener : View.OnClickListener {
    val kind: Int
    /**
     * Typed as KeyEvent.Callback so that both Activity and EditText targets fit, since both
     * implement it; onClick casts it back for each kind.
     */
    val target: KeyEvent.Callback
    /**
     * The extra object for the branch: a Dialog, an AppUpdateInfo, the watermark activity, a
     * bottom sheet, or anything passed through for kind 2.
     */
    val payload: Any?

    constructor(activity: Activity, appUpdate: AppUpdateInfo) {
        this.kind = 1; target = activity; payload = appUpdate
    }
    constructor(callback: KeyEvent.Callback, payload: Any?, kind: Int) {
        this.kind = kind; this.target = callback; this.payload = payload
    }

    override fun onClick(v: View?) {
        when (kind) {
            0 -> ReviewRatingManager.onCancelClick(target as Activity, payload as Dialog, v)
            1 -> UpdateCheckerUtil.openStoreListingClick(payload as AppUpdateInfo, target as Activity, v)
            2 -> MediaDeleteClickListener(target as MediaPagerViewerActivity, payload).onClick(v)
            3 -> {
                val fileNamePath = target as EditText
                // Empty input keeps the dialog open and shows an inline error. Text made only of
                // whitespace passes this check but is saved as an empty string after trimming.
                if (fileNamePath.text.toString().length != 0) {
                    val act2 = payload as PhotoWatermarkActivity
                    val config = act2.config!!
                    // Removes every character at or below the space code point, control characters
                    // included, from both ends.
                    val customText = fileNamePath.text.toString().trim { it <= ' ' }
                    config.settingPrefs.edit().putString("custom_text", customText).apply()
                    act2.config!!.setCustomTextSize(0)
                    // A null dialog throws NullPointerException here, after the text has already
                    // been written to preferences.
                    act2.dialog!!.dismiss()
                } else {
                    fileNamePath.error = "Please enter text"
                }
            }
            else -> {
                val obj = CameraActivity.cameraController2
                val activity: CameraActivity = target as CameraActivity
                (payload as SheetDialog).dismiss()
                // Resets the static settings shared on CameraActivity before any UI refresh, so
                // the calls below read the auto values.
                CameraActivity.colorEffectMode = "auto"
                CameraActivity.colorEffect = "auto"
                CameraActivity.whiteBalanceMode = "auto"
                // Both exposure and its EV default take the default exposure value.
                val `object` = CameraActivity.defaultExposure
                CameraActivity.exposure = `object`
                CameraActivity.focusMode = "auto"
                CameraActivity.focusMode2 = "auto"
                CameraActivity.flashMode = "auto"
                CameraActivity.exposureEvDefault = `object`
                CameraActivity.currentPro = Pro.WHITE_BALANCE
                activity.selectProControl(CameraActivity.currentPro)
                activity.exposureSeekBar2.setValues(CameraActivity.defaultExposure, activity.zoomRatioList, true)
                try {
                    // The camera exposure is applied by index. If the value is not in
                    // zoomRatioList (indexOf returns -1) or there is no controller, the hardware
                    // is left unchanged.
                    val indexOf = activity.zoomRatioList.indexOf(CameraActivity.exposure)
                    if (indexOf != -1) {
                        val session = CameraActivity.cameraController2
                        if (session != null) {
                            CameraController.setExposure(indexOf)
                        }
                    }
                } catch (e: Exception) {
                }
                try {
                    val filterNames = activity.filterNames
                    // A list with one entry or none counts as not loaded and is replaced with the
                    // camera's supported white balance modes. If the call or the cast fails, the
                    // old list stays.
                    if (filterNames == null || filterNames.size <= 1) {
                        activity.filterNames = CameraController.supportedWhiteBalanceModes() as ArrayList<String>
                    }
                } catch (e2: Exception) {
                }
                try {
                    val pendingFilterList = activity.pendingFilterList
                    // Same rule as above for the pending list, filled from the supported color
                    // effects.
                    if (pendingFilterList == null || pendingFilterList.size <= 1) {
                        activity.pendingFilterList = CameraController.supportedColorEffects() as ArrayList<String>
                    }
                } catch (e3: Exception) {
                }
                // Skipped when the adapter is null; it receives filterNames, which may have just
                // been reloaded above.
                activity.proItemAdapter?.updateItems(activity.filterNames, CameraActivity.currentPro, CameraActivity.colorEffectMode)
                try {
                    val session = CameraActivity.cameraController2
                    if (session != null) {
                        // Hardware modes change only when a controller exists; the static fields
                        // above were reset either way.
                        CameraController.setFocusMode("auto")
                        CameraController.setSceneMode("auto")
                        CameraController.setWhiteBalance("auto")
                        if (CameraActivity.isVivoDevice()) {
                            CameraController.setColorEffect("none")
                        }
                    }
                } catch (e4: Exception) {
                }
                // The pro white balance image and the ISO button both show the auto white balance
                // icon.
                activity.proWhiteBalanceImage.setImageResource(R.drawable.white_balance_auto)
                activity.isoButton.setImageResource(R.drawable.white_balance_auto)
                activity.focusIcon.setImageResource(R.drawable.focus_mode_auto)
                activity.updateIconColors()
                try {
                    // With no controller, the !! throws and the catch skips resuming the GL view.
                    val session = CameraActivity.cameraController2!!
                    (session.glView as GLRootView).onResume()
                    session.renderer as CameraRenderer
                } catch (e5: Exception) {
                }
            }
        }
    }
}
