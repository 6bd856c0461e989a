/*
 * Callback that receives a RectF when a matrix change is reported.
 */
package com.cylatro.hdcamera.module.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {

    void onMatrixChanged(RectF rect);
}
