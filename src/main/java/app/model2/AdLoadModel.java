package app.model2;

import java.io.Serializable;

import app.ads.loader.BaseAdLoader;

/**
 * What a presenter screen needs to show or load one ad of a loader's sub-style chain: the loader
 * to go on with, the location, the sub-style, the cache key of a preloaded ad ("" to load), and
 * whether this is the chain's last sub-style.
 */
public class AdLoadModel implements Serializable {
    private final BaseAdLoader adLoader;
    private final String locationCode;
    private final String subStyle;
    private final String cacheKey;
    private final boolean result;
    private final boolean isLastData;

    public AdLoadModel(BaseAdLoader adLoader, String locationCode, String subStyle, String cacheKey,
                       boolean result, boolean isLastData) {
        this.adLoader = adLoader;
        this.locationCode = locationCode;
        this.subStyle = subStyle;
        this.cacheKey = cacheKey;
        this.result = result;
        this.isLastData = isLastData;
    }

    public BaseAdLoader getAdLoader() {
        return adLoader;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public String getSubStyle() {
        return subStyle;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public boolean getResult() {
        return result;
    }

    public boolean isLastData() {
        return isLastData;
    }
}
