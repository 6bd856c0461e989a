/*
 * Flow collector for one folder's query. Each emission is posted to LiveData with postValue, so
 * collection can run on a background dispatcher.
 */
package app.gallery2

import kotlinx.coroutines.flow.FlowCollector
import media.MediaItem

/**
 * Collects one folder's cached rows into GalleryViewModel.folderItems. Without full media access
 * only the rows still present in the MediaStore snapshot are shown.
 */
class AdapterCallback(
    private val permissionGranted: Boolean,
    private val viewModel: GalleryViewModel,
    private val newImages: List<MediaItem>
) : FlowCollector<List<MediaItem>> {

    override suspend fun emit(value: List<MediaItem>) {
        // The snapshot paths are put into a set on each emission, so each row's membership test is
        // a hash lookup.
        val present = newImages.map { it.path }.toSet()
        viewModel.folderItems.postValue(if (permissionGranted) value else value.filter { it.path in present })
    }
}
