/*
 * Extends KeptAd with three values from a bidding win: a position id, an eCPM level as a double
 * and the winning platform as a string. All of them are fixed at construction.
 */
package model;

import app.ads2.AbstractAdLoader;

/** A bidding winner kept for a location until it is served or reported lost (AdCache). */
public class AdSourceInfo extends KeptAd {
    private final String adPosId;
    private final double adEcpmLevel;
    private final String adWinnerPlatform;

    /**
     * The first six arguments go to KeptAd unchanged and in its order, and this class keeps the
     * last three.
     */
    public AdSourceInfo(long createTime, long expirationTime, AbstractAdLoader adData, String adSourceType,
                        String adLocationCode, String adId, String adPosId, double adEcpmLevel, String adWinnerPlatform) {
        super(createTime, expirationTime, adData, adSourceType, adLocationCode, adId);
        this.adPosId = adPosId;
        this.adEcpmLevel = adEcpmLevel;
        this.adWinnerPlatform = adWinnerPlatform;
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
