package model;

import app.ads2.AbstractAdLoader;

/** A loaded ad kept under its cache id until it is shown or expires (AdCache). */
public class CacheAd extends KeptAd {
    private final String ecpm;
    private final double adRealPrice;

    public CacheAd(long createTime, long expirationTime, AbstractAdLoader adData, String adSourceType,
                   String adLocationCode, String adId, String ecpm, double adRealPrice) {
        super(createTime, expirationTime, adData, adSourceType, adLocationCode, adId);
        this.ecpm = ecpm;
        this.adRealPrice = adRealPrice;
    }

    public String getEcpm() {
        return ecpm;
    }

    public double getAdRealPrice() {
        return adRealPrice;
    }
}
