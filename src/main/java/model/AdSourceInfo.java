package model;

import app.ads2.AbstractAdLoader;

/** A bidding winner kept for a location until it is served or reported lost (AdCache). */
public class AdSourceInfo {
    private final long createTime;
    private final long expirationTime;
    private final AbstractAdLoader adData;
    private final String adSourceType;
    private final String adLocationCode;
    private final String adId;
    private final String adPosId;
    private final double adEcpmLevel;
    private final String adWinnerPlatform;

    public AdSourceInfo(long createTime, long expirationTime, AbstractAdLoader adData, String adSourceType,
                        String adLocationCode, String adId, String adPosId, double adEcpmLevel, String adWinnerPlatform) {
        this.createTime = createTime;
        this.expirationTime = expirationTime;
        this.adData = adData;
        this.adSourceType = adSourceType;
        this.adLocationCode = adLocationCode;
        this.adId = adId;
        this.adPosId = adPosId;
        this.adEcpmLevel = adEcpmLevel;
        this.adWinnerPlatform = adWinnerPlatform;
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

    public String getAdPosId() {
        return adPosId;
    }

    public double getAdEcpmLevel() {
        return adEcpmLevel;
    }

    public String getAdWinnerPlatform() {
        return adWinnerPlatform;
    }
}
