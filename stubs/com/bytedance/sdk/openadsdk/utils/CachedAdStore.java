package com.bytedance.sdk.openadsdk.utils;

/** Stand-in for the Pangle SDK's store of the last cached ad: its JSON, tag and save time. */
public class CachedAdStore {
    static long saveTime;
    static String adJson;
    static String tag;

    public static long getSaveTime() {
        return saveTime;
    }

    public static String getAdJson() {
        return adJson;
    }

    public static String getTag() {
        return tag;
    }

    public static void clear() {
        saveTime = 0L;
        adJson = null;
        tag = null;
    }
}
