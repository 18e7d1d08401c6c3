package com.google.android.gms.ads.rewarded;

/** Stand-in for Google Mobile Ads (the members the app calls); see stubs/standin/PlainAd. */
public class RewardItem {
}
