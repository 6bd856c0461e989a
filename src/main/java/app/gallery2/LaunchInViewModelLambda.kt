/*
 * Starts InsertAllCoroutine in the view model's viewModelScope rather than the caller's scope, so
 * invoke returns without waiting and the insert is cancelled with the view model.
 */
package app.gallery2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import media.MediaItem

/** Launches the insert task in the view model's scope. */
internal class LaunchInViewModelLambda(
    private val repository: GalleryViewModel,
    private val galleries: List<*>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Unchecked cast: the list is taken to hold MediaItem elements.
        @Suppress("UNCHECKED_CAST")
        repository.viewModelScope.launch(block = InsertAllCoroutine(repository, galleries as List<MediaItem>))
    }
}
