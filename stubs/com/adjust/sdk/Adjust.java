package com.adjust.sdk;

import android.content.Context;
import android.net.Uri;

/**
 * Stand-in for the Adjust SDK 4.x (com.adjust.sdk:adjust-android). It talks to no server: an
 * attribution reaches the app only when a run or test hands one in with
 * {@link #reportAttribution}.
 */
public class Adjust {
    private static AdjustConfig config;
    private static boolean enabled = true;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static boolean isEnabled() {
        return config != null && enabled;
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void appWillOpenUrl(Uri url, Context context) {
    }

    /** Hands an attribution to the app's listener, as Adjust does when its server answers. */
    public static void reportAttribution(AdjustAttribution attribution) {
        if (config != null && config.onAttributionChangedListener != null) {
            config.onAttributionChangedListener.onAttributionChanged(attribution);
        }
    }
}
