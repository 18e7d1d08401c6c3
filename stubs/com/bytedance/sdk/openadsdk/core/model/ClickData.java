package com.bytedance.sdk.openadsdk.core.model;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Pangle SDK's click data (where and when an ad was tapped). */
public class ClickData {
    public final Map<String, Object> values = new HashMap<>();

    public JSONObject toJson() {
        return new JSONObject(values);
    }
}
