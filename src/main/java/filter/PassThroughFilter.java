/*
 * A single-input GL filter with no logic of its own; the pass-through fragment shader asset does
 * all of its drawing.
 */
package filter;

import android.content.Context;

import gl.filter.SingleInputFilter;

/**
 * The plain overlay stage: draws its input unchanged (no vignette, no grain).
 */
public class PassThroughFilter extends SingleInputFilter {
    public PassThroughFilter(Context context) {
        super(context, "filter/fsh/base/pass_through.glsl");
    }
}
