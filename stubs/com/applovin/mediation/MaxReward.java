package com.applovin.mediation;

/** Stand-in for AppLovin MAX (the older API shape the app calls); see stubs/standin/PlainAd. */
public interface MaxReward {
}
