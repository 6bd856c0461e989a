/*
 * A plain mutable holder with no logic; callers set and read both fields directly.
 */
package entries;

import java.nio.ByteBuffer;

/**
 * A pooled parser entry: the data it reads and the header it fills.
 */
public final class CacheEntry {
    public ByteBuffer data;
    public Object header;
}
