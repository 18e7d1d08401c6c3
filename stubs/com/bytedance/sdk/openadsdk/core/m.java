package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

/**
 * Stand-in for the Pangle ad SDK's internal holder: a() is the context handed to TTAdSdk.init,
 * c() the privacy settings; the stand-in has no privacy controller, so every device id may be read.
 */
public class m {
    public static Context context;

    public static Context a() {
        return context;
    }

    public static Settings c() {
        return Settings.INSTANCE;
    }

    public static class Settings {
        static final Settings INSTANCE = new Settings();
        /** Whether the SDK may read this device id. */
        public boolean r(String key) {
            return true;
        }
    }
}
