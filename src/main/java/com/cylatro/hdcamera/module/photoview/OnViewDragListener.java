/*
 * Callback reporting a drag as x and y deltas.
 */
package com.cylatro.hdcamera.module.photoview;

public interface OnViewDragListener {

    void onDrag(float dx, float dy);
}
