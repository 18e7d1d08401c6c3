/*
 * The context, token, environment and attribution listener are kept. The log level, the other
 * listeners and the other settings are dropped, unlike Adjust, which applies them.
 */
package com.adjust.sdk;

import android.content.Context;

/** Stand-in for the Adjust SDK 4.x (com.adjust.sdk:adjust-android): the start settings. */
public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";
    final Context context;
    final String appToken;
    final String environment;
    OnAttributionChangedListener onAttributionChangedListener;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        onAttributionChangedListener = listener;
    }

    public void setOnEventTrackingSucceededListener(OnEventTrackingSucceededListener listener) {
    }

    public void setOnEventTrackingFailedListener(OnEventTrackingFailedListener listener) {
    }

    public void setOnSessionTrackingSucceededListener(OnSessionTrackingSucceededListener listener) {
    }

    public void setOnSessionTrackingFailedListener(OnSessionTrackingFailedListener listener) {
    }

    public void setOnDeeplinkResponseListener(OnDeeplinkResponseListener listener) {
    }

    public void setNeedsCost(boolean needsCost) {
    }

    public void setSendInBackground(boolean sendInBackground) {
    }

    public void setAppSecret(long secretId, long info1, long info2, long info3, long info4) {
    }
}
