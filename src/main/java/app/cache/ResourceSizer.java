/*
 * Glide LruCache that sizes each entry by CachedResource.getSize(), counting a null value as 1,
 * and hands evicted resources to the cache's recycler once a ResourceCache is set.
 */
package app.cache;

import com.bumptech.glide.util.LruCache;

import keys.CacheKey;
import resource.CachedResource;
import resource.ResourceCache;

public final class ResourceSizer extends LruCache {
    /**
     * Until this is assigned, evicted resources are dropped without recycling.
     */
    public ResourceCache cache;

    @Override
    public final int getSize(Object value) {
        CachedResource cachedResource = (CachedResource) value;
        if (cachedResource == null) {
            return 1;
        }
        return cachedResource.getSize();
    }

    @Override
    public final void onItemEvicted(Object key, Object value) {
        CacheKey cacheKey = (CacheKey) key;
        CachedResource cachedResource = (CachedResource) value;
        ResourceCache resourceCache = this.cache;
        if (resourceCache == null || cachedResource == null) {
            return;
        }
        resourceCache.recycler.recycle(cachedResource, true);
    }

    public ResourceSizer(long j, int i) {
        super(j);
    }
}
