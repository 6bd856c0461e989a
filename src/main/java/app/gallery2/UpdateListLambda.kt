package app.gallery2

import kotlinx.coroutines.CoroutineScope
import media.MediaItem

/** Passes the given galleries to insertAll with the flag cleared. */
internal class UpdateListLambda(
    private val repository: GalleryViewModel,
    private val galleries: List<*>,
) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        // Unchecked cast: wrong element types fail later, where elements are read.
        GalleryViewModel.insertAll(repository, galleries as List<MediaItem>, false)
    }
}
