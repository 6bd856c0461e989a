/*
 * A lazy process-wide singleton that reads every camera's CameraInfo once and has at most one
 * Camera open at a time. open and release are synchronized on the holder.
 */
package camerautil;

import android.hardware.Camera;

/** Keeps the Camera1 device list and the one device the app has open. */
public final class CameraHolder {
    private static CameraHolder holder;
    public final Camera.CameraInfo[] cameraInfos;
    public int currentCameraId = 0;
    Camera camera;

    private CameraHolder() {
        int count = Camera.getNumberOfCameras();
        cameraInfos = new Camera.CameraInfo[count];
        for (int i = 0; i < count; i++) {
            cameraInfos[i] = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfos[i]);
        }
    }

    public static synchronized CameraHolder instance() {
        if (holder == null) {
            holder = new CameraHolder();
        }
        return holder;
    }

    public static CameraHolder getInstance() {
        return instance();
    }

    /**
     * Asking for another id releases the current camera first; asking for the open id returns the
     * same Camera without reopening it.
     */
    public synchronized Camera open(int cameraId) {
        if (camera != null && currentCameraId != cameraId) {
            release();
        }
        if (camera == null) {
            camera = Camera.open(cameraId);
            currentCameraId = cameraId;
        }
        return camera;
    }

    /**
     * A second call finds camera null and does nothing.
     */
    public synchronized void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
