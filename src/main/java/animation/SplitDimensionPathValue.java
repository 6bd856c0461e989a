/*
 * Combines two single-keyframe-list values into one animator by building each side's animator and
 * passing both to a SplitDimensionAnimator. It has no keyframe list of its own, so d() always
 * throws, and f() is true only when f() is true on both sides.
 */
package animation;

import java.util.List;

import keyframes.KeyframeAnimator;
import keyframes.SplitDimensionAnimator;

import animation.e_2;

public final class SplitDimensionPathValue implements e_2 {
    public final SingleKeyframeListValue xDimension;
    public final SingleKeyframeListValue yDimension;

    public SplitDimensionPathValue(SingleKeyframeListValue xDimension, SingleKeyframeListValue yDimension) {
        this.xDimension = xDimension;
        this.yDimension = yDimension;
    }

    @Override
    public final KeyframeAnimator c() {
        return new SplitDimensionAnimator(this.xDimension.c(), this.yDimension.c());
    }

    @Override
    public final List d() {
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public final boolean f() {
        return this.xDimension.f() && this.yDimension.f();
    }
}
