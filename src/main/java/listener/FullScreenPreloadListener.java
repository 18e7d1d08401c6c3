package listener;

import ad.AdTypeMarker;

/** Hears a preload started by BaseAdLoader: the cache key, or an error. */
public interface FullScreenPreloadListener extends AdTypeMarker {
}
