/*
 * Callback reporting a scale factor together with focus x and y coordinates.
 */
package com.cylatro.hdcamera.module.photoview;

public interface OnScaleChangedListener {

    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
