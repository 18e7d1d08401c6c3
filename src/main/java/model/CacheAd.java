package model;

import app.ads2.AbstractAdLoader;

/** A loaded ad kept under its cache id until it is shown or expires (AdCache). */
public class CacheAd {
    private final long createTime;
    private final long expirationTime;
    private final AbstractAdLoader adData;
    private final String adSourceType;
    private final String adLocationCode;
    private final String adId;
    private final String ecpm;
    private final double adRealPrice;

    public CacheAd(long createTime, long expirationTime, AbstractAdLoader adData, String adSourceType,
                   String adLocationCode, String adId, String ecpm, double adRealPrice) {
        this.createTime = createTime;
        this.expirationTime = expirationTime;
        this.adData = adData;
        this.adSourceType = adSourceType;
        this.adLocationCode = adLocationCode;
        this.adId = adId;
        this.ecpm = ecpm;
        this.adRealPrice = adRealPrice;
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

    public String getEcpm() {
        return ecpm;
    }

    public double getAdRealPrice() {
        return adRealPrice;
    }
}
