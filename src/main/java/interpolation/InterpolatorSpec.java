package interpolation;

/**
 * How a shimmer's progress is eased.
 */
public interface InterpolatorSpec {
}
