package com.android.camera;

import android.os.Handler;

import camera.settings.OrientationListener;

/**
 * The old stock camera's photo screen that CameraOrientationListener mode 2 turns: its smoothed
 * and display orientation, the views that follow it, and a pending restart (message 6).
 */
public abstract class Camera extends ActivityBase {
    public int smoothedOrientation = -1;
    public int displayOrientation;
    public OrientationListener orientationListener0;
    public OrientationListener orientationListener2;
    public OrientationListener orientationListener3;
    public OrientationListener orientationListener4;
    public OrientationListener orientationListener5;
    public OrientationListener orientationListener6;
    public OrientationListener orientationListener7;
    public OrientationListener orientationListener8;
    public OrientationListener orientationListener9;
    public final Handler orientationHandler = new Handler();

    /** Restarts the preview now that the orientation has settled. */
    public static void restartAfterOrientation(Camera camera) {
        camera.recreate();
    }
}
