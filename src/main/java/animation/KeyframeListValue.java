/*
 * Wraps a list and builds a fresh animator over it on each c() call, choosing the animator class
 * and its mode from the type given at construction.
 */
package animation;

import app.task.ShimmerHolder;

import java.util.List;

import keyframes.KeyframeAnimator;
import keyframes.KeyframeListAnimator;
import keyframes.PlainListAnimator;
import keyframes.ValueListAnimator;

public final class KeyframeListValue extends ShimmerHolder {
    public final int type;

    public KeyframeListValue(int type, List list) {
        // The first super argument is 7 for every type, so the type is kept only in this class.
        super(7, list);
        this.type = type;
    }

    @Override
    public final KeyframeAnimator c() {
        // For example type 3 gives ValueListAnimator(1, list), while any type outside 0 to 5 falls
        // to KeyframeListAnimator(2, list).
        int kind = this.type;
        Object obj = this.value;
        switch (kind) {
            case 0:
                return new KeyframeListAnimator(0, (List) obj);
            case 1:
                return new ValueListAnimator(0, (List) obj);
            case 2:
                return new KeyframeListAnimator(1, (List) obj);
            case 3:
                return new ValueListAnimator(1, (List) obj);
            case 4:
                return new ValueListAnimator(2, (List) obj);
            case 5:
                return new PlainListAnimator((List) obj);
            default:
                return new KeyframeListAnimator(2, (List) obj);
        }
    }
}
