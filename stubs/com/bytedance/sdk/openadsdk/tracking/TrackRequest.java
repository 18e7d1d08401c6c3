package com.bytedance.sdk.openadsdk.tracking;

import java.util.List;

/** Stand-in for the Pangle SDK's tracking request: the track urls to ping, and whether to retry once. */
public class TrackRequest {
    public final List<String> urls;
    public final boolean retry;

    private TrackRequest(List<String> urls, boolean retry) {
        this.urls = urls;
        this.retry = retry;
    }

    public static TrackRequest create(List<String> urls, boolean retry) {
        return new TrackRequest(urls, retry);
    }
}
