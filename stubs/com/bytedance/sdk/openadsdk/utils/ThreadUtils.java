package com.bytedance.sdk.openadsdk.utils;

import android.os.Looper;

/** Stand-in for the Pangle SDK's thread helper. */
public class ThreadUtils {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
