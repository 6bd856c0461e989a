package app.gallery2

import app.camera2.TimedLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import media.MediaItem

class InsertAllCoroutine(
    private val viewModel: GalleryViewModel,
    private val gallery: List<MediaItem>
) : suspend (CoroutineScope) -> Unit {
    /**
     * Replaces the cache with [gallery]: rows no longer listed go, the listed ones are written.
     * Any exception from the removal is dropped, so callers always get Unit and never learn of a
     * failure.
     */
    override suspend fun invoke(scope: CoroutineScope): Unit {
        return try {
            TimedLog.logError(
                "dgsdgherjhse",
                "onCreate:  insertAllDataToRealm   17"
            )
            val repository = viewModel.realMRepository
            val listed = gallery.map { it.path }.toSet()
            repository.removeGalleryEntries(repository.galleryFlow.first().map { it.path }.filter { it !in listed })
            repository.insertGalleryEntries(gallery, false)
        } catch (e: Exception) {
            Unit
        }
    }
}
