package util;

import com.bumptech.glide.util.Util;

import java.util.Collection;
import java.util.List;

/**
 * Glide utility members the cache and lifecycle helpers use.
 */
public final class CacheStrings {
    public static final char[] CHARS = "0123456789abcdef".toCharArray();

    /** A copy of the collection's current elements, safe to iterate while it changes. */
    public static List snapshot(Collection collection) {
        return Util.getSnapshot(collection);
    }
}
