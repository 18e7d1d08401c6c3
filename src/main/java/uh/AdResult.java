package uh;

/**
 * The outcome of a preload: whether it loaded, the cache key of the ad, its type and location,
 * and its eCPM.
 */
public class AdResult implements java.io.Serializable {
    private final boolean loadResult;
    private final String cacheKey;
    private final String adType;
    private final String locationCode;
    private final double ecpm;

    public AdResult(boolean loadResult, String cacheKey, String adType, String locationCode, double ecpm) {
        this.loadResult = loadResult;
        this.cacheKey = cacheKey;
        this.adType = adType;
        this.locationCode = locationCode;
        this.ecpm = ecpm;
    }

    public boolean getLoadResult() {
        return loadResult;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getAdType() {
        return adType;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public double getEcpm() {
        return ecpm;
    }
}
