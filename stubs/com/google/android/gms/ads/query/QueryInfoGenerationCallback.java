package com.google.android.gms.ads.query;

/** Stand-in for Google Mobile Ads (the members the app calls); see stubs/standin/PlainAd. */
public abstract class QueryInfoGenerationCallback {
    public void onSuccess(QueryInfo queryInfo) {
    }

    public void onFailure(String error) {
    }
}
