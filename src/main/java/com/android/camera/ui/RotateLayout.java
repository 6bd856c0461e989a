/*
 * Turns its whole content by setting the view's rotation to the negative of each orientation
 * reported through OrientationListener.
 */
package com.android.camera.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import camera.settings.OrientationListener;

/** A layout that turns its content to the given orientation. */
public class RotateLayout extends FrameLayout implements OrientationListener {
    private int orientation;

    public RotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOrientation(int orientation) {
        // Reduced modulo 360 so 450 and 90 count as equal and the second one skips the update.
        orientation = orientation % 360;
        if (this.orientation == orientation) {
            return;
        }
        this.orientation = orientation;
        setRotation(-orientation);
    }
}
