/*
 * Package-private callbacks for drag, fling and scale; the second onScale overload also passes a
 * pan offset dx, dy.
 */
package com.cylatro.hdcamera.module.photoview;

interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

    void onScale(float scaleFactor, float focusX, float focusY, float dx, float dy);
}
