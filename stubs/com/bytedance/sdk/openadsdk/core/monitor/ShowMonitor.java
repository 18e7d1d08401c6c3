package com.bytedance.sdk.openadsdk.core.monitor;

/** Stand-in for the Pangle SDK's show monitor: counts the ads shown and keeps the last show time. */
public class ShowMonitor {
    static int shows;
    static long lastShowTime;

    public static synchronized void onShow() {
        shows++;
        lastShowTime = System.currentTimeMillis();
    }
}
