package n5;

import java.util.List;

import keyframes.KeyframeAnimator;

/**
 * Implementations may throw from d, as SplitDimensionPathValue always does.
 */
public interface e_2 {
    KeyframeAnimator c();

    List d();

    boolean f();
}
