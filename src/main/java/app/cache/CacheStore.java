package app.cache;

import api.ImageLoader;

/**
 * The image loader that app.host.ServiceHub holds.
 */
public interface CacheStore extends ImageLoader {
}
