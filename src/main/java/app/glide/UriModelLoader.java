/*
 * Accepts a Uri only when the device runs API level 29 (Q) or later and com.bumptech.glide.c_2.k
 * returns true for it. Each request gets a u6.d_2 built from the Uri, plus a fetcher carrying the
 * application context, both inner loaders, the requested size, the options and the data class.
 */
package app.glide;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import f6.r_2;
import f6.s_2;

import z5.g_2;

/**
 * Model loader for media store Uris on API 29 and above; loading is handed to a
 * {@link UriDataFetcher} built with both wrapped loaders.
 */
public final class UriModelLoader implements s_2 {

    public final s_2 fileLoader;
    public final s_2 streamLoader;
    public final Class dataClass;
    public final Context context;

    public UriModelLoader(
            Context context, s_2 fileLoader, s_2 streamLoader, Class dataClass) {
        // Keeps the application context, so a short-lived context passed in is not held for this
        // loader's lifetime.
        this.context = context.getApplicationContext();
        this.fileLoader = fileLoader;
        this.streamLoader = streamLoader;
        this.dataClass = dataClass;
    }

    @Override
    public boolean a(Object model) {
        Uri uri = (Uri) model;
        // The version test comes first, so c_2.k is never called below Q.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && com.bumptech.glide.c_2.k(uri);
    }

    @Override
    public r_2 b(Object model, int width, int height, g_2 options) {
        Uri uri = (Uri) model;
        return new r_2(
                new u6.d_2(uri),
                new UriDataFetcher(
                        context,
                        fileLoader,
                        streamLoader,
                        uri,
                        width,
                        height,
                        options,
                        dataClass));
    }
}
