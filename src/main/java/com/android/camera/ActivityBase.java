package com.android.camera;

import android.hardware.Camera;

import com.cylatro.hdcamera.util.BaseActivity;

/**
 * Base of the camera screen: the app's BaseActivity plus the Camera1 device the screen holds open.
 */
public class ActivityBase extends BaseActivity {
    public static Camera cameraDevice;
}
