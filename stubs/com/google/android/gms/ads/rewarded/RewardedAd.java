package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.PlainFullScreenAd;

/** Stand-in for Google Mobile Ads' rewarded ad; a closed ad was watched and rewards. */
public class RewardedAd extends PlainFullScreenAd {
    private OnUserEarnedRewardListener rewardListener;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        load(adUnitId, new RewardedAd(), callback);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        rewardListener = listener;
        showOver(activity);
    }

    /**
     * Rewards on every close, even an early one; the real SDK rewards only when the user has
     * earned it.
     */
    @Override
    protected void beforeDismissed() {
        if (rewardListener != null) rewardListener.onUserEarnedReward(new RewardItem());
    }
}
