package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (the members the app calls); see stubs/standin/PlainAd. */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
