package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import standin.PlainAd;

/** Stand-in for the Pangle ad SDK's loader: each load answers on the main thread with a plain ad. */
public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * This stub ignores the timeout; the real SDK abandons the app-open load once that time has
     * passed.
     */
    public void loadAppOpenAd(AdSlot slot, AppOpenAdListener listener, int timeout) {
        load(slot, listener, () -> listener.onAppOpenAdLoaded(new TTAppOpenAd(context, slot.getCodeId())));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        load(slot, listener, () -> listener.onNativeExpressAdLoad(
                Collections.singletonList(new TTNativeExpressAd(context, slot.getCodeId()))));
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        load(slot, listener, () -> listener.onFeedAdLoad(
                Collections.singletonList(new TTFeedAd(context, slot.getCodeId()))));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        load(slot, listener, () -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot.getCodeId()));
            // The stub reports cached straight after the load, while the real SDK reports it only
            // once the video has been downloaded.
            listener.onRewardVideoCached();
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        load(slot, listener, () -> listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot.getCodeId())));
    }

    private static void load(AdSlot slot, ErrorListener listener, Runnable loaded) {
        Object[] failure = PlainAd.takeFailure(slot.getCodeId());
        PlainAd.post(() -> {
            if (failure != null) listener.onError((Integer) failure[0], (String) failure[1]);
            else loaded.run();
        });
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface AppOpenAdListener extends ErrorListener {
        void onAppOpenAdLoaded(TTAppOpenAd ad);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        @Deprecated
        void onRewardVideoCached();
    }
}
