package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the Pangle ad SDK (the members the app calls); see stubs/standin/PlainAd. */
public class TTFeedAd extends TTNativeAd {
    TTFeedAd(Context context, String codeId) {
        super(context, codeId);
    }
}
