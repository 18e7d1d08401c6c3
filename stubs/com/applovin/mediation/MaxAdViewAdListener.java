package com.applovin.mediation;

/** Stand-in for AppLovin MAX (the older API shape the app calls); see stubs/standin/PlainAd. */
public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
