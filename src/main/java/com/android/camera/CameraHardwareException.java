package com.android.camera;

/** Thrown when the camera device cannot be opened. */
public class CameraHardwareException extends Exception {
    public CameraHardwareException(Throwable cause) {
        super(cause);
    }
}
