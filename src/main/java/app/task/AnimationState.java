package app.task;

/**
 * The running state of a shimmer animation.
 */
public interface AnimationState {
}
