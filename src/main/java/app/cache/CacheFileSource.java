package app.cache;

import com.google.android.gms.internal.ads.zg0;

import java.io.File;

import keys.CacheKey;

/**
 * Maps cache keys to files and stores an entry for a key through the given writer.
 */
public interface CacheFileSource {

    File getFile(CacheKey cacheKey);

    void store(CacheKey cacheKey, zg0 writer);
}
