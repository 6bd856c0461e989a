/*
 * Delete listener for the photos tab. A failure only clears the fragment's loading state; a
 * success hands the fragment a copy of the deleted paths, so later changes to the caller's list
 * don't reach it.
 */
package app.deletion

import com.cylatro.hdcamera.fragments.AllPhotosFragment
import com.cylatro.hdcamera.util.deleteHelper.DeleteListener

/** After the photos tab's deletion: the deleted paths leave the cache and the grid. */
class AlbumDeletionCallback(private val fragment: AllPhotosFragment) : DeleteListener {
    override fun onFailed() {
        fragment.setLoading(false)
    }

    override fun onSuccess(arrayList: ArrayList<String>) {
        fragment.handleDeletedFiles(ArrayList(arrayList))
    }
}
