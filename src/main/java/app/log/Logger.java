/*
 * Static logging facade that forwards messages to an optional external sink held in
 * externalLogger; while that field is null nothing is written. The enabled flag gates logDebug,
 * logInfo and the Args methods. The level set by enableLogging, disableLogging and setLogLevel is
 * read by isDebugEnabled and the Args methods.
 */
package app.log;

import android.util.Log;

public class Logger {

    public static boolean enabled = false;
    public static int logLevel = Log.INFO;

    public static app.logging.Logger externalLogger = null;

    /**
     * Bypasses the enabled flag and writes whenever externalLogger is set.
     */
    public static void logVerbose(String tag, String msg) {
        if (externalLogger != null) {
            externalLogger.verbose(tag, msg);
        }
    }

    /**
     * Forwards through logTagged, which reaches the sink's error method.
     */
    public static void logDebug(String msg) {
        if (!enabled) {
            return;
        }
        Logger.logTagged("Logger", msg);
    }

    /**
     * Forwards through logInfoTagged, which reaches the sink's debug method.
     */
    public static void logInfo(String msg) {
        if (!enabled) {
            return;
        }
        Logger.logInfoTagged("Logger", msg);
    }

    public static void logWarn(String tag, String msg) {
        if (externalLogger != null) {
            externalLogger.warn(tag, msg, null);
        }
    }

    public static void logInfoTagged(String tag, String msg) {
        if (externalLogger != null) {
            externalLogger.debug(tag, msg);
        }
    }

    public static void logInfoLevelTagged(String tag, String msg) {
        if (externalLogger != null) {
            externalLogger.info(tag, msg);
        }
    }

    public static void logTagged(String tag, String msg) {
        if (externalLogger != null) {
            externalLogger.error(tag, msg, null);
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void enableLogging() {
        enabled = true;
        Logger.setLogLevel(Log.DEBUG);
    }

    public static void disableLogging() {
        enabled = false;
        // ASSERT is the highest Android level, so isDebugEnabled becomes false.
        Logger.setLogLevel(Log.ASSERT);
    }

    public static void setLogLevel(int logLevel) {
        Logger.logLevel = logLevel;
    }

    /**
     * True for VERBOSE and DEBUG, since Android level numbers rise with severity.
     */
    public static boolean isDebugEnabled() {
        return Logger.logLevel <= Log.DEBUG;
    }

    public static String joinArgs(Object... args) {
        // Each argument is followed by a space and null becomes " null ", so ("a", null, 3) gives
        // "a  null  3 ".
        if (args == null || args.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            if (arg != null) {
                sb.append(arg.toString());
            } else {
                sb.append(" null ");
            }
            sb.append(" ");
        }
        return sb.toString();
    }

    public static void logDebugArgs(String tag, Object... args) {
        // The sink receives the joined message before the enabled and level checks, so it is
        // written even while logging is disabled.
        if (externalLogger != null) {
            externalLogger.debug(tag, joinArgs(args));
        }
        if (!enabled) {
            return;
        }
        if (args == null) {
            return;
        }
        if (logLevel <= Log.DEBUG) {
            String message = joinArgs(args);
        }
    }

    public static void logInfoArgs(String tag, Object... args) {
        if (externalLogger != null) {
            externalLogger.info(tag, joinArgs(args));
        }
        if (!enabled) {
            return;
        }
        if (args == null) {
            return;
        }
        if (logLevel <= Log.INFO) {
            String message = joinArgs(args);
        }
    }

    public static void logWarnArgs(String tag, Object... args) {
        if (externalLogger != null) {
            externalLogger.warn(tag, joinArgs(args), null);
        }
        if (!enabled) {
            return;
        }
        if (args == null) {
            return;
        }
        if (logLevel <= Log.WARN) {
            String message = joinArgs(args);
        }
    }

    public static void logErrorArgs(String tag, Object... args) {
        if (externalLogger != null) {
            externalLogger.error(tag, joinArgs(args), null);
        }
        if (!enabled) {
            return;
        }
        if (args == null) {
            return;
        }
        if (logLevel <= Log.ERROR) {
            String message = joinArgs(args);
        }
    }

    public static void logDebugWithStack(String tag, String msg, Throwable tr) {
        if (externalLogger != null) {
            externalLogger.debug(tag, msg + Log.getStackTraceString(tr));
        }
    }

    public static void logInfoWithStack(String tag, String msg, Throwable tr) {
        if (externalLogger != null) {
            // Forwards to the sink's verbose method, with the stack trace text appended directly
            // after msg.
            externalLogger.verbose(tag, msg + Log.getStackTraceString(tr));
        }
    }

    public static void logErrorWithThrowable(String tag, String msg, Throwable tr) {
        if (externalLogger != null) {
            externalLogger.error(tag, msg, tr);
        }
    }
}
