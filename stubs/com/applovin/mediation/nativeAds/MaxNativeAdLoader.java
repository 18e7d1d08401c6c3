package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.PlainMaxAd;
import com.applovin.sdk.AppLovinSdk;

import standin.PlainAd;

/** Stand-in for AppLovin MAX's native ad loader; a rendered ad counts as shown, a tap on its button as a click. */
public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxNativeAdLoader(String adUnitId, AppLovinSdk sdk, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void loadAd() {
        Object[] failure = PlainAd.takeFailure(adUnitId);
        PlainAd.post(() -> {
            if (listener == null) return;
            if (failure != null) {
                listener.onNativeAdLoadFailed(adUnitId, new MaxError((Integer) failure[0], (String) failure[1]));
            } else {
                // Loaded without a view, the ad is bound late: the view comes with render().
                listener.onNativeAdLoaded(null, new PlainMaxAd(adUnitId));
            }
        });
    }

    public boolean render(MaxNativeAdView view, MaxAd ad) {
        if (ad == null) return false;
        view.render(() -> {
            if (listener != null) listener.onNativeAdClicked(ad);
        });
        if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        return true;
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
    }
}
