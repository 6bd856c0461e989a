/*
 * Suspend function object for an incremental load. DATE_ADDED is stored in seconds, so the cutoff
 * is divided by 1000 before binding: 1700000000500 ms binds as 1700000000. Limit 0 means no cap.
 */
package app.filter.data

import android.provider.MediaStore
import kotlinx.coroutines.CoroutineScope
import media.MediaItem

/** MediaStore pictures and videos added after [cutoff] (epoch milliseconds). */
class LoadAllGalleriesCoroutine(private val source: MediaStoreSource, private val cutoff: Long) :
    suspend (CoroutineScope) -> List<MediaItem> {
    override suspend fun invoke(scope: CoroutineScope): List<MediaItem> =
        source.query("${MediaStore.Files.FileColumns.DATE_ADDED} > ?", arrayOf((cutoff / 1000).toString()), 0)
}
