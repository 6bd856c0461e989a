/*
 * Builds on ShimmerHolder's ShimmerComponents constructor, so instances get type 0. It adds final
 * getters for the measure, fade and root helpers, and each helper passes through checkHelperReady
 * before it is returned.
 */
package app.task;

public abstract class ShimmerDelegateBase extends ShimmerHolder {

    public ShimmerDelegateBase(ShimmerComponents delegate) {
        super(delegate);
    }
    /**
     * Same logic as the inherited method, made final so subclasses cannot change how layout
     * invalidation reaches the animation state.
     */
    @Override
    public final void invalidateLayout() {
        AnimationState animationState = ((ShimmerComponents) super.delegate).animationState;
        ShimmerComponents.checkInitialized(animationState);
        animationState.invalidateLayout();
    }

    public final MeasureHelper getMeasureHelper() {
        MeasureHelper measureHelper = ((ShimmerComponents) super.delegate).measureHelper;
        ShimmerComponents.checkHelperReady(measureHelper);
        return measureHelper;
    }

    public final FadeHelper getFadeHelper() {
        FadeHelper fadeHelper = ((ShimmerComponents) super.delegate).fadeHelper;
        ShimmerComponents.checkHelperReady(fadeHelper);
        return fadeHelper;
    }

    public final RootHelper getRootHelper() {
        RootHelper rootHelper = ((ShimmerComponents) super.delegate).rootHelper;
        ShimmerComponents.checkHelperReady(rootHelper);
        return rootHelper;
    }
}
