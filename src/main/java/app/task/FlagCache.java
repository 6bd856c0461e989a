/*
 * Resolves a named flag value. A non-null argument wins, and with no FlagRegistry instance the
 * default is used. On the main thread it only reads the cached value. On a worker thread it first
 * refreshes cachedValue for every flag in FlagDefinitions.all, then reads its own supplier again.
 * The shared static LOCK guards cachedValue across all instances.
 */
package app.task;

import base.ThreadCheck;

import java.util.List;

public final class FlagCache {
    public static final Object LOCK = new Object();
    public final Object defaultValue;
    public final Object lock = new Object();
    public volatile Object cachedValue = null;
    public final String name;
    public final ValueSupplier supplier;

    public FlagCache(String name, Object defaultValue, ValueSupplier supplier) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.supplier = supplier;
    }

    public final Object resolve(Object obj) {
        synchronized (this.lock) {
        }
        if (obj != null) {
            return obj;
        }
        if (FlagRegistry.instance == null) {
            return this.defaultValue;
        }
        synchronized (LOCK) {
            if (ThreadCheck.isMainThread()) {
                // On the main thread no supplier runs, and a flag never refreshed yields its
                // default.
                return this.cachedValue == null ? this.defaultValue : this.cachedValue;
            }
        }
        // Refresh the cached value of every known flag before reading this one.
        try {
            for (FlagCache flagCache : (List<FlagCache>) FlagDefinitions.all) {
                if (ThreadCheck.isMainThread()) {
                    throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
                }
                // A missing supplier or an IllegalStateException stores null, so later main-thread
                // reads fall back to the default.
                Object obj2 = null;
                try {
                    ValueSupplier s = flagCache.supplier;
                    if (s != null) {
                        obj2 = s.get();
                    }
                } catch (IllegalStateException ignored) {
                }
                synchronized (LOCK) {
                    flagCache.cachedValue = obj2;
                }
            }
        } catch (SecurityException ignored) {
        }
        ValueSupplier s = this.supplier;
        if (s == null) {
            return this.defaultValue;
        }
        try {
            // Returns a fresh supplier result rather than the cache, with either exception mapped
            // to the default.
            return s.get();
        } catch (SecurityException ignored) {
            return this.defaultValue;
        } catch (IllegalStateException ignored) {
            return this.defaultValue;
        }
    }
}
