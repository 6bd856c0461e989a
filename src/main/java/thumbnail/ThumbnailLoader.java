package thumbnail;

import android.content.ContentResolver;

import util.DatabaseUtil;

import java.util.ArrayList;

/**
 * Holds the item list, provider, database helper and resolver together.
 */
public final class ThumbnailLoader {
    public final ContentResolver resolver;
    public final DatabaseUtil helper;
    public final ThumbnailProvider provider;
    public final ArrayList items;

    // Initializes ThumbnailLoader with required components and items list
    public ThumbnailLoader(ArrayList items, ThumbnailProvider provider, DatabaseUtil helper, ContentResolver resolver) {
        this.provider = provider;
        this.helper = helper;
        this.resolver = resolver;
        // The caller's list reference is stored, not copied.
        this.items = items;
    }
}
