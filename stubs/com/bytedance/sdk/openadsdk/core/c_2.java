package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the Pangle ad SDK's internal key-value store, over SharedPreferences. */
public class c_2 {
    private final SharedPreferences preferences;

    private c_2(Context context) {
        preferences = context.getSharedPreferences("tt_sdk_store", Context.MODE_PRIVATE);
    }

    public static c_2 a(Context context) {
        return new c_2(context);
    }

    public void a(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String b(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
