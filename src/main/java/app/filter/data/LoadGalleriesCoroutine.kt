/*
 * Suspend function object for a full load: the selection "1" matches every row and limit 0
 * disables the cap.
 */
package app.filter.data

import kotlinx.coroutines.CoroutineScope
import media.MediaItem

/** Every MediaStore picture and video. */
class LoadGalleriesCoroutine(private val source: MediaStoreSource) : suspend (CoroutineScope) -> List<MediaItem> {
    override suspend fun invoke(scope: CoroutineScope): List<MediaItem> = source.query("1", null, 0)
}
