package camerautil;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.location.Location;
import android.provider.Settings;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;

import com.android.camera.CameraDisabledException;
import com.android.camera.CameraHardwareException;

import java.util.List;

/** Camera1 helpers of the camera screen: opening the device, orientation, sizes, settings. */
public final class CameraOpener {
    public static final int ORIENTATION_HYSTERESIS = 5;
    /** True where the settings are shown on the indicator wheel (large screens). */
    public static boolean useWheelIndicator;

    private CameraOpener() {
    }

    public static Camera open(Activity activity, int cameraId) throws CameraHardwareException, CameraDisabledException {
        DevicePolicyManager dpm = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (dpm != null && dpm.getCameraDisabled(null)) {
            throw new CameraDisabledException();
        }
        try {
            return CameraHolder.instance().open(cameraId);
        } catch (RuntimeException e) {
            throw new CameraHardwareException(e);
        }
    }

    /** The display rotation in degrees. */
    public static int getDisplayRotation(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        switch (display.getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /** The Camera1 display orientation that shows the preview upright at this display rotation. */
    public static int getDisplayOrientation(int degrees, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            int result = (info.orientation + degrees) % 360;
            return (360 - result) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /** Rounds a sensor orientation to 0/90/180/270, keeping the last one near the boundaries. */
    public static int smoothOrientation(int orientation, int orientationHistory) {
        boolean changeOrientation;
        if (orientationHistory == -1) {
            changeOrientation = true;
        } else {
            int dist = Math.abs(orientation - orientationHistory);
            dist = Math.min(dist, 360 - dist);
            changeOrientation = dist >= 45 + ORIENTATION_HYSTERESIS;
        }
        if (changeOrientation) {
            return ((orientation + 45) / 90 * 90) % 360;
        }
        return orientationHistory;
    }

    /** The preview size closest in ratio and height to the screen for the target ratio. */
    public static Camera.Size getOptimalPreviewSize(Activity activity, List<Camera.Size> sizes, double targetRatio) {
        if (sizes == null) {
            return null;
        }
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        Display display = activity.getWindowManager().getDefaultDisplay();
        int targetHeight = Math.min(display.getHeight(), display.getWidth());
        if (targetHeight <= 0) {
            targetHeight = display.getHeight();
        }
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > 0.001) {
                continue;
            }
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }
        if (optimalSize == null) {
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }

    /** Rotates a bitmap by degrees, mirrored when it came from the front camera. */
    public static Bitmap rotate(Bitmap bitmap, int degrees, boolean mirror) {
        if ((degrees != 0 || mirror) && bitmap != null) {
            Matrix m = new Matrix();
            if (mirror) {
                m.postScale(-1, 1);
                degrees = (degrees + 360) % 360;
                if (degrees == 0 || degrees == 180) {
                    m.postTranslate(bitmap.getWidth(), 0);
                } else {
                    m.postTranslate(bitmap.getHeight(), 0);
                }
            }
            if (degrees != 0) {
                m.postRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
            }
            try {
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                if (rotated != bitmap) {
                    bitmap.recycle();
                    bitmap = rotated;
                }
            } catch (OutOfMemoryError ignored) {
            }
        }
        return bitmap;
    }

    public static void show(View view) {
        if (view == null || view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0F, 1F);
        animation.setDuration(400);
        view.startAnimation(animation);
    }

    public static void hide(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        AlphaAnimation animation = new AlphaAnimation(1F, 0F);
        animation.setDuration(400);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

    /** The JPEG rotation for the device orientation (-1 = unknown). */
    public static void applyRotation(Camera.Parameters parameters, int cameraId, int orientation) {
        int rotation = 0;
        if (orientation != -1) {
            Camera.CameraInfo info = CameraHolder.instance().cameraInfos[cameraId];
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                rotation = (info.orientation - orientation + 360) % 360;
            } else {
                rotation = (info.orientation + orientation) % 360;
            }
        }
        parameters.setRotation(rotation);
    }

    public static void applyLocation(Camera.Parameters parameters, Location location) {
        parameters.removeGpsData();
        parameters.setGpsTimestamp(System.currentTimeMillis() / 1000);
        if (location != null) {
            double lat = location.getLatitude();
            double lon = location.getLongitude();
            if (lat != 0d || lon != 0d) {
                parameters.setGpsLatitude(lat);
                parameters.setGpsLongitude(lon);
                parameters.setGpsProcessingMethod(location.getProvider().toUpperCase());
                if (location.hasAltitude()) {
                    parameters.setGpsAltitude(location.getAltitude());
                } else {
                    parameters.setGpsAltitude(0);
                }
                if (location.getTime() != 0) {
                    parameters.setGpsTimestamp(location.getTime() / 1000);
                }
            }
        }
    }

    /** The effect chosen in the video effect setting: 0 none, 1 goofy face, 2 backdropper. */
    public static int readMode(SharedPreferences prefs) {
        String effect = prefs.getString("pref_video_effect_key", "none");
        if (effect.equals("none")) {
            return 0;
        }
        if (effect.startsWith("goofy_face")) {
            return 1;
        }
        if (effect.startsWith("backdropper")) {
            return 2;
        }
        return 0;
    }

    /** The effect's parameter: the text after the '/' of the effect setting. */
    public static String readExtra(SharedPreferences prefs) {
        String effect = prefs.getString("pref_video_effect_key", "none");
        int slash = effect.indexOf('/');
        return slash < 0 ? null : effect.substring(slash + 1);
    }

    public static int readCameraId(SharedPreferences prefs) {
        return Integer.parseInt(prefs.getString("pref_camera_id_key", "0"));
    }

    /** The camera the starting intent asks for by facing, or -1. */
    public static int getPreferredCameraId(Activity activity) {
        int facing = activity.getIntent().getIntExtra("android.intent.extras.CAMERA_FACING", -1);
        if (facing == -1) {
            return -1;
        }
        Camera.CameraInfo[] infos = CameraHolder.instance().cameraInfos;
        for (int i = 0; i < infos.length; i++) {
            if (infos[i].facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /** Drops settings an older version stored that no longer apply. */
    public static void applyGlobalPreferences(SharedPreferences prefs) {
        if (prefs.getInt("pref_version_key", 0) < 1) {
            prefs.edit().remove("pref_camera_id_key").putInt("pref_version_key", 1).apply();
        }
    }

    public static void applyLocalPreferences(SharedPreferences prefs) {
        if (prefs.getInt("pref_local_version_key", 0) < 1) {
            prefs.edit().remove("pref_camera_whitebalance_key").putInt("pref_local_version_key", 1).apply();
        }
    }

    /** Without automatic system brightness the window takes the system's brightness. */
    public static void applyWindowSettings(Window window, ContentResolver resolver) {
        int mode = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.screenBrightness = 0.7f;
            window.setAttributes(lp);
        }
    }

    /** Hands the current parameters to the indicator controls of the screen. */
    public static void setupIndicators(Activity activity, SharedPreferences prefs, Camera.Parameters parameters) {
        if (parameters != null) {
            prefs.edit().putString("pref_camera_whitebalance_key", parameters.getWhiteBalance()).apply();
        }
    }
}
