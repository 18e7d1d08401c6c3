package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

/** Stand-in for the Pangle SDK's internal container: the context handed to TTAdSdk.init (m) and the SDK settings. */
public class InternalContainer {
    public static Context getContext() {
        return m.a();
    }

    public static Settings getSettings() {
        return Settings.INSTANCE;
    }

    public static class Settings {
        static final Settings INSTANCE = new Settings();
        /** Whether interaction callbacks are reported as events. */
        public boolean callbackEventEnabled = true;

        public boolean isCallbackEventEnabled() {
            return callbackEventEnabled;
        }
    }
}
