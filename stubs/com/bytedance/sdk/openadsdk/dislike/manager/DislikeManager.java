package com.bytedance.sdk.openadsdk.dislike.manager;

import com.bytedance.sdk.openadsdk.FilterWord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the Pangle SDK's dislike manager: keeps the reasons reported per ad. */
public class DislikeManager {
    private static final DislikeManager INSTANCE = new DislikeManager();
    final Map<String, List<FilterWord>> reports = new HashMap<>();

    public static DislikeManager getInstance() {
        return INSTANCE;
    }

    public synchronized void report(String ad, List<FilterWord> words) {
        reports.put(ad, words == null ? new ArrayList<>() : new ArrayList<>(words));
    }
}
