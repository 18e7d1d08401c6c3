package app.process;

import java.util.List;

import app.core2.SdkManager;
import app.event.EventRecord;

/**
 * The logger of the process that owns the event stores: every call goes straight to SdkManager.
 * EventMultiUtils picks it for version code 0.
 */
public class MainProcessLogger {
    public static void start() {
        SdkManager.getInstance().startLogger();
    }

    public static void stop() {
        SdkManager.getInstance().stopLogger();
    }

    public static void track(String event) {
        SdkManager.getInstance().logMessage(event);
    }

    public static void trackList(String event, List<String> list, boolean sync) {
        SdkManager.getInstance().logEvent(event, list, sync);
    }

    public static void dispatchEvent(EventRecord record) {
        SdkManager.getInstance().saveEvent(record);
    }
}
