package com.bytedance.sdk.openadsdk.utils;

import android.content.Context;

import app.device.DeviceInfo;

/** Stand-in for the Pangle SDK's network helper: the app's own network type (DeviceInfo). */
public class NetworkUtils {
    public static String getNetworkState(Context context) {
        return DeviceInfo.getNetworkType(context);
    }
}
