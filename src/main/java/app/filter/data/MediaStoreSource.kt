/*
 * Queries MediaStore's external files collection, limited to image and video types and sorted by
 * date added, newest first, and turns each surviving row into a MediaItem. The loader coroutines
 * call query with their own selection and limit. The context field must be set first; without it
 * the result is empty.
 */
package app.filter.data

import android.content.Context
import android.provider.MediaStore
import media.MediaItem
import tracking.ActivityTracker
import java.io.File

/**
 * The gallery's local data source: reads image and video rows from MediaStore, newest first,
 * keeping visible files larger than 50 KB.
 */
class MediaStoreSource(val mode: Int) {
    @JvmField
    var context: Context? = null

    /** Rows matching [selection] (values bound from [args]); at most [limit] items when given. */
    fun query(selection: String, args: Array<String>?, limit: Int): ArrayList<MediaItem> {
        val items = ArrayList<MediaItem>()
        val projection = arrayOf(
            MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Video.VideoColumns.DURATION,
            MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.SIZE
        )
        // The caller's selection is wrapped in parentheses so that an OR inside it cannot escape
        // the media-type filter.
        val where = "${MediaStore.Files.FileColumns.MEDIA_TYPE} IN (${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE}, " +
            "${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO}) AND ($selection)"
        val resolver = context?.contentResolver ?: return items
        resolver.query(MediaStore.Files.getContentUri("external"), projection, where, args,
            "${MediaStore.Files.FileColumns.DATE_ADDED} DESC")?.use { c ->
            while (c.moveToNext() && (limit <= 0 || items.size < limit)) {
                // Rows without a file path are skipped.
                val path = c.getString(c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)) ?: continue
                if (ActivityTracker.isHidden(path)) continue
                var size = c.getLong(c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE))
                // A stored size of 0 is rechecked on disk; a missing file also reports 0 and is
                // then dropped by the size test below.
                if (size == 0L) size = File(path).length()
                // Keeps only files over 51200 bytes; a file of exactly 50 KB is dropped.
                if (size <= 50 * 1024) continue
                val video = c.getInt(c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)) ==
                    MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                // Duration is read only for videos and is null for images. The last argument is
                // the parent folder name: /a/DCIM/Camera/x.jpg gives Camera.
                items.add(MediaItem(path, video, size,
                    c.getLong(c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED)),
                    c.getLong(c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)),
                    if (video) c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION)) else null,
                    path.substringBeforeLast('/').substringAfterLast('/')))
            }
        }
        return items
    }
}
