package com.bytedance.sdk.openadsdk.events;

import com.bytedance.sdk.openadsdk.core.model.AdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The ads AdEventReporter.reportAdDetail reported as shown: ad id and tag, oldest first.
 */
public class ShowHistory {
    static final List<String[]> shows = new ArrayList<>();

    public static synchronized void add(AdInfo adInfo, String tag) {
        shows.add(new String[]{adInfo.getAdId(), tag});
    }
}
