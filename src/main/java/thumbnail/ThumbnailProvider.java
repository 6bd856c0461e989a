/*
 * Returns the rows for the given media uri as a cursor for the caller to read.
 */
package thumbnail;

import android.database.Cursor;
import android.net.Uri;

/**
 * Looks up the thumbnail rows of one media item (ThumbnailQuery reads MediaStore).
 */
public interface ThumbnailProvider {
    Cursor query(Uri uri);
}
