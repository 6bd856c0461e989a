/*
 * Feeds the gallery screens from two sources: MediaStore, read directly by queryImages, and the
 * cached rows in realMRepository, exposed as LiveData. Writes and reloads are started in
 * viewModelScope by passing lambda or coroutine objects to launch, so they stop when the ViewModel
 * is cleared. buildAlbums turns a flat item list into albums, putting combined "All image" and
 * "Video" albums first. The projection, selection, sortOrder and contentUri fields are the query
 * settings that queryImages reads with.
 */
package app.gallery2

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.camera2.TimedLog
import app.filter.data.MediaStoreSource
import app.filter.data.GallerySyncManager
import com.cylatro.hdcamera.util.isReadStoragePermissionGranted
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import media.AlbumItem
import media.MediaItem
import java.io.File
import javax.inject.Inject
import tracking.ActivityTracker

@HiltViewModel
class GalleryViewModel @Inject constructor(
    val mediaSource: MediaStoreSource,
    val realMRepository: GallerySyncManager,
    @ApplicationContext val context: Context


) : ViewModel() {

    val folderItems = MutableLiveData<List<MediaItem>>()

    /**
     * queryImages looks up every one of these columns with getColumnIndexOrThrow, so dropping one
     * here makes that lookup throw when the cursor is opened.
     */
    val projection = arrayOf(
        MediaStore.Files.FileColumns.DATA,
        MediaStore.Files.FileColumns.DATE_ADDED,
        MediaStore.Files.FileColumns.MEDIA_TYPE,
        MediaStore.Video.VideoColumns.DURATION,
        MediaStore.Files.FileColumns.DATE_MODIFIED,
        MediaStore.Files.FileColumns.SIZE
    )
    /**
     * Limits rows of the Files table to images and videos, so audio and other files never reach
     * queryImages.
     */
    val selection =
        "${MediaStore.Files.FileColumns.MEDIA_TYPE} IN (${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE}, ${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO})"
    /**
     * Newest first, so the list from queryImages is in descending DATE_ADDED order.
     */
    val sortOrder = "${MediaStore.Files.FileColumns.DATE_ADDED} DESC"

    /**
     * Both branches name the external volume; VOLUME_EXTERNAL only exists from API 29.
     */
    val contentUri: Uri =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Files.getContentUri("external")
        }

    fun loadFolderGallery(folderName: String, gallery: List<String>) {
        viewModelScope.launch(block = DeleteGalleriesLambda(this, gallery, folderName))
    }

    fun saveGallery(
        gallery: ArrayList<String>,
        folderName: String,
        function1: () -> Any?
    ) {
        viewModelScope.launch(block = DeleteAndNotifyLambda(this, gallery, folderName, function1))
    }

    companion object {

        /**
         * Returns as soon as the coroutine is launched, before the write has run;
         * InsertGalleryCoroutine catches its own exceptions, so a failed write is not reported
         * here.
         */
        fun insertAll(
            viewModel: GalleryViewModel,
            gallery: List<MediaItem>,
            insert: Boolean
        ) {
            viewModel.viewModelScope.launch {
                InsertGalleryCoroutine(
                    viewModel = viewModel,
                    gallery = gallery,
                    insert = insert
                ).execute()
            }
        }

        /**
         * Runs the content query on the calling thread and returns the rows that pass
         * mediaItemFromCursor, in sortOrder. It returns an empty list when read permission is
         * missing or the query yields no cursor.
         */
        fun queryImages(
            viewModel: GalleryViewModel,
            selection: String?,
            projection: Array<String>,
            sortOrder: String?
        ): ArrayList<MediaItem> {
            TimedLog.logError(
                "dgsdgherjhse",
                "onCreate:  fetchImages   13"
            )

            // Skips hidden and empty files and keeps only files larger than 50 KB
            fun mediaItemFromCursor(
                cursor: Cursor,
                pathIndex: Int,
                dateAddedIndex: Int,
                mediaTypeIndex: Int,
                dateModifiedIndex: Int,
                sizeIndex: Int,
                durationIndex: Int
            ): MediaItem? {
                // Any exception while reading a row, such as a null DATA path, ends at the return
                // null below, so that row is skipped.
                try {
                    val imagePath =
                        cursor.getString(pathIndex)

                    val addedTime =
                        cursor.getLong(dateAddedIndex)

                    val type =
                        cursor.getInt(mediaTypeIndex)

                    val modifiedTime =
                        cursor.getLong(dateModifiedIndex)

                    // Example: "/storage/emulated/0/DCIM/Camera/a.jpg" gives "Camera". A path with
                    // no '/' passes through both calls unchanged, so the folder name becomes the
                    // file name.
                    val folderName =
                        imagePath
                            .substringBeforeLast('/')
                            .substringAfterLast('/')

                    if (!ActivityTracker.isHidden(imagePath)) {
                        var size = cursor.getLong(sizeIndex)

                        // A size of 0 from MediaStore falls back to the file on disk.
                        // File.length() also gives 0 for a missing file, so such rows are dropped.
                        if (size == 0L) {
                            val file =
                                File(imagePath)

                            size = file.length()

                            if (size == 0L)
                                return null
                        }

                        // Only videos read the duration column; images carry null.
                        val duration =
                            if (type ==
                                MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                            )
                                cursor.getLong(durationIndex)
                            else
                                null

                        // 50 * 1024 is 51200 bytes, and the test is strictly greater, so a file of
                        // exactly 51200 bytes is left out.
                        if (size > 50 * 1024) {
                            return MediaItem(
                                imagePath,
                                type ==
                                        MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO,
                                size,
                                addedTime,
                                modifiedTime,
                                duration,
                                folderName
                            )
                        }
                    }
                } catch (e: Exception) { }

                return null
            }

            val imageList = ArrayList<MediaItem>()

            val context = viewModel.context

            if (isReadStoragePermissionGranted(context)) {
                val uri = viewModel.contentUri

                // use closes the cursor even if a row throws; a null cursor skips the block and
                // leaves the list empty.
                context.contentResolver.query(
                    uri,
                    projection,
                    selection,
                    null,
                    sortOrder
                )?.use { cursor ->

                    val pathIndex =
                        cursor.getColumnIndexOrThrow(
                            MediaStore.Files.FileColumns.DATA
                        )

                    val dateAddedIndex =
                        cursor.getColumnIndexOrThrow(
                            MediaStore.Files.FileColumns.DATE_ADDED
                        )

                    val mediaTypeIndex =
                        cursor.getColumnIndexOrThrow(
                            MediaStore.Files.FileColumns.MEDIA_TYPE
                        )

                    val dateModifiedIndex =
                        cursor.getColumnIndexOrThrow(
                            MediaStore.Files.FileColumns.DATE_MODIFIED
                        )

                    val sizeIndex =
                        cursor.getColumnIndexOrThrow(
                            MediaStore.Files.FileColumns.SIZE
                        )

                    val durationIndex =
                        cursor.getColumnIndexOrThrow(
                            MediaStore.Video.VideoColumns.DURATION
                        )

                    // Each row adds at most one item.
                    while (cursor.moveToNext()) {
                        val mediaItem = mediaItemFromCursor(
                            cursor = cursor,
                            pathIndex = pathIndex,
                            dateAddedIndex = dateAddedIndex,
                            mediaTypeIndex = mediaTypeIndex,
                            dateModifiedIndex = dateModifiedIndex,
                            sizeIndex = sizeIndex,
                            durationIndex = durationIndex
                        )

                        if (mediaItem != null)
                            imageList.add(mediaItem)
                    }
                }
            }

            return imageList
        }
    }

    /**
     * The cached rows, again on every change; the albums tab groups them with buildAlbums. An
     * upstream error is dropped and no further lists are emitted.
     */
    fun getFolders(): LiveData<List<MediaItem>> {
        return realMRepository.galleryFlow.onEach { }.catch { }.asLiveData()
    }

    /** The cached rows for the photos grid, again on every change. */
    fun getMediaList(): LiveData<List<MediaItem>> = realMRepository.galleryFlow.asLiveData()

    fun refreshMedia() {
        viewModelScope.launch(block = ReloadCameraLambda(this))
    }

    fun loadMedia() {
        viewModelScope.launch(block = LoadAllGalleriesRefreshLambda(this))
    }

    /**
     * Groups items by their parent folder's name only, so "/a/Camera" and "/b/Camera" share one
     * album. The map keeps insertion order, so folder albums follow the order in which each folder
     * first appears. Example: [DCIM/Camera/x.jpg, Download/y.mp4] gives "All image" (2), "Video"
     * (y.mp4), "Camera", "Download". An empty input gives an empty list.
     */
    fun buildAlbums(paths: List<MediaItem>): ArrayList<AlbumItem> {
        val groupedMap = mutableMapOf<String, MutableList<MediaItem>>()

        paths.forEach { mediaItem ->
            val folderPath = mediaItem.path
            val folderName = folderPath
                .substringBeforeLast('/')
                .substringAfterLast('/')

            groupedMap.getOrPut(folderName) { mutableListOf() }.add(mediaItem)
        }

        val folderList = ArrayList(groupedMap.map { entry ->
            AlbumItem(
                name = entry.key,
                items = entry.value
            )
        })

        if (paths.isNotEmpty()) {
            // Index 0 holds a copy of the whole input, so later changes to paths do not reach this
            // album.
            folderList.add(0, AlbumItem("All image", ArrayList(paths)))
        }

        if (paths.isNotEmpty()) {
            // Picks videos by a case-sensitive extension check, not by MediaItem's video flag, so
            // "clip.MP4" is not included.
            val filteredList = ArrayList<MediaItem>(paths.filter { mediaItem ->
                    val path = mediaItem.path
                    var result = path.endsWith(".mp4")
                    if (!result) {
                        result = path.endsWith(".mov")
                    }
                    result
            })
            // Index 1 is valid because the same isNotEmpty check already put "All image" at index
            // 0.
            folderList.add(1, AlbumItem("Video", filteredList))
        }

        return folderList
    }


}
