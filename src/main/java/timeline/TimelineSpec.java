package timeline;

/**
 * The timing of a shimmer pass.
 */
public interface TimelineSpec {
}
