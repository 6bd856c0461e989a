/*
 * Receives exactly one of three outcomes from the app-details update check.
 */
package com.cylatro.hdcamera.util;

public interface UpdateCallback {
    void onForceUpdateAvailable();

    void onNoUpdateAvailable();

    void onNormalUpdateAvailable();
}
