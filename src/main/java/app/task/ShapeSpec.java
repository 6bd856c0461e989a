package app.task;

/**
 * The shape a shimmer is drawn in.
 */
public interface ShapeSpec {
}
