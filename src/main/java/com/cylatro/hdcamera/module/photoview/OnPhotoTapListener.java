/*
 * Callback for a tap on the photo, with the view and x, y values.
 */
package com.cylatro.hdcamera.module.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    void onPhotoTap(ImageView view, float x, float y);
}
