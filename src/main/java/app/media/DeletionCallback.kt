/*
 * Delete listener for the album screen. A failure dismisses the deletion task's loading dialog if
 * one exists. A success launches a refresh in the activity's lifecycle scope with a copy of the
 * paths; that scope cancels the refresh if the activity is destroyed.
 */
package app.media

import androidx.lifecycle.lifecycleScope
import app.album.RefreshAlbumTask
import com.cylatro.hdcamera.activity.OpenAlbumActivity
import com.cylatro.hdcamera.util.deleteHelper.DeleteListener
import kotlinx.coroutines.launch

/** After the album screen's deletion: the deleted paths leave the cache and the album. */
class DeletionCallback(private val kind: Int, private val activity: OpenAlbumActivity) : DeleteListener {
    override fun onFailed() {
        activity.deletionTask.dialogLoading?.dismiss()
    }

    override fun onSuccess(arrayList: ArrayList<String>) {
        activity.lifecycleScope.launch(block = RefreshAlbumTask(activity, ArrayList(arrayList)))
    }
}
