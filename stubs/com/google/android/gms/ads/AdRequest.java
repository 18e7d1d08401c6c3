package com.google.android.gms.ads;

import com.google.android.gms.ads.query.AdInfo;

/** Stand-in for Google Mobile Ads (the members the app calls); see stubs/standin/PlainAd. */
public class AdRequest {
    private AdInfo adInfo;

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public static class Builder {
        private final AdRequest request = new AdRequest();

        public Builder setAdInfo(AdInfo adInfo) {
            request.adInfo = adInfo;
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}
