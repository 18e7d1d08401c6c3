package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the Pangle ad SDK (the members the app calls); see stubs/standin/PlainAd. */
public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static boolean initSuccess;

    /** Initialises the SDK; the callback hears of it on the main thread. */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        com.bytedance.sdk.openadsdk.core.m.context = context.getApplicationContext();
        standin.PlainAd.post(() -> {
            initSuccess = true;
            if (callback != null) callback.success();
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
