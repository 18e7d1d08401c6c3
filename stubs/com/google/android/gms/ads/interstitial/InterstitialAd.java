package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.PlainFullScreenAd;

/** Stand-in for Google Mobile Ads (the members the app calls); see stubs/standin/PlainAd. */
public class InterstitialAd extends PlainFullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        load(adUnitId, new InterstitialAd(), callback);
    }

    public void show(Activity activity) {
        showOver(activity);
    }
}
