package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.model.AdInfo;

import org.json.JSONObject;

/** Stand-in for the Pangle SDK's ad parser: an ad's JSON as an AdInfo. */
public class AdParser {
    public static AdInfo parse(JSONObject json) {
        return json == null ? null : new AdInfo(json);
    }
}
