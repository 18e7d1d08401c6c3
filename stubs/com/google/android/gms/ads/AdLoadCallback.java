package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (the members the app calls); see stubs/standin/PlainAd. */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
