/*
 * Reads and writes one private SharedPreferences file named PREFS_NAME, fetched again through
 * ActivityTracker.getApplication on every call. Writes use apply, so they change memory at once
 * and reach disk later without reporting success. clear3 empties the whole file. When no
 * application can be found, getPrefs throws a NullPointerException.
 */
package ad.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类
 */
public class SpUtils {

    /**
     * A different name points every read and write at another file and leaves earlier values
     * behind.
     */
    public static final String PREFS_NAME = "xz_ad_sp";

    public static void clear3() {
        getPrefs().edit().clear().apply();
        incrementAfterClear(8497);
    }

    /**
     * The default comes back when the key is absent; a key holding another type throws
     * ClassCastException.
     */
    public static int getInt2(String key, int default2) {
        return getPrefs().getInt(key, default2);
    }

    public static SharedPreferences getPrefs() {
        // Null here if neither init nor the reflection lookup supplied an application.
        Application application = ActivityTracker.getApplication();
        SharedPreferences sharedPreferences = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences;
    }

    public static boolean getBoolean2(String key, boolean default2) {
        return getPrefs().getBoolean(key, default2);
    }

    public static String getString2(String key, String default2) {
        return getPrefs().getString(key, default2);
    }

    /**
     * Each put commits its own one-key edit.
     */
    public static void putBoolean2(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
        suffixAfterPutBoolean("lYqUwbZppLW");
    }

    public static void putInt2(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
        incrementAfterPutInt(6034);
    }

    public static void putString2(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
        incrementAfterPutString(695);
    }

    public static String suffixAfterPutBoolean(String s) {
        return s + "anxg6";
    }

    public static int incrementAfterClear(int i) {
        return i + 1;
    }

    public static int incrementAfterPutString(int i) {
        return i + 1;
    }

    public static int incrementAfterPutInt(int i) {
        return i + 1;
    }

}
