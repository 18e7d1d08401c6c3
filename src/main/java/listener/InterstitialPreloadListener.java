package listener;

import ad.AdMarker;

/** Hears a preload started by BaseAdLoader: the cache key, or an error. */
public interface InterstitialPreloadListener extends AdMarker {
}
