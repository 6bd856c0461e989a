/*
 * Handles clicks for many camera-screen controls with one listener class. Each instance is built
 * with a fixed caseIndex, and onClick switches on it to run that control's action on the owning
 * CameraActivity. Most branches pass a screen and button label to AdGate.logCustomEvent, then
 * change the activity's views and fields or the shared statics in StaticUtils and CameraActivity.
 * Four option text views serve both the ratio menu (opened by case 19) and the flash menu (opened
 * by case 20). Those cases set cameraState2 to 2 or 3, and option clicks 9, 11, 12 and 13 read it
 * to decide which meaning applies. Camera work goes through the static
 * CameraActivity.cameraController2 session and is skipped when it is null.
 */
package app.camera2;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.camera.CameraController;
import app.camera.gl.CameraRenderer;
import app.timestamp.AppContext;
import session.CameraSession;
import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.PurchasePlanActivity;
import com.cylatro.hdcamera.activity.SettingActivity;
import com.cylatro.hdcamera.util.BaseActivity;
import com.cylatro.hdcamera.util.ConstantsKt;
import com.cylatro.hdcamera.util.Si;
import com.cylatro.hdcamera.util.StaticUtils;
import com.cylatro.hdcamera.util.enums.Flash;
import com.cylatro.hdcamera.util.enums.Modes;
import tasks.DeferredAction;
import app.common.ClickThrottle;
import dialogs.ConnectionErrorDialog;

import java.util.ArrayList;

public final class CameraClickListener implements View.OnClickListener {
   /**
    * Set once by the constructor and never changed. Values 0 to 23 each have their own branch; any
    * other value, including negatives, runs the cancel logic in default.
    */
   public final int caseIndex;
   /**
    * The activity whose views and fields every branch reads or changes.
    */
   public final CameraActivity activity;

   public CameraClickListener(CameraActivity activityToSet, int i) {
      this.caseIndex = i;
      this.activity = activityToSet;
   }

