package com.applovin.mediation;

/** Stand-in for AppLovin MAX (the older API shape the app calls); see stubs/standin/PlainAd. */
public class PlainMaxAd implements MaxAd {
    private final String adUnitId;
    private final double revenue;

    /** An ad of this unit, priced at the eCPM handed to standin.PlainAd.setPrice. */
    public PlainMaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
        this.revenue = standin.PlainAd.price(adUnitId) / 1000;
    }

    @Override
    public double getRevenue() {
        return revenue;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }
}
