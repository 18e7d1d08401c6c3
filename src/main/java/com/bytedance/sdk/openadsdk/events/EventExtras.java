/*
 * Carries extra key-value pairs that fill copies into an event's JSON; the enabled flag starts
 * true, and fill does not read it.
 */
package com.bytedance.sdk.openadsdk.events;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Extra values that a caller adds to a reported event, while enabled.
 */
public class EventExtras {
    public final JSONObject data;
    public boolean enabled = true;

    public EventExtras(JSONObject data) {
        this.data = data;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public JSONObject getData() {
        return data;
    }

    /**
     * Each top-level key overwrites the same key in json, and null data adds nothing.
     */
    public void fill(JSONObject json) throws JSONException {
        if (data == null) {
            return;
        }
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            json.put(key, data.get(key));
        }
    }
}
