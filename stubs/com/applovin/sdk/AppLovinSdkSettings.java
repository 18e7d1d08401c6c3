package com.applovin.sdk;

import android.content.Context;

/** Stand-in for AppLovin MAX (the older API shape the app calls); see stubs/standin/PlainAd. */
public class AppLovinSdkSettings {
    private boolean verboseLogging;

    public AppLovinSdkSettings(Context context) {
    }

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }

    public boolean isVerboseLoggingEnabled() {
        return verboseLogging;
    }
}
