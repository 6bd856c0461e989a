/*
 * Handles the pro-mode pickers for CameraActivity. onValueSelected turns a shutter choice into
 * displayMode and, when a capture rate is set, passes the resulting milliseconds to
 * framesToMillis. onProOptionSelected logs an event through AdGate, stores the chosen focus, scene
 * or white-balance value in CameraActivity's static fields, applies it through the static
 * CameraController setters and updates the matching icon. The option is applied only while
 * CameraActivity.cameraController2 is set, but icon colours are refreshed in every case.
 */
package app.camera2;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.cylatro.hdcamera.CameraActivity;
import com.cylatro.hdcamera.CameraApplicationApp;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.util.ConstantsKt;
import com.cylatro.hdcamera.util.enums.Pro;
import app.camera.CameraController;
import picker.ValueChangeListener;
import session.CameraSession;

import java.util.ArrayList;
import java.util.HashMap;

public final class ProSettingsListener implements ValueChangeListener {
    public final CameraActivity activity;

    public ProSettingsListener(CameraActivity cameraActivity) {

        this.activity = cameraActivity;
    }

    @Override
    public void onValueSelected(int i) {
        CameraActivity activity2 = activity;
        // An index outside shutterValues or a null entry is swallowed by the catch, and
        // displayMode keeps its old value.
        try {
            if (i != 0) {
                // The selected Float is multiplied by 60 and truncated: 0.5f gives displayMode 30,
                // and j below becomes 30000.
                activity2.displayMode = (int) (((Float) activity2.shutterValues.get(i)).floatValue() * 60.0f);
                long j = activity2.displayMode * 1000L;
                // framesToMillis runs only for a positive duration while isCaptureRateSet is true;
                // index 0 instead resets displayMode to 0.
                if (j > 0 && activity2.isCaptureRateSet) {
                    activity2.framesToMillis(j);
                    return;
                }
                return;
            }
            activity2.displayMode = 0;
            SystemClock.uptimeMillis();
            long j2 = activity2.lastSaveTime;
        } catch (Exception ignored) {
        }
    }

    public void onProOptionSelected(String str, Pro pro) {
        HashMap<String, Drawable> map = new HashMap<>();
        String valueOf;
        try {
            // Removes every character that is not an ASCII letter or digit, so "Auto (1)" becomes
            // "Auto1" in the event name; if that throws, the raw string is used.
            valueOf = str.replaceAll("[^a-zA-Z0-9]", "");
        } catch (Exception ignored) {
            valueOf = str;
        }
        CameraSession cameraSession = CameraActivity.cameraController2;
        CameraActivity activity2 = activity;
        // Without a camera session, no option is stored or applied, and only the icon colours are
        // refreshed.
        if (cameraSession != null) {
            switch (pro) {
                case FOCUS:
                    ArrayList arrayList = CameraApplicationApp.activityStack;
                    String event = "Focus_ItemPress_" + valueOf;
                    AdGate.logCustomEvent(activity2, "Camera_ProMode", event);
                    CameraActivity cameraActivity = activity2;
                    // A focus choice is written to both whiteBalanceMode and flashMode;
                    // ValueSelectionListener later passes whiteBalanceMode to setFocusMode.
                    CameraActivity.whiteBalanceMode = str;
                    CameraActivity.flashMode = str;
                    CameraSession focusSession = CameraActivity.cameraController2;
                    if (focusSession != null) {
                        ((CameraController) focusSession.controller).getClass();
                        CameraController.setFocusMode(str);
                    }
                    map = ConstantsKt.getFocusModeDrawables(cameraActivity);
                    // The icon is looked up by the raw option string, so a value missing from the
                    // drawable map sets a null drawable.
                    activity2.focusIcon.setImageDrawable(map.get(str));
                    break;
                case SCREEN_MODE:
                    ArrayList arrayList2 = CameraApplicationApp.activityStack;
                    String event2 = "Sce_ItemPress_" + valueOf;
                    AdGate.logCustomEvent(activity2, "Camera_ProMode", event2);
                    CameraActivity cameraActivity2 = activity2;
                    CameraActivity.colorEffect = str;
                    CameraActivity.focusMode2 = str;
                    CameraSession sceneSession = CameraActivity.cameraController2;
                    if (sceneSession != null) {
                        ((CameraController) sceneSession.controller).getClass();
                        CameraController.setSceneMode(str);
                    }
                    map = ConstantsKt.getScreenModeDrawables(cameraActivity2);
                    activity2.isoButton.setImageDrawable(map.get(str));
                    break;
                case WHITE_BALANCE:
                    ArrayList arrayList3 = CameraApplicationApp.activityStack;
                    String event3 = "WhiteBalance_ItemPress_" + valueOf;
                    AdGate.logCustomEvent(activity2, "Camera_ProMode", event3);
                    CameraActivity cameraActivity3 = activity2;
                    CameraActivity.colorEffectMode = str;
                    CameraActivity.focusMode = str;
                    try {
                        // Choosing a white balance forces the scene mode back to auto when it is
                        // anything else, resetting colorEffect, focusMode2 and the scene icon; a
                        // null colorEffect or controller is swallowed by the catch.
                        if (!CameraActivity.colorEffect.equals("auto")) {
                            CameraActivity.colorEffect = "auto";
                            CameraActivity.focusMode2 = "auto";
                            CameraController cameraController2 = (CameraController) CameraActivity.cameraController2.controller;
                            String mode2 = CameraActivity.colorEffect;
                            cameraController2.getClass();
                            CameraController.setSceneMode(mode2);
                            activity2.isoButton.setImageDrawable(activity2.getResources().getDrawable(R.drawable.white_balance_auto));
                        }
                    } catch (Exception ignored) {
                    }
                    if (CameraActivity.cameraController2 != null) {
                        // When isVivoDevice returns true, the choice is also sent as a colour
                        // effect, converted by toColorEffect, before setWhiteBalance.
                        if (CameraActivity.isVivoDevice()) {
                            CameraController cameraController3 = (CameraController) CameraActivity.cameraController2.controller;
                            String j2 = activity2.toColorEffect(str);
                            cameraController3.getClass();
                            CameraController.setColorEffect(j2);
                        }
                        CameraController cameraController4 = (CameraController) CameraActivity.cameraController2.controller;
                        cameraController4.getClass();
                        CameraController.setWhiteBalance(str);
                    }
                    activity2.proWhiteBalanceImage.setImageDrawable(ConstantsKt.getWBDrawables(cameraActivity3).get(str));
                    break;
                default:
                    break;
            }
        }

        activity2.updateIconColors();

    }
}
