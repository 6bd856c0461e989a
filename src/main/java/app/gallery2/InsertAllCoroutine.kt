package app.gallery2

import app.camera2.TimedLog
import media.MediaItem

class InsertAllCoroutine(
    private val viewModel: GalleryViewModel,
    private val gallery: List<MediaItem>
) {
    /**
     * Any exception from the removal is dropped, so callers always get Unit and never learn of a
     * failure.
     */
    suspend fun execute(): Unit {
        return try {
            TimedLog.logError(
                "dgsdgherjhse",
                "onCreate:  insertAllDataToRealm   17"
            )
            viewModel.realMRepository.removeGalleryEntries(gallery)
        } catch (e: Exception) {
            Unit
        }
    }
}
