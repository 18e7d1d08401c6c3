package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

/** Stand-in for Google Mobile Ads (the members the app calls); see stubs/standin/PlainAd. */
public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
