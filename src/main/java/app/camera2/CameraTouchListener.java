/*
 * Handles touches for three kinds of camera-screen views, chosen by caseIndex. Case 0 forwards
 * preview touches to the focus view and the activity, case 1 drives the main shutter button, and
 * any other index drags a floating shutter button. The shutter cases share timing and drag state
 * with the activity (lastFrameTime, isSwitchingCamera, isAutoMode, isCapturing2), so a short press
 * without a drag captures and a drag does not. The down event must come first, since it records
 * the start time and offsets that later events read.
 */
package app.camera2;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.util.StaticUtils;
import com.cylatro.hdcamera.util.enums.Modes;

public final class CameraTouchListener implements View.OnTouchListener {
   public final int caseIndex;
   public final CameraActivity activity;

   public CameraTouchListener(CameraActivity activityToSet, int caseIndex) {
      this.caseIndex = caseIndex;
      this.activity = activityToSet;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {

      switch (this.caseIndex) {
         case 0:
            // Both the focus view and the activity see every preview event, and returning true
            // keeps the rest of the gesture coming here.
            this.activity.focusView.onTouchUp(event);

            CameraActivity activityToSet = this.activity;
            activityToSet.onPreviewTouch(event);
            return true;
         case 1:
            // Main shutter button: tap to capture, release restores its position
            this.activity.flashOverlay = view;

            // Actions 0, 1 and 2 are MotionEvent ACTION_DOWN, ACTION_UP and ACTION_MOVE. This case
            // returns false for every action.
            switch (event.getAction()) {
               case 0:
                  if (!this.activity.isCapturing) {
                     this.activity.shutterButton.setImageResource(R.drawable.png_button_shutter_pressed);
                  }

                  if (this.activity.filterBar.getVisibility() == View.VISIBLE) {
                      this.activity.filterBar.setVisibility(View.GONE);
                  }

                  this.activity.hideSwitchIcons();

                  // Press start time, left edge and a top offset (indicator layout width minus
                  // button width) are saved so the up event can time the tap and put the button
                  // back.
                  this.activity.lastFrameTime = System.currentTimeMillis();

                  this.activity.marginLeft = view.getLeft();

                  this.activity.frameCounter = this.activity.recordingIndicatorLayout.getWidth() - view.getWidth();
                  return false;
               case 1:

                  if (!this.activity.isCapturing) {
                     if (StaticUtils.currentMode == Modes.VIDEO.ordinal() || StaticUtils.currentMode == Modes.SHORT_VIDEO.ordinal()) {
                        this.activity.shutterButton.setImageResource(R.drawable.png_button_shutter_video);
                     } else {
                        this.activity.shutterButton.setImageResource(R.drawable.png_button_shutter);
                     }
                  }

                  // A capture needs a release under 400 ms with no drag, no long press and
                  // isCapturing2 false; a 250 ms tap qualifies, a 450 ms one does not. If
                  // isAutoMode is false or recording is running, the tap only sets isAutoMode to
                  // true.
                  if (!this.activity.isSwitchingCamera && !this.activity.isLongPress
                          && System.currentTimeMillis() - this.activity.lastFrameTime < 400 && !this.activity.isCapturing2) {
                     if (this.activity.isAutoMode && !this.activity.isRecording) {
                        this.activity.onCapture();
                     } else {
                        this.activity.isAutoMode = true;
                     }
                  }
                  if (this.activity.isSwitchingCamera) {
                     this.activity.countdownIcon.setVisibility(View.GONE);
                     this.activity.burstIcon.setVisibility(View.GONE);

                     if (!this.activity.isCapturing) {

                        if (!this.activity.isCapturing2) {
                           this.activity.filterList.setVisibility(View.VISIBLE);
                        }
                        this.activity.previewFrame2.setVisibility(View.VISIBLE);

                     }

                        this.activity.hideFilterLayout();

                     this.activity.bottomPanel2.setVisibility(View.VISIBLE);
                     this.activity.modeLabel.setVisibility(View.GONE);
                     this.activity.levelIcon.setVisibility(View.GONE);
                  }
                  // Drag, long press, flash, countdown and status text are reset on every release,
                  // whether or not a capture happened.
                  this.activity.isSwitchingCamera = false;
                  this.activity.flashOn = Boolean.FALSE;
                  this.activity.isLongPress = false;
                  this.activity.modeLabel.setVisibility(View.GONE);
                  this.activity.countdownValue = 0;

                  this.activity.statusText.setText("");

                  ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(view.getLayoutParams());

                  marginLayoutParams.setMargins(this.activity.marginLeft, this.activity.frameCounter, 0, 0);

                  RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginLayoutParams);

                  // Rule 13 is RelativeLayout.CENTER_IN_PARENT and -1 is RelativeLayout.TRUE, so
                  // the button is recentred using the margins saved on press.
                  layoutParams.addRule(13, -1);

                  view.setLayoutParams(layoutParams);

                  return false;
               case 2:

                  if (!this.activity.isCapturing) {
                     event.getRawX();
                     view.getWidth();
                     event.getRawY();
                     System.currentTimeMillis();

                     this.activity.flashOn = Boolean.TRUE;
                  }
                  return false;
               default:
                  return false;
            }

         default:
            // Floating shutter button that can be dragged within the preview bounds
            this.activity.filterIndex = this.activity.bottomOverlay.getWidth();
            this.activity.sizeIndex = this.activity.bottomOverlay.getHeight();

            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();
            switch (event.getAction() & 255) {
               case MotionEvent.ACTION_MOVE:
                  RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                  System.currentTimeMillis();

                  // A move counts as a drag once the new position differs from the last stored one
                  // by more than 10 px on either axis. A drag blocks the capture on release.
                  if (!this.activity.isSwitchingCamera
                          && (Math.abs(rawX - this.activity.videoWidth - this.activity.frameWidth) > 10
                          || Math.abs(rawY - this.activity.videoHeight - this.activity.frameHeight) > 10)) {
                     this.activity.isSwitchingCamera = true;
                  }

                  int offsetX = rawX - this.activity.videoWidth;
                  int viewWidth = offsetX;
                  int viewHeight = rawY - this.activity.videoHeight;

                  // Position is clamped to 0..(overlay size - button size). With an 1080 px
                  // overlay, a 200 px button and a finger at 1000 with a 50 px grab offset, 950
                  // becomes 880.
                  if (viewWidth < 0) {
                     viewWidth = 0;
                  }

                  if (offsetX > this.activity.filterIndex - view.getWidth()) {
                     viewWidth = this.activity.filterIndex - view.getWidth();
                  }

                  if (viewHeight < 0) {
                     viewHeight = 0;
                  }

                  if (this.activity.sizeIndex - view.getHeight() < viewHeight) {
                     viewHeight = this.activity.sizeIndex - view.getHeight();
                  }

                  // Rules 14 and 15 are CENTER_HORIZONTAL and CENTER_VERTICAL; removing them lets
                  // the left and top margins place the button.
                  layoutParams.removeRule(14);
                  layoutParams.removeRule(15);
                  layoutParams.leftMargin = viewWidth;
                  layoutParams.topMargin = viewHeight;

                  this.activity.frameWidth = viewWidth;
                  this.activity.frameHeight = viewHeight;
                  layoutParams.rightMargin = view.getWidth() - layoutParams.leftMargin - this.activity.filterIndex;
                  layoutParams.bottomMargin = view.getHeight() - layoutParams.topMargin - this.activity.sizeIndex;

                  view.setLayoutParams(layoutParams);
                  break;
               case MotionEvent.ACTION_DOWN:
                  // Stores where inside the button the finger landed, so moves keep that offset
                  // instead of jumping the button's corner to the finger.
                  this.activity.videoWidth = rawX - view.getLeft();
                  this.activity.videoHeight = rawY - view.getTop();
                  this.activity.lastFrameTime = System.currentTimeMillis();

                  if (StaticUtils.currentMode == Modes.PIC.ordinal() || StaticUtils.currentMode == Modes.BLURRY.ordinal() || StaticUtils.currentMode == Modes.PRO.ordinal()) {
                     this.activity.flashButton2.setImageResource(R.drawable.png_button_shutter_pressed);
                  }
                  break;
               case MotionEvent.ACTION_UP:
                  // Release captures only with no drag, under 1000 ms, isCapturing2 false and
                  // isAutoMode set. The pressed image is always reset.
                  if (!this.activity.isSwitchingCamera && System.currentTimeMillis() - this.activity.lastFrameTime < 1000 && !this.activity.isCapturing2 && this.activity.isAutoMode) {
                     this.activity.onCapture();
                  }
                  this.activity.isSwitchingCamera = false;
                  this.activity.flashButton2.setImageResource(R.drawable.png_button_shutter);
                  break;
            }
            return true;
      }
   }
}
