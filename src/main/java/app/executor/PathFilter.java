/*
 * Predicate deciding, for each path string, whether that path is allowed.
 */
package app.executor;

public interface PathFilter {
    public boolean isAllowed(String path);
}
