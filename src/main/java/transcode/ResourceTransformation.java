package transcode;

import resource.CachedResource;

import z5.g_2;

/**
 * Implementations may return the given resource unchanged, as ByteBufferCopier mode 0 does.
 */
public interface ResourceTransformation {
    CachedResource transform(CachedResource cachedResource, g_2 options);
}
