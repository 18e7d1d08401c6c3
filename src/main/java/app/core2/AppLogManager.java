/*
 * Static facade that forwards calls to the EventMultiUtils singleton. init passes a config and
 * context, start begins logging, and stop or flush end it. Messages, named events with URI lists,
 * and event records are each handed straight through. isUninitialized reads SdkManager's config
 * and context instead, so it reports state set there rather than anything init passes here.
 */
package app.core2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.event.EventRecord;

import app.logging2.DebugLogger;

public class AppLogManager {
    /**
     * volatile makes a replaced list visible to other threads; it does not guard additions to the
     * list itself.
     */
    public static volatile List<LogSink> listeners = new ArrayList<>();


    public static void start() {
        DebugLogger.logMessage("AppLogManager#start");
        EventMultiUtils.INSTANCE.start();

    }




    public static void init(AdLogConfig config, Context context) {
        EventMultiUtils.INSTANCE.init(config, context);
        DebugLogger.logMessage("init  end");
    }

    public static void stop() {
        EventMultiUtils.INSTANCE.release();
    }

    public static List<LogSink> getListeners() {
        return listeners;
    }

    public static void logMessage(String message) {
        EventMultiUtils.INSTANCE.track(message);
    }


    public static void logEvent(String eventName, List<String> uri, boolean urgent) {

        EventMultiUtils.INSTANCE.trackList(eventName, uri, urgent);
    }

    public static void addEvent(EventRecord recordAdEvent) {
        EventMultiUtils.INSTANCE.dispatchEvent(recordAdEvent);
    }


    public static boolean isUninitialized() {
        return SdkManager.getInstance().getConfig() == null || SdkManager.getInstance().getContext() == null;
    }


    /**
     * Calls EventMultiUtils.stop(), which stops the logger as stop() below does through release().
     */
    public static void flush(){
        EventMultiUtils.INSTANCE.stop();
    }
}
