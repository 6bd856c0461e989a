/*
 * Binds the grain fragment shader asset to the single-input filter, and all per-pixel work happens
 * in that shader.
 */
package lg;

import android.content.Context;

import gl.filter.SingleInputFilter;

/**
 * Adds film grain: a fixed per-pixel noise over the image.
 */
public class GrainFilterEffect extends SingleInputFilter {
    public GrainFilterEffect(Context context) {
        super(context, "filter/fsh/effect/grain.glsl");
    }
}
