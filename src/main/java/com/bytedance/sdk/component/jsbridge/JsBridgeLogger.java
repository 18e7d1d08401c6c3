/*
 * Holds one static debug flag, set by each JsBridgeClient, that decides whether throwIfDebug
 * throws.
 */
package com.bytedance.sdk.component.jsbridge;

import android.util.Log;

public class JsBridgeLogger {

    private static boolean debugEnabled;

    /**
     * With the flag off, the exception is dropped and the caller carries on.
     */
    public static void throwIfDebug(RuntimeException exception) {
        if (debugEnabled) {
            throw exception;
        }
    }

    public static void logError(String msg, Throwable e) {
        if (debugEnabled) {
            String stackTrace = "Stacktrace: " + Log.getStackTraceString(e);
        }
    }

    public static void logWarning(String msg, Throwable e) {
        if (debugEnabled) {
            String stackTrace = "Stacktrace: " + Log.getStackTraceString(e);
        }
    }

    public static void logDebug(String msg) {
    }

    public static void logInfo(String msg) {
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        JsBridgeLogger.debugEnabled = debugEnabled;
    }
}
