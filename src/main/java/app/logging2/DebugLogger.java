/*
 * Static logging helpers that all follow the same steps: fetch the SdkConfig from the SdkManager
 * singleton, continue only when a config exists and reports itself loggable, then build a string
 * from the channel and a fixed text. Any exception in these steps is caught and its stack trace
 * printed, including one from getInstance or getConfig, so callers never see a failure. The
 * variants differ only in whether the passed message is appended after the fixed text.
 */
package app.logging2;

import app.core2.SdkConfig;
import app.core2.SdkManager;

public class DebugLogger {

    /**
     * The built string holds only the channel and the fixed text.
     */
    public static void logMessage(String message) {
        try {
            SdkConfig config = SdkManager.getInstance().getConfig();

            if (config != null && config.isLoggable()) {
                String channel = config.getChannel();
                // Without this, Java string concatenation would turn a null channel into the word
                // null; with it, a null channel yields just "log", while channel "beta" yields
                // "betalog".
                if (channel == null) {
                    channel = "";
                }

                String finalMessage = channel + "log";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same guard as logMessage, but the message is appended, e.g. channel "x" and message "hi"
     * give "xloghi".
     */
    public static void logTaggedMessage(String message, String tag) {
        try {
            SdkConfig config = SdkManager.getInstance().getConfig();

            if (config != null && config.isLoggable()) {
                String channel = config.getChannel();
                if (channel == null) {
                    channel = "";
                }

                String finalMessage = channel + "log" + message;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps and result shape as logMessage: channel plus fixed text, with a null channel
     * treated as empty.
     */
    public static void logEvent(String message) {
        try {
            SdkConfig config = SdkManager.getInstance().getConfig();

            if (config != null && config.isLoggable()) {
                String channel = config.getChannel();
                if (channel == null) {
                    channel = "";
                }

                String finalMessage = channel + "log";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as logTaggedMessage, appending the message after the channel and fixed text.
     */
    public static void logTaggedEvent(String message, String tag) {
        try {
            SdkConfig config = SdkManager.getInstance().getConfig();

            if (config != null && config.isLoggable()) {
                String channel = config.getChannel();
                if (channel == null) {
                    channel = "";
                }

                String finalMessage = channel + "log" + message;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as logTaggedMessage, so channel "x" and message "hi" again give "xloghi".
     */
    public static void logFormatted(String message, String tag) {
        try {
            SdkConfig config = SdkManager.getInstance().getConfig();

            if (config != null && config.isLoggable()) {
                String channel = config.getChannel();
                if (channel == null) {
                    channel = "";
                }

                String finalMessage = channel + "log" + message;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as logMessage, behind the same loggable check.
     */
    public static void logWarning(String message) {
        try {
            SdkConfig config = SdkManager.getInstance().getConfig();

            if (config != null && config.isLoggable()) {
                String channel = config.getChannel();
                if (channel == null) {
                    channel = "";
                }

                String finalMessage = channel + "log";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as logMessage; exceptions are printed and swallowed the same way.
     */
    public static void logError(String message) {
        try {
            SdkConfig config = SdkManager.getInstance().getConfig();

            if (config != null && config.isLoggable()) {
                String channel = config.getChannel();
                if (channel == null) {
                    channel = "";
                }

                String finalMessage = channel + "log";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
