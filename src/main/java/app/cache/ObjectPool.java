/*
 * Keeps CacheEntry objects for reuse: recycle clears data and header, then adds the entry to a
 * growable deque under the instance lock.
 */
package app.cache;

import java.util.ArrayDeque;

import entries.CacheEntry;

public final class ObjectPool {

    public final ArrayDeque pool;


    public ObjectPool(int maxPoolSize) {
        switch (maxPoolSize) {
            case 1:
                this.pool = new ArrayDeque<>(0);
                return;
            default:
                this.pool = new ArrayDeque<>();
                return;
        }
    }

    public synchronized void recycle(CacheEntry cacheEntry) {
        cacheEntry.data = null;
        cacheEntry.header = null;
        this.pool.offer(cacheEntry);
    }

}
