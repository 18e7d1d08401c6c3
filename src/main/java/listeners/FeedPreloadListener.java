package listeners;

import app.ad2.AdCallback;

/** Hears a feed preload: the cache key to show it by, or an error. */
public interface FeedPreloadListener extends AdCallback {
}
