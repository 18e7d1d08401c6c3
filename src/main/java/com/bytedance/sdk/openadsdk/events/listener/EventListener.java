package com.bytedance.sdk.openadsdk.events.listener;

import org.json.JSONObject;

/**
 * Told about an ad event once AdEvent.Builder.send has handed it to the event log.
 */
public interface EventListener {
    void onSent(JSONObject event);
}
