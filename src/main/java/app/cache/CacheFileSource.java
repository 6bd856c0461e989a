/*
 * Maps a CacheKey to a cache File and stores entries through a Glide DiskCache.Writer.
 */
package app.cache;

import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

import keys.CacheKey;

public interface CacheFileSource {

    File getFile(CacheKey cacheKey);

    void store(CacheKey cacheKey, DiskCache.Writer writer);
}
