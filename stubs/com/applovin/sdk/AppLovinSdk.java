package com.applovin.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for AppLovin MAX (the older API shape the app calls); see stubs/standin/PlainAd. */
public class AppLovinSdk {
    private static final Map<String, AppLovinSdk> INSTANCES = new HashMap<>();
    private final AppLovinSdkSettings settings;
    private String mediationProvider;
    private boolean initialized;

    private AppLovinSdk(AppLovinSdkSettings settings) {
        this.settings = settings;
    }

    public static synchronized AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        AppLovinSdk sdk = INSTANCES.get(sdkKey);
        if (sdk == null) {
            sdk = new AppLovinSdk(settings);
            INSTANCES.put(sdkKey, sdk);
        }
        return sdk;
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public String getMediationProvider() {
        return mediationProvider;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    /** Initialises the SDK; the listener hears of it on the main thread. */
    public void initializeSdk(SdkInitializationListener listener) {
        // Nothing is fetched or started here, and the configuration is empty, whereas the real SDK
        // fetches its configuration and starts its mediation adapters first.
        standin.PlainAd.post(() -> {
            initialized = true;
            if (listener != null) listener.onSdkInitialized(new AppLovinSdkConfiguration());
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
