/*
 * Deletes the file behind the media viewer's current page and updates the pager and the gallery.
 * onClick runs the delete and then dismisses the BottomSheetDialog passed as payload. A direct
 * File.delete is tried first. If it succeeds, the pager drops the item and LoadGalleryCoroutine
 * reloads the gallery. If the file was already gone, the pager drops the item and
 * DeleteByPathCoroutine removes its path from the view model. If the file exists but cannot be
 * deleted, its path is queued in StaticUtils.tempPath and MediaStore delete permission is
 * requested, leaving the pager unchanged for now.
 */
package app.album

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import com.cylatro.hdcamera.activity.MediaPagerViewerActivity
import com.cylatro.hdcamera.util.StaticUtils
import com.cylatro.hdcamera.util.getFilePathToMediaID
import com.google.android.material.bottomsheet.BottomSheetDialog
import gallery.DeleteByPathCoroutine

import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * The delete sheet's confirm button in the media viewer (MultiActionClickListener's kind 2):
 * deletes the current pager item, then dismisses the sheet.
 */
class MediaDeleteClickListener(val target: MediaPagerViewerActivity, val payload: Any?) : View.OnClickListener {

    override fun onClick(v: View?) {
                val act = target as MediaPagerViewerActivity
                val isSwiping: Boolean = MediaPagerViewerActivity.isSwipeEnabled
                // The sheet is dismissed after this call even when the delete waits on a
                // permission request, because that early return leaves only deleteCurrentItem.
                deleteCurrentItem(act)
                (payload as BottomSheetDialog).dismiss()
    }

    /**
     * Deletes the file under the pager's current item, then refreshes the pager and gallery.
     */
    private fun deleteCurrentItem(act: MediaPagerViewerActivity) {
        // 1: file removed from disk, 2: file was already missing
        var deleted = 0
        // The file is held in a Ref so that LoadGalleryCoroutine, launched later, reads the same
        // element set here.
        val fileRef = Ref.ObjectRef<File?>()
        try {
            try {
                // The adapter and its list may each be null, and the pager position must be a
                // valid index. Otherwise get throws, and the empty catch absorbs it.
                val `object` = act.adapter?.items?.get(act.viewPager.currentItem)
                // If the current item cannot be resolved, fileRef stays null. The !! below then
                // throws, and the generic handler shows the toast.
                fileRef.element = File(`object`?.path)
            } catch (e: Exception) {
            }
            val file = fileRef.element!!
            if (file.exists()) {
                // If direct deletion fails, the path is kept in tempPath and a MediaStore delete
                // request is issued. The method returns without refreshing, so any refresh has to
                // follow the permission result.
                if (file.delete()) {
                    refreshAfterDelete(act)
                    // needsRefresh is set on both paths where the file is gone from disk, and
                    // never on the permission path.
                    act.needsRefresh = true
                    deleted = 1
                } else {
                    // The path is queued before the request is made, so it is already recorded
                    // when the permission result arrives.
                    StaticUtils.tempPath.add(file.path)
                    var data: Uri? = null
                    // Only names ending in ".mp4" use the video collection. Every other file is
                    // treated as an image.
                    data = if (file.name.endsWith(".mp4")) {
                        // The id from getFilePathToMediaID is appended to the external collection
                        // URI, giving one content URI for the request.
                        ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), getFilePathToMediaID(file.path, act))
                    } else {
                        ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), getFilePathToMediaID(file.path, act))
                    }
                    // The list holds a single URI, so the request covers only this file.
                    act.requestDeletePermission(act, arrayListOf<Uri>(data!!))
                    return
                }
            } else {
                refreshAfterDelete(act)
                act.needsRefresh = true
                deleted = 2
            }
        } catch (e2: IllegalStateException) {
        } catch (e3: Exception) {
            // An IllegalStateException is caught silently above and never reaches this toast.
            Toast.makeText(act, "Unable to delete!", 0).show()
        }
        // Both outcomes have already removed the item from the pager. Code 1 reloads the gallery,
        // and code 2 drops the path from the view model.
        if (deleted == 1) {
            try {
                // The Ref itself is passed rather than the File, so the coroutine reads the
                // element chosen above.
                act.lifecycleScope.launch(block = LoadGalleryCoroutine(act, fileRef))
            } catch (e: Exception) {
            }
        } else if (deleted == 2) {
            try {
                val galleryViewModel = act.galleryViewModel
                // fileRef.element is non-null here, because deleted is only set after the earlier
                // !! has succeeded.
                val absolutePath = fileRef.element!!.absolutePath
                galleryViewModel.viewModelScope.launch(block = DeleteByPathCoroutine(galleryViewModel, absolutePath))
            } catch (e: Exception) {
            }
        }
    }

    /**
     * In liked mode the like list is reloaded at the current position instead of one item being
     * removed.
     */
    private fun refreshAfterDelete(act: MediaPagerViewerActivity) {
        try {
            if (!act.isLikedMode) {
                // Failures here are swallowed. A file already removed from disk still sets
                // needsRefresh, and the gallery update still runs.
                act.deleteItem(act.viewPager.currentItem)
            } else {
                act.reloadLikeList(act.viewPager.currentItem)
            }
        } catch (e: Exception) {
        }
    }
}
