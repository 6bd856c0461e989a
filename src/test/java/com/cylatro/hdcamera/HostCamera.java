package com.cylatro.hdcamera;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import app.camera.gl.CameraRenderer;
import com.cylatro.hdcamera.util.enums.Modes;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The host's camera as a phone's: installDevice() gives a back (90°) and a front (270°) camera the
 * sizes, focus, flash, scene, white-balance, effect, zoom and exposure parameters a device reports,
 * and takePicture hands the JPEG a run sets in picture (the host's own camera hands an empty one), its
 * callbacks arriving, as a phone's do, on the looper the camera was opened on (here the main one).
 * installDevice() also grants the app its permissions, as the phone's user would; startCameraScreen()
 * and pickMode() start the camera screen on it and pick a mode as the GL host and the user would.
 */
@Implements(Camera.class)
public class HostCamera extends ShadowCamera {
    public static byte[] picture = new byte[0];

    @RealObject
    Camera camera;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shutter != null) {
                shutter.onShutter();
            }
            if (jpeg != null) {
                jpeg.onPictureTaken(picture, camera);
            }
        });
    }

    public static void installDevice() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.POST_NOTIFICATIONS);
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            info.orientation = id == 0 ? 90 : 270;
            addCameraInfo(id, info);
            Camera camera = Camera.open(id);
            Camera.Parameters parameters = camera.getParameters();
            parameters.set("picture-size-values", "4000x3000,3264x2448,2592x1944,1920x1080,1440x1080,1280x720,1280x960,960x720,720x720,640x480");
            parameters.set("preview-size-values", "1920x1080,1440x1080,1280x960,1280x720,640x480");
            parameters.set("video-size-values", "1920x1080,1280x720,640x480");
            parameters.set("focus-mode-values", "auto,continuous-picture,continuous-video,macro,infinity");
            parameters.set("flash-mode-values", "off,on,auto,torch");
            parameters.set("scene-mode-values", "auto,night,portrait,landscape,sports");
            parameters.set("whitebalance-values", "auto,incandescent,fluorescent,daylight,cloudy-daylight");
            parameters.set("effect-values", "none,mono,sepia,posterize,whiteboard,aqua");
            parameters.set("zoom-supported", "true");
            parameters.set("max-zoom", "60");
            parameters.set("zoom", "0");
            parameters.set("max-exposure-compensation", "12");
            parameters.set("min-exposure-compensation", "-12");
            parameters.set("exposure-compensation-step", "0.166667");
            parameters.set("max-num-metering-areas", "1");
            parameters.set("max-num-focus-areas", "1");
            camera.release();
        }
    }

    /** The camera screen started; the GL host calls the renderer once its surface exists, here this does it. */
    public static CameraActivity startCameraScreen() {
        return startCameraScreen(null);
    }

    /** The camera screen started by the given intent, as another app's request. */
    public static CameraActivity startCameraScreen(Intent intent) {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        CameraRenderer renderer = (CameraRenderer) CameraActivity.cameraController2.renderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1440);
        return activity;
    }

    /** Picks a mode by tapping its label in the camera screen's mode picker (swiped into view); the picker centres it. */
    public static void pickMode(CameraActivity activity, Modes mode) {
        activity.filterList.scrollToPosition(mode.ordinal());
        ShadowLooper.idleMainLooper();
        activity.filterList.findViewHolderForAdapterPosition(mode.ordinal()).itemView.findViewById(R.id.picker_item).performClick();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
    }
}
