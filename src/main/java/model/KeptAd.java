/*
 * Base record for kept ads: six values are set once by the package-private constructor and only
 * read back. Only classes in this package can extend it, as CacheAd and AdSourceInfo do.
 */
package model;

import app.ads2.AbstractAdLoader;

/** What AdCache keeps with a loaded ad: when it was kept and expires, its source, location and id. */
public abstract class KeptAd {
    private final long createTime;
    /**
     * Both times are plain longs with no unit or clock fixed here, and nothing checks that
     * expiration comes after creation.
     */
    private final long expirationTime;
    private final AbstractAdLoader adData;
    private final String adSourceType;
    private final String adLocationCode;
    private final String adId;

    KeptAd(long createTime, long expirationTime, AbstractAdLoader adData, String adSourceType,
           String adLocationCode, String adId) {
        this.createTime = createTime;
        this.expirationTime = expirationTime;
        this.adData = adData;
        this.adSourceType = adSourceType;
        this.adLocationCode = adLocationCode;
        this.adId = adId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public AbstractAdLoader getAdData() {
        return adData;
    }

    public String getAdSourceType() {
        return adSourceType;
    }

    public String getAdLocationCode() {
        return adLocationCode;
    }

    public String getAdId() {
        return adId;
    }
}
