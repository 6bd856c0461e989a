package media

/** One album of the albums tab: its name and its items. */
class AlbumItem(@JvmField val name: String, @JvmField val items: List<MediaItem>)
