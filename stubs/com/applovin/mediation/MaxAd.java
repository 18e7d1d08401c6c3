package com.applovin.mediation;

/** Stand-in for AppLovin MAX (the older API shape the app calls); see stubs/standin/PlainAd. */
public interface MaxAd {
    /** Revenue of one impression, in dollars (eCPM / 1000). */
    double getRevenue();

    String getAdUnitId();
}
