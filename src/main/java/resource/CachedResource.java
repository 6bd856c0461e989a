package resource;

import com.bumptech.glide.load.engine.Resource;

/**
 * A resource the memory cache holds, sized by getSize.
 */
public interface CachedResource extends Resource {
}
