package media

/**
 * One picture or video: a MediaStore row, and a row of the Room table `gallery`
 * (DatabaseCallback names it dataClass.Gallery). The 12-argument form follows the table's columns.
 */
class MediaItem(
    @JvmField val id: Long,
    @JvmField val filename: String?,
    @JvmField val path: String,
    @JvmField val favUnFav: Boolean?,
    @JvmField val isVideo: Boolean?,
    @JvmField val size: Long?,
    @JvmField val addedDate: Long?,
    @JvmField val modifiedDate: Long?,
    @JvmField val format: String?,
    @JvmField val duration: Long?,
    @JvmField val resolution: String?,
    @JvmField val folderName: String?
) {
    /** A MediaStore row: the file name is the path's last part. */
    constructor(
        path: String,
        isVideo: Boolean,
        size: Long,
        addedDate: Long,
        modifiedDate: Long,
        duration: Long?,
        folderName: String
    ) : this(0L, path.substringAfterLast('/'), path, null, isVideo, size, addedDate, modifiedDate, null, duration, null, folderName)
}
