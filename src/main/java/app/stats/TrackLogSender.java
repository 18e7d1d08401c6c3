package app.stats;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import app.event.EventRecord;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's LogSender: requests every tracking URL that EventLogger stored under "uri" in the
 * batch's records. It answers 200 once all of them were reached, else the first failing code
 * (0 when no answer came), so the batch stays for a later try. A record with no tracking URL has
 * nowhere to go: -1, dropped as failed, not as sent.
 */
public class TrackLogSender implements LogSender {
    public static final int TIMEOUT_MILLIS = 10000;

    @Override
    public int send(List<EventRecord> records) {
        for (EventRecord record : records) {
            JSONObject event = record.getEvent();
            JSONArray uri = event == null ? null : event.optJSONArray("uri");
            if (uri == null || uri.length() == 0) {
                return -1;
            }
            for (int i = 0; i < uri.length(); i++) {
                int code = request(uri.optString(i));
                if (code < 200 || code >= 400) {
                    return code;
                }
            }
        }
        return 200;
    }

    public int request(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            try {
                return connection.getResponseCode();
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
