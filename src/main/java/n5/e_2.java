package n5;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

/**
 * Implementations may throw from d, as SplitDimensionPathValue always does.
 */
public interface e_2 {
    BaseKeyframeAnimation c();

    List d();

    boolean f();
}
