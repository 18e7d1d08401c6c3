package listener;

import ad.AdBase;

/** Hears a splash preload started by BaseAdLoader: the cache key, or an error. */
public abstract class SplashPreloadListener extends AdBase {
}
