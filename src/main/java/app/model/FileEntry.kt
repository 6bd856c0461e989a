package app.model

/** A file the album lists, matched by its name. */
class FileEntry(val name: String)
