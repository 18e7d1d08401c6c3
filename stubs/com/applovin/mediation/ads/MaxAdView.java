/*
 * loadAd never reaches a network: it answers through PlainAd.post with either a failure queued for
 * the unit or a local ad priced by PlainAd. The SDK argument is ignored.
 */
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.PlainMaxAd;
import com.applovin.sdk.AppLovinSdk;

import standin.PlainAd;

/**
 * Stand-in for AppLovin MAX's banner view; a loaded banner shows the plain ad, and is shown once on
 * screen. It measures as the SDK's banner view does (PlainAd.Banner).
 */
public class MaxAdView extends PlainAd.Banner {
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd ad;
    private boolean displayed;

    public MaxAdView(String adUnitId, AppLovinSdk sdk, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    /** The stand-in keeps the loaded banner; it does not refresh it. */
    public void startAutoRefresh() {
    }

    public void stopAutoRefresh() {
    }

    public void loadAd() {
        Object[] failure = PlainAd.takeFailure(adUnitId);
        PlainAd.post(() -> {
            if (failure != null) {
                if (listener != null) listener.onAdLoadFailed(adUnitId, new MaxError((Integer) failure[0], (String) failure[1]));
                return;
            }
            ad = new PlainMaxAd(adUnitId);
            displayed = false;
            removeAllViews();
            addView(PlainAd.view(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            getChildAt(0).setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(ad);
            });
            if (listener != null) listener.onAdLoaded(ad);
            if (isAttachedToWindow()) onDisplayed();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onDisplayed();
    }

    private void onDisplayed() {
        if (ad == null || displayed) return;
        displayed = true;
        if (listener != null) listener.onAdDisplayed(ad);
        if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
    }

    public void destroy() {
        ad = null;
        listener = null;
        revenueListener = null;
        removeAllViews();
    }
}
