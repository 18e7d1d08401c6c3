/*
 * Wraps MMKV in static calls that pick an instance by mmap id and use the default instance when
 * the id is null or empty. initialize must run before any other call, because MMKV has to be
 * initialized before an instance is opened. Each getter supplies a fixed value for a missing key:
 * "" for strings, false for booleans, 0 for longs, -1.0 for doubles, and the caller's default for
 * ints.
 */
package app.glide;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * The app's key-value store over MMKV: every value is read and written as (mmap id, key).
 */
public class MmkvStore {

    public static void initialize(Context context) {
        MMKV.initialize(context);
    }

    /**
     * Null and "" both go to the default instance, so a value written under either id is read back
     * under either.
     */
    public static MMKV getMmkv(String mmapId) {
        return mmapId == null || mmapId.isEmpty() ? MMKV.defaultMMKV() : MMKV.mmkvWithID(mmapId);
    }

    public static String getString(String mmapId, String key) {
        return getMmkv(mmapId).decodeString(key, "");
    }

    public static void putString(String mmapId, String key, String value) {
        getMmkv(mmapId).encode(key, value);
    }

    /**
     * A missing key reads as false here, so a stored false looks the same as no value. Use
     * getBooleanOrDefault when the two must differ.
     */
    public static boolean getBoolean(String mmapId, String key) {
        return getBooleanOrDefault(mmapId, key, false);
    }

    public static boolean getBooleanOrDefault(String mmapId, String key, boolean defaultValue) {
        return getMmkv(mmapId).decodeBool(key, defaultValue);
    }

    public static void putBoolean(String mmapId, String key, boolean value) {
        getMmkv(mmapId).encode(key, value);
    }

    public static int getInt(String mmapId, String key, int defaultValue) {
        return getMmkv(mmapId).decodeInt(key, defaultValue);
    }

    public static void putInt(String mmapId, String key, int value) {
        getMmkv(mmapId).encode(key, value);
    }

    public static long getLong(String mmapId, String key) {
        return getMmkv(mmapId).decodeLong(key, 0L);
    }

    public static void putLong(String mmapId, String key, long value) {
        getMmkv(mmapId).encode(key, value);
    }

    /** -1.0 when nothing is stored yet (AdLoader.recordAdPrice reads it so). */
    public static double getDouble(String mmapId, String key) {
        return getMmkv(mmapId).decodeDouble(key, -1.0);
    }

    public static void putDouble(String mmapId, String key, double value) {
        getMmkv(mmapId).encode(key, value);
    }
}
