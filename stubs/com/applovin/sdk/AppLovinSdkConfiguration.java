package com.applovin.sdk;

/** Stand-in for AppLovin MAX (the older API shape the app calls); see stubs/standin/PlainAd. */
public class AppLovinSdkConfiguration {
}
