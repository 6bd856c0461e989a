/*
 * Accepts every model and builds each request from an i_2 model and an l_2 built with the TIMEOUT
 * option. When a cache is present, the model is first looked up in cache.G under a pooled q_2 key.
 * A hit replaces the incoming model with the stored one, and a miss stores the incoming one.
 */
package app.glide;

import com.bumptech.glide.load.data.l_2;
import com.google.android.gms.internal.ads.p6;

import f6.i_2;
import f6.p_2;
import f6.q_2;
import f6.r_2;
import f6.s_2;

import java.util.ArrayDeque;

import z5.f_2;
import z5.g_2;

/**
 * Model loader that reuses cached models and builds fetchers with a configurable timeout.
 */
public final class TimeoutGlideUrlLoader implements s_2 {
    /**
     * Registered with 2500 under the given string key; b reads it for each request through
     * options.c.
     */
    public static final f_2 TIMEOUT =
            f_2.a(
                    2500,
                    "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");
    public final gf.c_2 cache;

    public TimeoutGlideUrlLoader(gf.c_2 cache) {
        this.cache = cache;
    }

    @Override
    public boolean a(Object model) {
        return true;
    }

    @Override
    public r_2 b(Object object, int width, int height, g_2 options) {
        i_2 model = (i_2) object;
        gf.c_2 cache = this.cache;
        if (cache != null) {
            q_2 key = q_2.a(model);
            p6 lruCache = (p_2) cache.G;
            Object cachedObject = lruCache.b(key);
            // Return the lookup key to the shared pool.
            ArrayDeque keyPool = q_2.b;
            synchronized (keyPool) {
                keyPool.offer(key);
            }
            i_2 cached = (i_2) cachedObject;
            if (cached == null) {
                // A new key is built for the put because the lookup key has already gone back to
                // the pool.
                lruCache.e(q_2.a(model), model);
            } else {
                model = cached;
            }
        }
        int timeout = (Integer) options.c(TIMEOUT);
        return new r_2(model, new l_2(model, timeout));
    }
}
