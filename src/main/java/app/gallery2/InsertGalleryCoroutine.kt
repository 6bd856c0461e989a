/*
 * Writes the given list to the cache through insertGalleryEntries, passing the insert flag
 * unchanged. Any exception is caught and dropped, so execute always returns normally.
 */
package app.gallery2

import app.camera2.TimedLog
import media.MediaItem

class InsertGalleryCoroutine(
    private val viewModel: GalleryViewModel,
    private val gallery: List<MediaItem>,
    private val insert: Boolean
) {
    suspend fun execute() {
        try {
            TimedLog.logError(
                "dgsdgherjhse",
                "onCreate:  insertAllDataToRealm   16"
            )
            viewModel.realMRepository.insertGalleryEntries(gallery, insert)
        } catch (e: Exception) {
        }
    }
}
