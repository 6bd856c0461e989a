package app.timestamp;

import com.cylatro.hdcamera.CameraActivity;

/**
 * The camera screen now showing, set by CameraActivity.onCreate and read by the camera's GL and
 * capture code.
 */
public final class AppContext {
    public static CameraActivity activity;
}
