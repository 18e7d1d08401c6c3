package com.applovin.mediation;

/** Stand-in for AppLovin MAX (the older API shape the app calls); see stubs/standin/PlainAd. */
public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);

    void onRewardedVideoStarted(MaxAd ad);

    void onRewardedVideoCompleted(MaxAd ad);
}
