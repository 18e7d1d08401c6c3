package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;

import standin.PlainAd;

/**
 * Stand-in for Google Mobile Ads' full-screen ads (interstitial, rewarded): shown as the plain ad
 * over the activity; click() and close() are the user's tap and close, for runs and tests.
 */
public abstract class PlainFullScreenAd {
    private FullScreenContentCallback callback;
    private Dialog dialog;
    private boolean showing;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void showOver(Activity activity) {
        if (showing) {
            if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(3, "The ad is already showing"));
            return;
        }
        showing = true;
        dialog = PlainAd.showFullScreen(activity, this::click, this::close);
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
    }

    public void click() {
        if (showing && callback != null) callback.onAdClicked();
    }

    public void close() {
        if (!showing) return;
        showing = false;
        beforeDismissed();
        dialog.dismiss();
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }

    protected void beforeDismissed() {
    }

    /** Loads on the main thread: the failure a run or test handed in for the unit, else the ad. */
    protected static <T> void load(String adUnitId, T ad, AdLoadCallback<T> callback) {
        Object[] failure = PlainAd.takeFailure(adUnitId);
        PlainAd.post(() -> {
            if (failure != null) callback.onAdFailedToLoad(new LoadAdError((Integer) failure[0], (String) failure[1]));
            else callback.onAdLoaded(ad);
        });
    }
}
