package keys;

import com.bumptech.glide.load.Key;

/**
 * A key the disk cache files entries under.
 */
public interface CacheKey extends Key {
}
