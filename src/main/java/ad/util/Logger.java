/*
 * Logger driven by static state: configure or setEnabled turns it on, and each public level method
 * passes a level, a tag and messages to printLog. printLog has buildLogInfo read the calling frame
 * from the thread's stack, resolve the tag and format the messages. It then hands the prefix plus
 * text to LogChunkWriter, which cuts it into pieces of at most 4000 characters for logAtLevel. All
 * settings are static fields shared by every caller in the process.
 */
package ad.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

/**
 * 日志输出类
 */
public class Logger {
    public static final String DEFAULT_TAG = "TAG";
    /**
     * Starts true and is recomputed only in configure; while it is false, buildLogInfo replaces
     * every caller's tag with tag.
     */
    public static boolean useDefaultTag = true;
    public static String tag;
    /**
     * Starts false as a Java default, so printLog returns at once until configure or setEnabled
     * turns it on.
     */
    public static boolean enabled;

    /**
     * printLog forwards only levels 1 to 6; levelExtra, levelMax and any other number fall to its
     * default branch and produce nothing.
     */
    public static final int levelVerbose = 1;
    public static final int levelDebug = 2;
    public static final int levelInfo = 3;
    public static final int levelWarn = 4;
    public static final int levelError = 5;
    public static final int levelFatal = 6;
    public static final int levelExtra = 7;
    public static final int levelMax = 8;
    public static final int stackTraceIndex = 5;
    public static final int indentSpaces = 4;

    /**
     * Several messages become one line each, e.g. ("a", null) gives "\nParam[0] = a\nParam[1] =
     * null\n". A single message is returned as is, or "null" when it is null.
     */
    public static String formatParams(String... params) {
        if (params.length > 1) {
            StringBuilder builder = new StringBuilder();
            builder.append("\n");
            for (int index = 0; index < params.length; index++) {
                String param = params[index];
                if (param == null) {
                    builder.append(paramLabel)
                           .append("[")
                           .append(index)
                           .append("]")
                           .append(" = ")
                           .append("null")
                           .append("\n");
                } else {
                    builder.append(paramLabel)
                           .append("[")
                           .append(index)
                           .append("]")
                           .append(" = ")
                           .append(param.toString())
                           .append("\n");
                }
            }
            return builder.toString();
        }
        // Needs at least one element, because an empty array would throw here; printLog avoids
        // this by substituting the tag.
        String singleParam = params[0];
        return singleParam != null ? singleParam : nullText;
    }

    /**
     * A null or empty tagName leaves useDefaultTag true; any other value becomes the tag of every
     * later record.
     */
    public static void configure(boolean isEnabled, @Nullable String tagName) {
        enabled = isEnabled;
        tag = tagName;
        useDefaultTag = TextUtils.isEmpty(tag);
    }

    public static void printLog(int level, String logTag, String... messages) {
        if (!enabled) {
            return;
        }

        // With no messages the tag itself becomes the message, which also keeps formatParams from
        // indexing an empty array.
        if (messages.length == 0) {
            messages = new String[]{logTag};
        }

        String[] logInfo = buildLogInfo(5, logTag, messages);
        String resolvedTag = logInfo[0];
        String logContent = logInfo[1];
        String logPrefix = logInfo[2];

        switch (level) {
            case levelDebug:
            case levelError:
            case levelInfo:
            case levelWarn:
            case levelVerbose:
            case levelFatal:
                LogChunkWriter.logInChunks(level, resolvedTag, logPrefix + logContent);
                break;
            default:
                break;
        }
    }

    /**
     * Frames are counted from the top of the current thread's stack, so the depth must match the
     * number of calls between the user's code and this method. Adding or removing a wrapper shifts
     * which frame is reported.
     */
    public static String[] buildLogInfo(int stackIndex, String logTag, String... messages) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StackTraceElement callerElement = stackTrace[stackIndex];
        String className = callerElement.getClassName();
        // The class name is cut to its simple name plus ".java", and anything from "$" on is
        // dropped, e.g. "ad.ui.Home$1" becomes "Home$1.java" and then "Home.java".
        String[] parts = className.split("\\.");
        if (parts.length > 0) {
            className = parts[parts.length - 1] + javaSuffix;
        }
        if (className.contains("$")) {
            className = className.split("\\$")[0] + javaSuffix;
        }

