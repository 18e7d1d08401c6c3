/*
 * Holds logging flags; log and logDebug have empty bodies, so logNet discards its message, and
 * isEnabled just returns enabled.
 */
package app.util;

public class NetLog {

    public static int logLevel = 4;

    public static boolean enabled = false;

    // no-op
    public static void log(String tag, String msg) {
    }

    public static void logNet(String msg) {
        String tag = "NetLog";
        log(tag, msg);
    }

    // no-op
    public static void logDebug(String tag, String msg) {
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
