/*
 * Suspend function object that passes the always-true selection "1", no arguments and a limit of
 * 50 to MediaStoreSource, which sorts newest first.
 */
package app.filter.data

import kotlinx.coroutines.CoroutineScope
import media.MediaItem

/** The 50 newest MediaStore pictures and videos, for a quick first fill of the cache. */
class Load50GalleriesCoroutine(private val source: MediaStoreSource) : suspend (CoroutineScope) -> List<MediaItem> {
    override suspend fun invoke(scope: CoroutineScope): List<MediaItem> = source.query("1", null, 50)
}
