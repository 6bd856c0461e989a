/*
 * Exposes the interpolator, animation state, timeline, context and shape that ShimmerHolder reads
 * from ShimmerComponents.
 */
package app.task;

import android.content.Context;

import interpolation.InterpolatorSpec;

import timeline.TimelineSpec;

public interface ShimmerHost {
    InterpolatorSpec getInterpolator();
    AnimationState getAnimationState();
    TimelineSpec getTimeline();

    Context getContext();

    ShapeSpec getShape();
}
