package app.eventlog;

import java.util.List;
import java.util.UUID;

import app.core2.SdkManager;
import app.event.json.JsonEventRecord;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns SdkManager's messages and named events into records for the event stores: a message is a
 * stats record (type 1, priority 2), an event an ad record (type 0) with priority 1 when urgent
 * and 2 otherwise.
 */
public class EventLogger {
    public static final EventLogger instance = new EventLogger();

    public static EventLogger getInstance() {
        return instance;
    }

    public void logMessage(String message) {
        try {
            save(new JSONObject().put("message", message), 1, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logEvent(String eventName, List<String> uri, boolean urgent) {
        try {
            JSONObject json = new JSONObject().put("event", eventName).put("uri", new JSONArray(uri));
            save(json, 0, urgent ? 1 : 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void save(JSONObject json, int type, int priority) {
        JsonEventRecord record = new JsonEventRecord(UUID.randomUUID().toString(), json);
        record.setType((byte) type);
        record.setPriority((byte) priority);
        SdkManager.getInstance().saveEvent(record);
    }
}
