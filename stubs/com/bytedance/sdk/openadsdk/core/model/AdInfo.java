package com.bytedance.sdk.openadsdk.core.model;

import com.bytedance.sdk.openadsdk.AdSlot;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Stand-in for the Pangle SDK's ad model: the values of the ad's JSON (see AdParser). */
public class AdInfo {
    private final JSONObject json;

    public AdInfo(JSONObject json) {
        this.json = json;
    }

    public String getAdId() {
        return json.optString("ad_id");
    }

    public String getAdPayload() {
        return json.optString("ad_payload", null);
    }

    public String getLogExtra() {
        return json.optString("log_extra", null);
    }

    public Object getEventData() {
        return json.opt("event_data");
    }

    public int getAdType() {
        return json.optInt("ad_type");
    }

    public int getSubType() {
        return json.optInt("sub_type");
    }

    public Object getExtraInfo() {
        return json.opt("extra");
    }

    /** When the ad was loaded, in seconds. */
    public long getLoadTime() {
        return json.optLong("load_time");
    }

    public String getPrice() {
        return json.optString("price", null);
    }

    public Map<String, Object> getMediaExtra() {
        JSONObject extra = json.optJSONObject("media_extra");
        if (extra == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, extra.opt(key));
        }
        return map;
    }

    public boolean isShowReported() {
        return json.optBoolean("show_reported");
    }

    public List<String> getShowTrackUrls() {
        return urls("show_track_urls");
    }

    public List<String> getClickTrackUrls() {
        return urls("click_track_urls");
    }

    public AdSlot getAdSlot() {
        return new AdSlot.Builder().setCodeId(json.optString("code_id")).build();
    }

    public static long parseLoadTime(String loadTime) {
        try {
            return Long.parseLong(loadTime);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private List<String> urls(String name) {
        List<String> list = new ArrayList<>();
        JSONArray array = json.optJSONArray(name);
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
