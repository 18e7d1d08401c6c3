package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.model.AdInfo;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Pangle SDK's show and click recorder: counts them per ad id. */
public class AdRecorder {
    static final Map<String, Integer> shows = new HashMap<>();
    static final Map<String, Integer> clicks = new HashMap<>();

    public static synchronized void recordShow(AdInfo adInfo) {
        shows.merge(adInfo.getAdId(), 1, Integer::sum);
    }

    public static synchronized void recordClick(AdInfo adInfo) {
        clicks.merge(adInfo.getAdId(), 1, Integer::sum);
    }
}
