package com.bytedance.sdk.openadsdk.core.storage;

import android.content.Context;

/** Stand-in for the Pangle SDK's event storage: a value per key in SharedPreferences. */
public class EventStorage {
    public static void save(Context context, String key, long value) {
        context.getSharedPreferences("tt_sdk_events", Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
