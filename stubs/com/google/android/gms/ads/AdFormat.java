package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (the members the app calls); see stubs/standin/PlainAd. */
public enum AdFormat {
    INTERSTITIAL, REWARDED
}
