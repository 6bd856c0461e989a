/*
 * Passes the shared StaticUtils.tempPath selection unchanged to the fragment's handleDeletedFiles.
 */
package app.gallery

import com.cylatro.hdcamera.fragments.AllPhotosFragment
import com.cylatro.hdcamera.util.StaticUtils

suspend fun loadTempPaths(fragment: AllPhotosFragment) {
    fragment.handleDeletedFiles(StaticUtils.tempPath)
}
