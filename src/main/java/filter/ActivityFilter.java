package filter;

import android.content.Context;

import gl.filter.SingleInputFilter;

/**
 * The plain overlay stage: draws its input unchanged (no vignette, no grain).
 */
public class ActivityFilter extends SingleInputFilter {
    public ActivityFilter(Context context) {
        super(context, "filter/fsh/base/pass_through.glsl");
    }
}
