/*
 * Supplies session start and end times and loads event JSON by key.
 */
package app.event.json;

import org.json.JSONObject;

public interface Session {
    long getStartTime();
    long getEndTime();
    JSONObject loadEvent(String key);
}
