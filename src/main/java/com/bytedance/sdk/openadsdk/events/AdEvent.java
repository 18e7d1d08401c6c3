/*
 * Collects an ad event's fields into one JSON object through chained setters, then queues it in
 * the app event log under a random UUID. Each builder starts with the event time, and send can be
 * called after any set of fields.
 */
package com.bytedance.sdk.openadsdk.events;

import com.bytedance.sdk.openadsdk.events.listener.EventListener;

import java.util.UUID;

import app.core2.AppLogManager;
import app.event.json.JsonEventRecord;

import org.json.JSONObject;

/**
 * One ad event that AdEventReporter builds; send hands it to the event log as an ad record
 * (type 0, priority 2).
 */
public class AdEvent {
    public static class Builder {
        public final JSONObject json = new JSONObject();

        public Builder(long time) {
            put("time", time);
        }

        public Builder category(String category) {
            return put("category", category);
        }

        public Builder tag(String tag) {
            return put("tag", tag);
        }

        public Builder label(String label) {
            return put("label", label);
        }

        public Builder value(Object value) {
            return put("value", value);
        }

        public Builder extValue(String extValue) {
            return put("ext_value", extValue);
        }

        public Builder logExtra(Object logExtra) {
            return put("log_extra", logExtra);
        }

        public Builder eventData(Object eventData) {
            return put("event_data", eventData);
        }

        public Builder adPayload(Object adPayload) {
            return put("ad_payload", adPayload);
        }

        public Builder extra(JSONObject extra) {
            return put("ad_extra_data", extra);
        }

        /**
         * putOpt skips a null name or value, so optional fields that are not set never appear. A
         * failure such as a non-finite number is only printed, and the builder carries on.
         */
        public Builder put(String name, Object value) {
            try {
                json.putOpt(name, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        public void send(EventListener listener) {
            // Each send uses a fresh UUID, so sending one builder twice logs two records that
            // share the same JSON object.
            JsonEventRecord record = new JsonEventRecord(UUID.randomUUID().toString(), json);
            record.setType((byte) 0);
            record.setPriority((byte) 2);
            AppLogManager.addEvent(record);
            // The listener is called after the record is queued and gets the builder's own JSON
            // object.
            if (listener != null) {
                listener.onSent(json);
            }
        }
    }
}
