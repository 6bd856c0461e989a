/*
 * Non-instantiable holder of one static flag, false until set.
 */
package com.cylatro.hdcamera.util;

/** Whether the camera screen has already asked for its permissions in this process. */
public final class PermissionCheck {
    public static boolean isRequested;

    private PermissionCheck() {
    }
}