        String methodName = callerElement.getMethodName();
        int lineNumber = callerElement.getLineNumber();
        // A frame with no line information gives a negative number, which is shown as 0.
        if (lineNumber < 0) {
            lineNumber = 0;
        }

        // In the default mode a null tag becomes the class name, such as "Home.java", "" becomes
        // "TAG", and any other value is kept. Once configure has set a non-empty tag, that tag is
        // used in every case.
        if (logTag == null) {
            logTag = className;
        }

        if (useDefaultTag && TextUtils.isEmpty(logTag)) {
            logTag = DEFAULT_TAG;
        } else if (!useDefaultTag) {
            logTag = tag;
        }

        String logContent = messages != null ? formatParams(messages) : nullObjectMessage;
        // For example "[ (Home.java:42)#onCreate ] ", placed in front of the message text.
        String logPrefix = "[ (" + className + ":" + lineNumber + ")" + "#" + methodName + " ] ";
        return new String[]{logTag, logContent, logPrefix};
    }

    /**
     * These single-message methods pass "" as the tag, which resolves to "TAG" unless a configured
     * tag replaces it.
     */
    public static void verbose(String message) {
        printLog(1, "", message);
    }
    
    /**
     * A null tag here makes the record carry the caller's class name, unless a configured tag
     * replaces it.
     */
    public static void verboseFormat(String tag, String... messages) {
        printLog(1, tag, messages);
    }
    
    public static void verboseDefault() {
        printLog(1, "", defaultMessage);
    }

    public static void debug(String message) {
        printLog(2, "", message);
    }
    
    public static void debugFormat(String tag, String... messages) {
        printLog(2, tag, messages);
    }
    
    public static void debugDefault() {
        printLog(2, "", defaultMessage);
    }

    public static void info(String message) {
        printLog(3, "", message);
    }
    
    public static void infoFormat(String tag, String... messages) {
        printLog(3, tag, messages);
    }
    
    public static void infoDefault() {
        printLog(3, "", defaultMessage);
    }

    public static void warn(String message) {
        printLog(4, "", message);
    }
    
    public static void warnFormat(String tag, String... messages) {
        printLog(4, tag, messages);
    }
    
    public static void warnDefault() {
        printLog(4, "", defaultMessage);
    }

    public static void error(String message) {
        printLog(5, "", message);
    }
    
    public static void errorFormat(String tag, String... messages) {
        printLog(5, tag, messages);
    }
    
    public static void errorDefault() {
        printLog(5, "", defaultMessage);
    }

    /**
     * Changes only the switch; tag and useDefaultTag keep whatever configure last set.
     */
    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }
    
    // 日志内容长度分限
    public static class LogChunkWriter {
        public static final int maxChunkLength = 4000;

        /**
         * Sends full 4000-character pieces and then the remainder, e.g. 9000 characters go out as
         * 0–4000, 4000–8000 and 8000–9000, while 3999 characters go out in one call.
         */
        public static void logInChunks(int level, String logTag, String message) {
            int messageLength = message.length();
            if (messageLength / maxChunkLength > 0) {
                int startIndex = 0;
                for (int index = 0; index < messageLength / maxChunkLength; index++) {
                    int chunkLength = maxChunkLength + startIndex;
                    String chunk = message.substring(startIndex, chunkLength);
                    logAtLevel(level, logTag, chunk);
                    startIndex = chunkLength;
                }
                // When the length is an exact multiple of 4000, this final piece is the empty
                // string.
                logAtLevel(level, logTag, message.substring(startIndex, messageLength));
            } else {
                logAtLevel(level, logTag, message);
            }
        }

        // 各级别均不实际输出
        public static void logAtLevel(int level, String logTag, String content) {
            switch (level) {
                case levelVerbose:
                    break;
                case levelDebug:
                    break;
                case levelInfo:
                    break;
                case levelWarn:
                    break;
                case levelError:
                    break;
                case levelFatal:
                    break;
                default:
                    break;
            }
        }
    }

    public static final String javaSuffix = ".java";
    public static final String nullText = "null";
    public static final String paramLabel = "Param";
    public static final String defaultMessage = "default_message";
    public static final String nullObjectMessage = "Log with null object";
}
