/*
 * Owns one ResourceRecycler for its whole life; the field is final and never replaced.
 */
package resource;

/**
 * The engine side of the memory cache: evicted resources go to its recycler.
 */
public final class ResourceCache {
    public final ResourceRecycler recycler = new ResourceRecycler();
}
