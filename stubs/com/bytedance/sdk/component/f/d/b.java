package com.bytedance.sdk.component.f.d;

import android.util.Log;

/**
 * Stand-in for the Pangle SDK's network logger: lines at or above the set level go to
 * android.util.Log.
 */
public class b {
    public enum a { DEBUG, INFO, ERROR, OFF }

    public static volatile a level = a.OFF;

    public static void OooO00o(a newLevel) {
        level = newLevel;
    }

    public static void OooO0OO(String tag, String msg) {
        if (level.compareTo(a.DEBUG) <= 0) {
            Log.d(tag, msg);
        }
    }
}
