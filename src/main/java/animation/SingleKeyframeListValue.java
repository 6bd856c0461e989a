/*
 * Holds a value that must be a List and turns it into a new DimensionListAnimator on each c()
 * call; any other value fails there with ClassCastException.
 */
package animation;

import app.task.ShimmerHolder;

import java.util.List;

import keyframes.DimensionListAnimator;

public final class SingleKeyframeListValue extends ShimmerHolder {
    public SingleKeyframeListValue(int type, Object obj) {
        super(type, obj);
    }

    @Override
    public final DimensionListAnimator c() {
        return new DimensionListAnimator((List) this.value);
    }
}
