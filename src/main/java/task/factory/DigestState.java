package task.factory;

/**
 * The state a pooled digest holder carries while it is out of its pool; each holder has its own.
 */
public final class DigestState {
}
