package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.provider.Settings;

/** Stand-in for the Pangle SDK's device id: the Android id, or "" without a context. */
public class DeviceIdProvider {
    public static String getId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
