/*
 * Loads answer through PlainAd.post without a network. showAd reports display and revenue at once,
 * or reports a display failure with a null ad when nothing is loaded. With a null activity, as for
 * app-open ads, no dialog appears but the callbacks still run.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.app.Dialog;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.PlainMaxAd;

import standin.PlainAd;

/**
 * Stand-in for AppLovin MAX's full-screen ads (interstitial, rewarded, app open); see
 * stubs/standin/PlainAd. A shown ad is the plain ad over the activity; click() and close() are the
 * user's tap and close, for runs and tests.
 */
public abstract class PlainFullscreenAd {
    private final String adUnitId;
    private final Activity activity;
    protected MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loaded;
    protected MaxAd shown;
    private Dialog dialog;

    PlainFullscreenAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void loadAd() {
        Object[] failure = PlainAd.takeFailure(adUnitId);
        PlainAd.post(() -> {
            if (failure != null) {
                if (listener != null) listener.onAdLoadFailed(adUnitId, new MaxError((Integer) failure[0], (String) failure[1]));
                return;
            }
            loaded = new PlainMaxAd(adUnitId);
            if (listener != null) listener.onAdLoaded(loaded);
        });
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void showAd() {
        if (loaded == null) {
            if (listener != null) listener.onAdDisplayFailed(null, new MaxError(-24, "ad not ready"));
            return;
        }
        shown = loaded;
        loaded = null;
        if (activity != null && !activity.isFinishing()) dialog = PlainAd.showFullScreen(activity, this::click, this::close);
        if (listener != null) listener.onAdDisplayed(shown);
        if (revenueListener != null) revenueListener.onAdRevenuePaid(shown);
    }

    /** A tap on the shown ad. */
    public void click() {
        if (shown != null && listener != null) listener.onAdClicked(shown);
    }

    /** The user closes the shown ad. */
    public void close() {
        MaxAd ad = shown;
        if (ad == null) return;
        beforeHidden(ad);
        shown = null;
        if (dialog != null) dialog.dismiss();
        dialog = null;
        if (listener != null) listener.onAdHidden(ad);
    }

    void beforeHidden(MaxAd ad) {
    }

    public void destroy() {
        loaded = null;
        listener = null;
        revenueListener = null;
    }
}
