/*
 * Contract for turning one resource into another, given the request options.
 */
package transcode;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

public interface ResourceTransformation {
    Resource transform(Resource cachedResource, Options options);
}