   @Override
   public final void onClick(View view) {
      // Used only by case 19, to turn the stored ratio string into the index of the option view to
      // highlight.
      int caseTypeName;
      switch (this.caseIndex) {
         // Premium button: opens the purchase screen only when a network is available; otherwise
         // it shows the connection error dialog and nothing else happens.
         case 0:
            ArrayList arrayList = CameraApplicationApp.activityStack;
            CameraActivity activityToSet = this.activity;
            AdGate.logCustomEvent(activityToSet, "Camera_Top", "Premium_Button");
            if (StaticUtils.isNetworkAvailable(activityToSet)) {
               activityToSet.startActivity(new Intent(activityToSet, PurchasePlanActivity.class));
               return;
            } else {
               ConnectionErrorDialog.show(activityToSet);
               return;
            }
         case 1:
            // Each click flips cameraOpened2. When true, the click shows gestureLayout with the
            // arrow rotated 180 degrees; when false, it hides gestureLayout with the arrow at 0
            // degrees.
            if (this.activity.cameraOpened2) {

               ArrayList arrayList2 = CameraApplicationApp.activityStack;
               AdGate.logCustomEvent(this.activity, "Camera_ProLayout", "Arrow_Up");
               this.activity.cameraOpened2 = false;
               this.activity.focusIcon2.setRotation(180.0f);
               this.activity.gestureLayout.setVisibility(View.VISIBLE);
               return;
            }

            ArrayList arrayList3 = CameraApplicationApp.activityStack;
            AdGate.logCustomEvent(this.activity, "Camera_ProLayout", "Arrow_Down");
            this.activity.focusIcon2.setRotation(0.0f);
            this.activity.gestureLayout.setVisibility(View.GONE);
            this.activity.cameraOpened2 = true;
            return;
         case 2:
             this.activity.hideFilterPanel();
            return;
         case 3:
            // Any exception from opening the app settings is swallowed, so a failure leaves the
            // screen unchanged with no message.
            try {
                ConstantsKt.openAppSetting(this.activity);
               return;
            } catch (Exception exception) {
               return;
            }
         case 4:
            // finishAffinity closes this activity together with the activities below it in the
            // task that share its affinity.
            this.activity.finishAffinity();
            return;
         case 5:
            CameraActivity activityToSet3 = this.activity;
            // Sets up the views when the permissions are already held, otherwise asks for them. In
            // both paths the confirm dialog is then dismissed.
            if (activityToSet3.hasRequiredPermissions()) {
               activityToSet3.setupViews();
            } else {
               activityToSet3.requestPermissions();
            }
            activityToSet3.confirmDialog.dismiss();
            return;
         case 6:
            this.activity.finishAffinity();
            return;
         case 7:
            // Switch between the front and the back camera
            if (!ClickThrottle.isTooSoon(1500L)) {
               ArrayList arrayList4 = CameraApplicationApp.activityStack;
               AdGate.logCustomEvent(this.activity, "Camera_Bottom", "Flip_button");
               // The layout is chosen from tempIsFront before it is toggled further down. The
               // bottom layout is hidden when the flag is set. Otherwise flash is forced off, the
               // switch icons and filter bar are hidden, and the bottom layout is shown.
               if (StaticUtils.tempIsFront) {
                  CameraActivity activityToSet4 = this.activity;
                  activityToSet4.setGone(activityToSet4.bottomLayout);
               } else {
                  StaticUtils.flashMode = Flash.OFF;
                  this.activity.hideSwitchIcons();
                  this.activity.filterBar.setVisibility(View.GONE);
                  CameraActivity activityToSet5 = this.activity;
                  activityToSet5.setVisible(activityToSet5.bottomLayout);
                  this.activity.findViewById(R.id.select_top3).setVisibility(View.GONE);
               }

               // In time-lapse mode the id alternates between 0 and 1, for example 1 becomes
               // (1+1)%2 = 0. The session is then released and reopened, and tempIsFront is not
               // toggled on this path.
               if (StaticUtils.currentMode == Modes.TIME_LAPSE.ordinal()) {
                  this.activity.cameraId = (this.activity.cameraId + 1) % 2;
                  this.activity.releaseResources();
                  this.activity.openCameraSession();
               } else {
                  // Other modes keep the session and queue two DeferredActions on the GL view, the
                  // first only when a session exists. Exceptions here are swallowed.
                  this.activity.cameraContainer.setVisibility(View.VISIBLE);
                  try {
                     CameraSession cameraSession = com.cylatro.hdcamera.CameraActivity.cameraController2;
                     if (cameraSession != null) {
                        CameraRenderer cameraRenderer = (CameraRenderer) cameraSession.renderer;
                        CameraActivity.glRootView.queueEvent(new DeferredAction(23, cameraRenderer));
                     }
                     // tempIsFront flips between the two queued actions, so the second action is
                     // queued after the flag already holds the new facing.
                     StaticUtils.tempIsFront = !StaticUtils.tempIsFront;
                     CameraActivity.glRootView.queueEvent(new DeferredAction(28, cameraSession.controller));
                  } catch (Exception exception2) {
                  }
                  try {
                     CameraSession cameraSession2 = com.cylatro.hdcamera.CameraActivity.cameraController2;
                     if (cameraSession2 != null) {
                        int cameraIdNum = ((CameraController) cameraSession2.controller).cameraId;
                        // A camera id of -1 is never saved to settings, so the last stored id
                        // stays in place.
                        if (cameraIdNum != -1) {
                           this.activity.settings.putInt(cameraIdNum, "cameraId");
                        }
                     }
                  } catch (Exception exception3) {
                  }
                  // Outside PRO mode the controls and the pro up/down layout are hidden after a
                  // flip.
                  if (Modes.PRO.ordinal() != StaticUtils.currentMode) {
                     CameraActivity.hideControls(this.activity);
                     this.activity.proUpDownLayout.setVisibility(View.GONE);
                  }
               }
               // The overlay and the recording or video indicators follow
               // CameraController.hasFlashOn(). The overlay is hidden while flash is on and shown
               // otherwise; with no session or controller, neither changes.
               CameraSession flipSession = com.cylatro.hdcamera.CameraActivity.cameraController2;
               if (flipSession != null) {
                  CameraController cameraController = (CameraController) flipSession.controller;
                  if (cameraController != null) {
                     if (CameraController.hasFlashOn()) {
                        this.activity.overlayLayout.setVisibility(View.GONE);
                        CameraActivity.showRecordingIndicator(this.activity);
                     } else {
                        this.activity.overlayLayout.setVisibility(View.VISIBLE);
                        CameraActivity.hideVideoIndicators(this.activity);
                     }
                  }
               }
               // The filter list and preview frame come back only when filterLayout3 is gone and
               // the mode is not time lapse. The applied-filter layout also needs a non-PRO mode
               // and the stored "isFilterApplied" flag.
               if (this.activity.filterLayout3.getVisibility() == View.GONE) {
                  if (Modes.TIME_LAPSE.ordinal() != StaticUtils.currentMode) {
                     CameraActivity activityToSet6 = this.activity;
                     activityToSet6.setVisible(activityToSet6.filterList);
                     CameraActivity activityToSet7 = this.activity;
                     activityToSet7.setVisible(activityToSet7.previewFrame2);
                     if (Modes.PRO.ordinal() != StaticUtils.currentMode && this.activity.settings.getBoolean("isFilterApplied")) {
                        CameraActivity activityToSet8 = this.activity;
                        activityToSet8.setVisible(activityToSet8.filterLayout2);
                     } else {
                        this.activity.filterLayout2.setVisibility(View.GONE);
                     }
                  } else {
                     return;
                  }
               } else {
                  return;
               }
            } else {
               return;
            }
            return;
         case 8:
            CameraActivity.promptForReview(this.activity);
            return;
         case 9:
             // The four option views mean different things by menu. With cameraState2 at 2, this
             // first view picks ratio 1:1; at 3 it picks flash off. The view is highlighted in
             // black even when the state is neither and nothing else happens.
             CameraActivity.clearRatioSelection(this.activity);
            this.activity.firstButton.setSelected(true);
            this.activity.firstButton.setTextColor(Color.BLACK);
            if (this.activity.cameraState2 == 2) {

               ArrayList arrayList5 = CameraApplicationApp.activityStack;
               AdGate.logCustomEvent(this.activity, "Camera_Top", "Ratio_1_1");
               CameraActivity.setPreviewRatio(this.activity, "1:1");
               return;
            } else if (this.activity.cameraState2 == 3) {

               ArrayList arrayList6 = CameraApplicationApp.activityStack;
               AdGate.logCustomEvent(this.activity, "Camera_Top", "Flash_Off");
               CameraActivity.setFlashMode(this.activity, Flash.OFF);
               return;
            } else {
               return;
            }
         case 10:
            CameraActivity.promptForReview(this.activity);
            return;
         case 11:
             // Second option: ratio 3:4 in the ratio menu (state 2), flash on in the flash menu
             // (state 3).
             CameraActivity.clearRatioSelection(this.activity);
            this.activity.ratioFullText.setSelected(true);
            this.activity.ratioFullText.setTextColor(Color.BLACK);
            if (this.activity.cameraState2 == 2) {

               ArrayList arrayList7 = CameraApplicationApp.activityStack;
               AdGate.logCustomEvent(this.activity, "Camera_Top", "Ratio_3_4");
               CameraActivity.setPreviewRatio(this.activity, "3:4");
               return;
            } else if (this.activity.cameraState2 == 3) {

               ArrayList arrayList8 = CameraApplicationApp.activityStack;
               AdGate.logCustomEvent(this.activity, "Camera_Top", "Flash_On");
               CameraActivity.setFlashMode(this.activity, Flash.ON);
               return;
            } else {
               return;
            }
         case 12:
             CameraActivity.clearRatioSelection(this.activity);
            this.activity.panoModeText.setSelected(true);
            this.activity.panoModeText.setTextColor(Color.BLACK);
            if (this.activity.cameraState2 == 2) {

               ArrayList arrayList9 = CameraApplicationApp.activityStack;
               AdGate.logCustomEvent(this.activity, "Camera_Top", "Ratio_16_9");
               // The view labelled 16:9 stores the ratio as "0:0", and case 19 maps "0:0" back to
               // this same view when reopening the menu.
               CameraActivity.setPreviewRatio(this.activity, "0:0");
               return;
            } else if (this.activity.cameraState2 == 3) {

               ArrayList arrayList10 = CameraApplicationApp.activityStack;
               AdGate.logCustomEvent(this.activity, "Camera_Top", "Flash_Auto");
               CameraActivity.setFlashMode(this.activity, Flash.AUTO);
               return;
            } else {
               return;
            }
         case 13:
             CameraActivity.clearRatioSelection(this.activity);
            this.activity.effectModeText.setSelected(true);
            this.activity.effectModeText.setTextColor(Color.BLACK);
            // In the ratio menu the fourth view is hidden by case 19, so a click in state 2 only
            // highlights it and sets no ratio.
            if (this.activity.cameraState2 == 2) {
               return;
            } else if (this.activity.cameraState2 == 3) {

               ArrayList arrayList11 = CameraApplicationApp.activityStack;
               AdGate.logCustomEvent(this.activity, "Camera_Top", "Flash_Always");
               CameraActivity.setFlashMode(this.activity, Flash.ALWAYS);
               return;
            } else {
               return;
            }
         case 14:
            // Cycle the self-timer 0 -> 3 -> 5 -> 10 -> 0 seconds
            CameraActivity activityToSet9 = this.activity;
            // Values other than 0, 3 and 5 go to default and reset to 0. That includes 10, which
            // closes the cycle, and any unexpected stored value.
            switch (Si.getTimer(activityToSet9.getApplicationContext())) {
               case 0:

                  ArrayList arrayList32 = CameraApplicationApp.activityStack;
                  AdGate.logCustomEvent(this.activity, "Camera_Top", "More_3_sec_Timer");
                  Si.setTimer(this.activity, 3);
                  break;
               default:

                  ArrayList arrayList12 = CameraApplicationApp.activityStack;
                  AdGate.logCustomEvent(this.activity, "Camera_Top", "More_0_sec_Timer");
                  Si.setTimer(this.activity, 0);
                  break;
               case 3:

                  ArrayList arrayList13 = CameraApplicationApp.activityStack;
                  AdGate.logCustomEvent(this.activity, "Camera_Top", "More_5_sec_Timer");
                  Si.setTimer(this.activity, 5);
                  break;
               case 5:

                  ArrayList arrayList14 = CameraApplicationApp.activityStack;
                  AdGate.logCustomEvent(this.activity, "Camera_Top", "More_10_sec_Timer");
                  Si.setTimer(this.activity, 10);
                  break;
            }
            CameraSession timerSession = com.cylatro.hdcamera.CameraActivity.cameraController2;
            // Both the HDR badge and the timer icon are refreshed after every press, whichever
            // timer value was chosen.
            this.activity.updateHdrBadge();
            this.activity.updateTimerIcon();
            return;
         case 15:
            CameraActivity activityToSet10 = this.activity;
            // Toggles the stored zoom-lens visibility and logs which way it went, then refreshes
            // the zoom-lens UI.
            if (Si.isZoomLensShow(activityToSet10)) {
               Si.setZoomLensShow(this.activity, false);

               ArrayList arrayList15 = CameraApplicationApp.activityStack;
               AdGate.logCustomEvent(this.activity, "Camera_Top", "More_ZoomLensButton_Disable");
            } else {
               Si.setZoomLensShow(this.activity, true);

               ArrayList arrayList16 = CameraApplicationApp.activityStack;
               AdGate.logCustomEvent(this.activity, "Camera_Top", "More_ZoomLensButton_Enable");
            }
            CameraSession zoomLensSession = com.cylatro.hdcamera.CameraActivity.cameraController2;
            this.activity.updateZoomLensUi();
            return;
         case 16:

            ArrayList arrayList17 = CameraApplicationApp.activityStack;
            AdGate.logCustomEvent(this.activity, "Camera_Bottom", "1xZoom");
            // Cases 16 to 18 each pass one fixed value to setZoom: 0.0, 0.3 and 1.0 for the 1x, 2x
            // and 3x buttons. A null session or controller, or an exception, leaves the zoom
            // unchanged, but the UI is still refreshed.
            try {
               CameraSession cameraSession2 = com.cylatro.hdcamera.CameraActivity.cameraController2;
               if (cameraSession2 != null) {
                  CameraController zoomController = (CameraController) cameraSession2.controller;
                  if (zoomController != null) {
                     zoomController.setZoom(0.0d, true, false);
                  }
               }
            } catch (Exception exception4) {
            }
            this.activity.updateZoomLensUi();
            return;
         case 17:

            ArrayList arrayList18 = CameraApplicationApp.activityStack;
            AdGate.logCustomEvent(this.activity, "Camera_Bottom", "2xZoom");
            try {
               CameraSession cameraSession3 = com.cylatro.hdcamera.CameraActivity.cameraController2;
               if (cameraSession3 != null) {
                  CameraController zoomController2 = (CameraController) cameraSession3.controller;
                  if (zoomController2 != null) {
                     zoomController2.setZoom(0.3d, true, false);
                  }
               }
            } catch (Exception exception5) {
            }
            this.activity.updateZoomLensUi();
            return;
         case 18:

            ArrayList arrayList19 = CameraApplicationApp.activityStack;
            AdGate.logCustomEvent(this.activity, "Camera_Bottom", "3xZoom");
            try {
               CameraSession cameraSession4 = com.cylatro.hdcamera.CameraActivity.cameraController2;
               if (cameraSession4 != null) {
                  CameraController zoomController3 = (CameraController) cameraSession4.controller;
                  if (zoomController3 != null) {
                     zoomController3.setZoom(1.0d, true, false);
                  }
               }
            } catch (Exception exception6) {
            }
            this.activity.updateZoomLensUi();
            return;
         case 19:

            ArrayList arrayList20 = CameraApplicationApp.activityStack;
            AdGate.logCustomEvent(this.activity, "Camera_Top", "Ratio_Menu");
            // Opens or closes the ratio menu. Both indicators are hidden first, then the menu and
            // ratio indicator are shown unless the ratio menu (state 2) is already open with the
            // bar visible, in which case they stay hidden.
            AppContext.refresh(com.cylatro.hdcamera.CameraActivity.activeInstance, com.cylatro.hdcamera.CameraActivity.overlayImage);
            this.activity.ratioIndicator.setVisibility(View.GONE);
            this.activity.flashIndicator.setVisibility(View.GONE);
            if (this.activity.cameraState2 == 2 && this.activity.filterBar.getVisibility() == View.VISIBLE) {
               this.activity.filterBar.setVisibility(View.GONE);
               this.activity.ratioIndicator.setVisibility(View.GONE);
            } else {
               this.activity.ratioIndicator.setVisibility(View.VISIBLE);
               this.activity.filterBar.setVisibility(View.VISIBLE);
            }
            this.activity.firstButton.setSelected(false);
            this.activity.ratioFullText.setSelected(false);
            this.activity.panoModeText.setSelected(false);
            this.activity.effectModeText.setSelected(false);
            // -1 as an ARGB color int is opaque white, the colour of unselected options. The
            // selected option is drawn black.
            int whiteColor = -1;
            this.activity.firstButton.setTextColor(whiteColor);
            this.activity.ratioFullText.setTextColor(whiteColor);
            this.activity.panoModeText.setTextColor(whiteColor);
            this.activity.effectModeText.setTextColor(whiteColor);
            // State 2 is set whether the menu opened or closed, so the option clicks that follow
            // act as ratio choices. The fourth option is then hidden.
            this.activity.cameraState2 = 2;
            this.activity.firstButton.setText("1:1");
            this.activity.ratioFullText.setText("3:4");
            this.activity.panoModeText.setText("16:9");
            this.activity.effectModeText.setText("Full");
            this.activity.setVisible(this.activity.firstButton);
            this.activity.setGone(this.activity.effectModeText);
            CameraActivity activityToSelect = this.activity;
            String ratioReference = StaticUtils.ratio;
            // Maps StaticUtils.ratio to the option to highlight: "0:0" to the 16:9 view, "1:1" to
            // the first, "3:4" to the second, "full" to the fourth. Any other string gives -1 and
            // leaves every option unselected.
            switch (ratioReference) {
               case "0:0":
                  caseTypeName = 0;
                  break;
               case "1:1":
                  caseTypeName = 1;
                  break;
               case "3:4":
                  caseTypeName = 2;
                  break;
               case "full":
                  caseTypeName = 3;
                  break;
               default:
                  caseTypeName = -1;
                  break;
            }
            switch (caseTypeName) {
               case 0:
                  activityToSelect.panoModeText.setSelected(true);
                  activityToSelect.panoModeText.setTextColor(Color.BLACK);
                  break;
               case 1:
                  activityToSelect.firstButton.setSelected(true);
                  activityToSelect.firstButton.setTextColor(Color.BLACK);
                  break;
               case 2:
                  activityToSelect.ratioFullText.setSelected(true);
                  activityToSelect.ratioFullText.setTextColor(Color.BLACK);
                  break;
               case 3:
                  activityToSelect.effectModeText.setSelected(true);
                  activityToSelect.effectModeText.setTextColor(Color.BLACK);
                  break;
            }
            // Opening either menu also closes the bottom "more" panel and refreshes the HDR badge.
            this.activity.hideBottomPanel();
            this.activity.updateHdrBadge();
            return;
         case 20:

            ArrayList arrayList24 = CameraApplicationApp.activityStack;
            AdGate.logCustomEvent(this.activity, "Camera_Top", "Flash_ButtonPress");
            this.activity.ratioIndicator.setVisibility(View.GONE);
            this.activity.flashIndicator.setVisibility(View.GONE);
            this.activity.firstButton.setSelected(false);
            this.activity.ratioFullText.setSelected(false);
            this.activity.panoModeText.setSelected(false);
            this.activity.effectModeText.setSelected(false);
            int i18 = -1;
            this.activity.firstButton.setTextColor(i18);
            this.activity.ratioFullText.setTextColor(i18);
            this.activity.panoModeText.setTextColor(i18);
            this.activity.effectModeText.setTextColor(i18);
            this.activity.setVisible(this.activity.firstButton);
            this.activity.setVisible(this.activity.effectModeText);
            if (StaticUtils.currentMode == Modes.VIDEO.ordinal() || StaticUtils.currentMode == Modes.SHORT_VIDEO.ordinal()) {
               // Video modes only toggle the torch between off and always on
               if (StaticUtils.flashMode == Flash.OFF) {
                  StaticUtils.flashMode = Flash.ALWAYS;
               } else {
                  StaticUtils.flashMode = Flash.OFF;
               }
            } else {
               // In photo modes a second press while the flash menu (state 3) is open with the bar
               // visible closes it. Otherwise the bar and flash indicator are shown and the four
               // views are relabelled with the localized off, on, auto and always strings.
               if (this.activity.cameraState2 == 3 && this.activity.filterBar.getVisibility() == View.VISIBLE) {
                  this.activity.hideSwitchIcons();
                  this.activity.filterBar.setVisibility(View.GONE);
                  this.activity.flashIndicator.setVisibility(View.GONE);
               } else {
                  this.activity.flashIndicator.setVisibility(View.VISIBLE);
                  this.activity.filterBar.setVisibility(View.VISIBLE);
               }
               TextView textView = this.activity.firstButton;
               BaseActivity.Companion companion = BaseActivity.Companion;
               CameraActivity activity = this.activity;
               textView.setText(companion.getRealStringFromOtherLanguage(activity, R.string.off));
               this.activity.ratioFullText.setText(companion.getRealStringFromOtherLanguage(this.activity, R.string.on));
               this.activity.panoModeText.setText(companion.getRealStringFromOtherLanguage(this.activity, R.string.auto));
               this.activity.effectModeText.setText(companion.getRealStringFromOtherLanguage(this.activity, R.string.always));
               // Highlights the option matching the current StaticUtils.flashMode. OFF, ON, AUTO
               // and ALWAYS map to the first through fourth views.
               switch (StaticUtils.flashMode) {
                  case OFF:
                     this.activity.firstButton.setSelected(true);
                     this.activity.firstButton.setTextColor(Color.BLACK);
                     break;
                  case ON:
                     this.activity.ratioFullText.setSelected(true);
                     this.activity.ratioFullText.setTextColor(Color.BLACK);
                     break;
                  case AUTO:
                     this.activity.panoModeText.setSelected(true);
                     this.activity.panoModeText.setTextColor(Color.BLACK);
                     break;
                  case ALWAYS:
                     this.activity.effectModeText.setSelected(true);
                     this.activity.effectModeText.setTextColor(Color.BLACK);
                     break;
                  default:
                     break;
               }
            }
            // The chosen flash mode is pushed to the controller's owner in every mode. In video
            // modes that is the just-toggled OFF or ALWAYS. A missing session or an exception
            // leaves the camera's flash untouched.
            try {
               CameraSession cameraSession6 = com.cylatro.hdcamera.CameraActivity.cameraController2;
               if (cameraSession6 != null) {
                  CameraController flashController = (CameraController) cameraSession6.controller;
                  if (flashController != null) {
                     flashController.owner.setFlashMode(StaticUtils.flashMode);
                  }
               }
            } catch (Exception exception7) {
            }
            // State 3 is set on both the video and photo paths, so later option clicks act as
            // flash choices.
            this.activity.cameraState2 = 3;
            this.activity.hideBottomPanel();
            return;
         case 21:

            ArrayList arrayList28 = CameraApplicationApp.activityStack;
            AdGate.logCustomEvent(this.activity, "Camera_Top", "More_ButtonPress");
            // Toggles the more panel: opening shows it with the rotate icon at 180 degrees, and
            // closing goes through hideBottomPanel. The HDR badge is refreshed and the photo
            // confirm panel hidden either way.
            if (this.activity.bottomPanel.getVisibility() == View.GONE) {
               this.activity.bottomPanel.setVisibility(View.VISIBLE);
               this.activity.rotateIcon.setRotation(180.0f);
            } else {
               this.activity.hideBottomPanel();
            }
            this.activity.updateHdrBadge();
            this.activity.hidePhotoConfirmPanel();
            // PRO mode hides the vignette and reduce buttons in the more panel; every other mode
            // shows them.
            if (StaticUtils.currentMode == Modes.PRO.ordinal()) {
               this.activity.setGone(this.activity.findViewById(R.id.more_layout_vignette_button));
               this.activity.setGone(this.activity.findViewById(R.id.more_layout_reduce_button));
               return;
            } else {
               this.activity.setVisible(this.activity.findViewById(R.id.more_layout_vignette_button));
               this.activity.setVisible(this.activity.findViewById(R.id.more_layout_reduce_button));
               return;
            }
         case 22:
            CameraActivity activityToSet13 = this.activity;

            ArrayList arrayList30 = CameraApplicationApp.activityStack;
            AdGate.logCustomEvent(activityToSet13, "Camera_Top", "Setting_Button");
            Intent intent8 = new Intent(this.activity, SettingActivity.class);
            this.activity.startActivity(intent8);
            return;
         case 23:
            CameraActivity activityToSet14 = this.activity;

            ArrayList arrayList31 = CameraApplicationApp.activityStack;
            AdGate.logCustomEvent(activityToSet14, "Camera_Capture", "UnlockFilterDialog_dismissButton");
            // Closes the unlock-filter dialog after logging its dismiss button.
            this.activity.progressDialog2.dismiss();
            return;
         default:
            // Cancels only when the activity is not frozen and has a preview texture; otherwise
            // the click does nothing. cancelRequested is set before notify, so the thread woken on
            // lock finds the request already set.
            if (!this.activity.frozen && this.activity.previewTexture != null) {
               this.activity.cancelRequested = true;
               // Wake up the thread waiting on the lock
               synchronized (this.activity.lock) {
                  this.activity.lock.notify();
               }
               // After cancelling, the filter list is shown again and the shutter visibility is
               // updated with false and true.
               this.activity.setVisible(this.activity.filterList);
               this.activity.updateShutterVisibility(false, true);
               return;
            }
            return;
      }
   }
}
