package adresult;

/** Hears how a load for a location ended: the cache key of the loaded ad, or the error. */
public interface AdResultListener {
    void onAdLoaded(String cacheKey);

    void onAdError(String error);
}
