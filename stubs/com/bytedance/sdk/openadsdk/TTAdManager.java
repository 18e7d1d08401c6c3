package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the Pangle ad SDK (the members the app calls); see stubs/standin/PlainAd. */
public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
