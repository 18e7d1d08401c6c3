package ad.event;

/** Hears a feed native load: the cache key, or an error. */
public interface NativeAdLoadListener extends AdEventListener {
}
