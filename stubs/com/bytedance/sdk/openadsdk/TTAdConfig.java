package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle ad SDK (the members the app calls); see stubs/standin/PlainAd. */
public class TTAdConfig {
    private String appId;
    private boolean debug;

    public String getAppId() {
        return appId;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        /**
         * No code in this stub reads the flag; the real SDK turns on debug logs with it.
         */
        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
