/*
 * A single-input GL filter whose whole effect is the vignette fragment shader named by the asset
 * path.
 */
package effects;

import android.content.Context;

import gl.filter.SingleInputFilter;

/**
 * Darkens the image towards its corners.
 */
public class VignetteFilter extends SingleInputFilter {
    public VignetteFilter(Context context) {
        super(context, "filter/fsh/effect/vignette.glsl");
    }
}
