/*
 * Passes a caller-supplied path list unchanged to the fragment's handleDeletedFiles.
 */
package app.gallery

import com.cylatro.hdcamera.fragments.AllPhotosFragment

suspend fun loadPathList(fragment: AllPhotosFragment, paths: ArrayList<String>) {
    fragment.handleDeletedFiles(paths)
}
