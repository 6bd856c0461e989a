/*
 * Passes its context and class arguments unchanged to the ColorWheelRenderer constructor and adds
 * nothing else.
 */
package app.glide;

import android.content.Context;

import app.colorwheel.ColorWheelRenderer;

public final class ContextBoundHelper extends ColorWheelRenderer {
    public ContextBoundHelper(Context context, Class cls) {
        super(context, cls);
    }
}
