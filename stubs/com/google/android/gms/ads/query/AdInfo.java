package com.google.android.gms.ads.query;

/** Stand-in for Google Mobile Ads (the members the app calls); see stubs/standin/PlainAd. */
public class AdInfo {
    private final QueryInfo queryInfo;
    private final String adString;

    public AdInfo(QueryInfo queryInfo, String adString) {
        this.queryInfo = queryInfo;
        this.adString = adString;
    }

    public QueryInfo getQueryInfo() {
        return queryInfo;
    }

    public String getAdString() {
        return adString;
    }
}
