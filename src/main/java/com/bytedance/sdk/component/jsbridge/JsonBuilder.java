/*
 * Accumulates key/value pairs in a concurrent map and renders them as one flat JSON object string;
 * put returns the builder so calls chain, and toJson can be called repeatedly, each time
 * reflecting the current contents.
 */
package com.bytedance.sdk.component.jsbridge;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Builder class for building a JSON string from pairs with a non-empty key
 * and a non-null value.
 */
public final class JsonBuilder {

    public final Map<String, Object> params;

    public JsonBuilder() {
        this.params = new ConcurrentHashMap<>();
    }


    public JsonBuilder put(String key, Object value) {
        // Empty keys and null values are dropped silently; this also keeps null out of the
        // ConcurrentHashMap, which rejects it.
        if (!TextUtils.isEmpty(key) && value != null) {
            this.params.put(key, value);
        }
        return this;
    }

    public String toJson() {
        JSONObject json = new JSONObject();

        try {
            for (Map.Entry<String, Object> entry : this.params.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
            return json.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public static JsonBuilder create() {
        return new JsonBuilder();
    }
}
