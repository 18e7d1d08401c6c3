package com.applovin.mediation.ads;

import com.applovin.sdk.AppLovinSdk;

/** Stand-in for AppLovin MAX (the older API shape the app calls); see stubs/standin/PlainAd. */
public class MaxAppOpenAd extends PlainFullscreenAd {
    public MaxAppOpenAd(String adUnitId, AppLovinSdk sdk) {
        super(adUnitId, null);
    }
}
