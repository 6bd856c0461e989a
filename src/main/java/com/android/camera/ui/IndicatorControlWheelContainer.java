/*
 * Creates its wheel in the constructor and adds it as a child, so the wheel exists for the
 * container's whole life and setItemsEnabled also reaches it.
 */
package com.android.camera.ui;

import android.content.Context;
import android.util.AttributeSet;

/** The indicator container laid out as a wheel. */
public class IndicatorControlWheelContainer extends IndicatorControlContainer {
    public final IndicatorControlWheel controlWheel;

    public IndicatorControlWheelContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        controlWheel = new IndicatorControlWheel(context, null);
        addView(controlWheel);
    }
}
