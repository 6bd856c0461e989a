/*
 * Outcomes of a permission request; only onSuccess must be implemented, and the other four default
 * to doing nothing.
 */
package com.cylatro.hdcamera.util;

public interface PermissionCallback  {
    public abstract void onSuccess();
    public default void onPermissionRequestFailed() {}
    public default void onPermNotGranted() {}
    public default void onPermRequested() {}
    public default void onPermDeny() {}
}
