package thumbnail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Query source for one item's thumbnail; kind 0 reads image thumbnails, any other value reads
 * video thumbnails.
 */
public final class ThumbnailQuery implements ThumbnailProvider {
    public final ContentResolver resolver;
    public final int kind;

    public static final String imageProjection[] = new String[]{MediaStore.Images.Media.DATA};
    public static final String videoProjection[] = new String[]{MediaStore.Video.Media.DATA};

    // Initializes ThumbnailQuery with resolver and kind
    public ThumbnailQuery(ContentResolver resolver, int kind) {
        this.kind = kind;
        this.resolver = resolver;
    }

    // Queries the MediaStore for thumbnail data based on the kind
    @Override
    public final Cursor query(Uri uri) {
        switch (this.kind) {
            case 0:
                // For images; query thumbnail URI for kind = 1
                String[] imageQueryArgs = new String[]{uri.getLastPathSegment()};
                // Only thumbnail rows with kind 1 are returned.
                return resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, imageProjection, "kind = 1" + " AND " + "image_id = ?", imageQueryArgs, null);
            default:
                // For videos; query thumbnail URI for kind = 1
                String[] videoQueryArgs = new String[]{uri.getLastPathSegment()};
                return resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, videoProjection, "kind = 1" + " AND " + "video_id = ?", videoQueryArgs, null);
        }
    }

}
