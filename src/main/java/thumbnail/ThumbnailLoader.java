package thumbnail;

import android.content.ContentResolver;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.util.ArrayList;

/**
 * Holds the item list, provider, byte-array pool and resolver together.
 */
public final class ThumbnailLoader {
    public final ContentResolver resolver;
    public final ArrayPool helper;
    public final ThumbnailProvider provider;
    public final ArrayList items;

    // Initializes ThumbnailLoader with required components and items list
    public ThumbnailLoader(ArrayList items, ThumbnailProvider provider, ArrayPool helper, ContentResolver resolver) {
        this.provider = provider;
        this.helper = helper;
        this.resolver = resolver;
        // The caller's list reference is stored, not copied.
        this.items = items;
    }
}
