package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

/** Stand-in for Google Mobile Ads (the members the app calls); see stubs/standin/PlainAd. */
public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
