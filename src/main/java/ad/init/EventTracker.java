package ad.init;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ad.util.AdTracker;
import ad.util.JsonUtils;
import app.device.DeviceIdStore;
import app.glide.MmkvStore;
import com.google.gson.reflect.TypeToken;

/**
 * The app's events: sent to the app's server (the ad host, as AdTracker sends the ad events) with
 * their value as the message once the server gave a user id, kept locally before that
 * (RemoteRulesManager replays them). Debug events only go to the system log.
 */
public class EventTracker {
    private static final String TAG = "EventTracker";

    public static void logEvent(String name) {
        logEventWithParam(name, null);
    }

    public static void logEventWithParam(String name, String param) {
        if (TextUtils.isEmpty(DeviceIdStore.getUserId())) {
            List<String> local = getLocalEvents();
            local.add(name);
            MmkvStore.putString("sGG4v95XBphY+B", "local_event_list", JsonUtils.getInstance().toJson(local));
            return;
        }
        AdTracker.INSTANCE.trackEvent("app_event", null, null, name, param == null ? "" : param, null);
    }

    public static void logDebugEvent(String name) {
        Log.d(TAG, name);
    }

    public static void logDebugEventWithParam(String name, String param) {
        Log.d(TAG, name + " " + param);
    }

    public static List<String> getLocalEvents() {
        String json = MmkvStore.getString("sGG4v95XBphY+B", "local_event_list");
        List<String> list = TextUtils.isEmpty(json) ? null
                : JsonUtils.getInstance().<List<String>>fromJsonType(json, new TypeToken<List<String>>() {
                }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /** Stores the device's current language, which the request parameters carry. */
    public static void syncLanguages() {
        DeviceIdStore.saveLanguage();
    }
}
