package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;

import standin.PlainAd;

/**
 * Stand-in for Pangle's rewarded video: shown as the plain ad over the activity; a tap is a click
 * on its bar, and closing it (close()) ends the video with the reward.
 */
public class TTRewardVideoAd extends PlainTTAd {
    private RewardAdInteractionListener listener;
    private Dialog dialog;
    private boolean showing;

    TTRewardVideoAd(String codeId) {
        super(codeId);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        showing = true;
        dialog = PlainAd.showFullScreen(activity, this::click, this::close);
        if (listener != null) listener.onAdShow();
    }

    public void click() {
        if (showing && listener != null) listener.onAdVideoBarClick();
    }

    public void close() {
        if (!showing) return;
        showing = false;
        dialog.dismiss();
        if (listener == null) return;
        listener.onVideoComplete();
        listener.onRewardVerify(true, 0, "", 0, "");
        listener.onAdClose();
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        @Deprecated
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}
