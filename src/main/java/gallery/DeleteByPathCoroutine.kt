/*
 * A suspend function object that deletes one path's row from the gallery cache, using the DAO held
 * by the view model's repository.
 */
package gallery

import androidx.room.CoroutinesRoom
import app.gallery2.GalleryViewModel
import kotlinx.coroutines.CoroutineScope
import operations.DaoOperation

/**
 * Drops the cached gallery row of one path (DaoOperation 10), for a file the viewer found already
 * gone from disk.
 */
class DeleteByPathCoroutine(
    private val viewModel: GalleryViewModel,
    private val path: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val dao = viewModel.realMRepository.galleryDao
        // With inTransaction set to true, Room runs DaoOperation 10 inside a transaction, and this
        // call suspends until it finishes.
        CoroutinesRoom.execute(dao.database, true, DaoOperation(10, dao, path, false))
    }
}
