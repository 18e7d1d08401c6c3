package app.process;

import java.util.List;

import app.event.EventRecord;

/**
 * The logger EventMultiUtils picks for version code 1. Its process shares the app's database
 * file, so it hands each call to MainProcessLogger.
 */
public class OtherProcessLogger {
    public static void start() {
        MainProcessLogger.start();
    }

    public static void stop() {
        MainProcessLogger.stop();
    }

    public static void track(String event) {
        MainProcessLogger.track(event);
    }

    public static void trackList(String event, List<String> list, boolean sync) {
        MainProcessLogger.trackList(event, list, sync);
    }

    public static void dispatchEvent(EventRecord record) {
        MainProcessLogger.dispatchEvent(record);
    }
}
