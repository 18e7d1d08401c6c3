package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Stand-in for Pangle's rewarded video: the full-screen video's plain ad (TTFullScreenVideoAd),
 * whose close ends the video with the reward.
 */
public class TTRewardVideoAd extends TTFullScreenVideoAd {
    TTRewardVideoAd(String codeId) {
        super(codeId);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        setFullScreenVideoAdInteractionListener(listener);
    }

    public void showRewardVideoAd(Activity activity) {
        showFullScreenVideoAd(activity);
    }

    @Override
    void videoEnded(FullScreenVideoAdInteractionListener listener) {
        ((RewardAdInteractionListener) listener).onRewardVerify(true, 0, "", 0, "");
    }

    public interface RewardAdInteractionListener extends FullScreenVideoAdInteractionListener {
        void onVideoError();

        @Deprecated
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);
    }
}
