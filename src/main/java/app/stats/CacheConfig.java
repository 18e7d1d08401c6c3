/*
 * Keeps six store switches as public static fields, all on by default and changeable at run time,
 * each with a getter, plus the per-load row limit.
 */
package app.stats;

import android.content.Context;

/**
 * Switches for the six event stores, and the row limit of one load.
 */
public class CacheConfig {
    public static boolean highCacheEnabled = true;
    public static boolean realAdCacheEnabled = true;
    public static boolean v3AdCacheEnabled = true;
    public static boolean realStatsCacheEnabled = true;
    public static boolean batchCacheEnabled = true;
    public static boolean otherCacheEnabled = true;

    public static boolean isHighCacheEnabled() {
        return highCacheEnabled;
    }

    public static boolean isRealAdCacheEnabled() {
        return realAdCacheEnabled;
    }

    public static boolean isV3AdCacheEnabled() {
        return v3AdCacheEnabled;
    }

    public static boolean isRealStatsCacheEnabled() {
        return realStatsCacheEnabled;
    }

    public static boolean isBatchCacheEnabled() {
        return batchCacheEnabled;
    }

    public static boolean isOtherCacheEnabled() {
        return otherCacheEnabled;
    }

    /**
     * The limit is maxSendCount unchanged and the context is unused, so 50 gives a limit of 50.
     */
    public static long calculateLimit(int maxSendCount, Context context) {
        return maxSendCount;
    }
}
