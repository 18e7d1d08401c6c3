package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

/** Stand-in for Google Mobile Ads (the members the app calls); see stubs/standin/PlainAd. */
public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
