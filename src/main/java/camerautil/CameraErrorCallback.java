/*
 * Logs every camera error code and throws only for CAMERA_ERROR_SERVER_DIED, so other errors leave
 * the app running.
 */
package camerautil;

import android.hardware.Camera;
import android.util.Log;

/** Camera1 error callback: a dead media server cannot be recovered from. */
public class CameraErrorCallback implements Camera.ErrorCallback {
    @Override
    public void onError(int error, Camera camera) {
        Log.e("CameraErrorCallback", "Got camera error callback. error=" + error);
        if (error == Camera.CAMERA_ERROR_SERVER_DIED) {
            throw new RuntimeException("Media server died.");
        }
    }
}
