package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdk;

/** Stand-in for AppLovin MAX (the older API shape the app calls); see stubs/standin/PlainAd. */
public class MaxInterstitialAd extends PlainFullscreenAd {
    public MaxInterstitialAd(String adUnitId, AppLovinSdk sdk, Activity activity) {
        super(adUnitId, activity);
    }
}
