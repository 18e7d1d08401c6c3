/*
 * Fetches ad rules from the server and keeps them in static state backed by key-value storage.
 * requestRules stamps the request time and posts through fetchRules. On success, the price rule
 * and event names are held in memory and persisted, and a returned user id is stored. After that,
 * the ad SDK is initialized and locally queued events are replayed. refreshIfExpired repeats the
 * request when the stamp is over five minutes old, and getEvents and loadPriceRule refill memory
 * from storage when it is empty. Both requestRules and refreshIfExpired do nothing once a user id
 * is stored.
 */
package app.rules;

import android.text.TextUtils;

import app.core.CoreManager;
import app.device.Callback2;
import app.device.DeviceIdStore;
import app.device.DeviceInfo;
import app.device.EmptyStrings;
import app.glide.ClickThrottle;
import ad.util.JsonUtils;
import app.glide.MmkvStore;
import app.core3.SdkInitializer;
import app.http2.BaseHttpCallback;
import app.model2.UserAdInfo;

import ad.init.ConfigManager;
import ad.init.EventTracker;

import callback3.RequestCallback;

import net.dramenia.NetworkManager;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RemoteRulesManager {
   
    /**
     * Stays null until a successful fetch or loadPriceRule fills it; getPriceRule itself never
     * reads storage.
     */
    public static UserAdInfo.RulesModel.PriceRuleModel priceRule;
    /**
     * Shared mutable list. getEvents returns this same instance, so callers see later refills and
     * clears.
     */
    public static List<String> events = new ArrayList<>();

    public static UserAdInfo.RulesModel.PriceRuleModel getPriceRule() {
        return priceRule;
    }

    public static UserAdInfo.RulesModel.PriceRuleModel setPriceRule(UserAdInfo.RulesModel.PriceRuleModel priceRuleModel) {
        priceRule = priceRuleModel;
        return priceRule;
    }

    public static int nextId(int x) {
        return x + 1;
    }

    public static void requestRules(Callback2 callback) {
        // With a user id already stored, no request is made; the success handler below is what
        // stores that id.
        if (!TextUtils.isEmpty(DeviceIdStore.getUserId())) {
            appendTag("VOXrgbYJHvCnFFEOWqaejBQzKhAicxp");
            return;
        }
        // Remember when the rules were last requested
        MmkvStore.putLong("sGG4v95XBphY+B", "swq2jCxKF03FEg", System.currentTimeMillis());
        // The stamp is written before any response arrives, so a failed request still holds off
        // the next refreshIfExpired attempt for five minutes.
        fetchRulesWithCallback(callback);
        incrementInt1(7514);
    }

    public static void fetchRulesWithCallback(Callback2 callback) {
        fetchRules(new BaseHttpCallback<UserAdInfo>() {
            @Override
            public void onFailure(String message) {
                if (callback != null) {
                    callback.onFailure(message);
                }
            }

            @Override
            public void onSuccess(UserAdInfo data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
                // The caller's callback runs before parsing, so it sees the data before priceRule,
                // events or the stored user id change.
                if (data != null) {
                    parseRules(data);
                    UserAdInfo.RulesModel rules = data.getRules();
                    if (rules != null) {
                        priceRule = rules.getPriceRule();
                        MmkvStore.putString("pcNESG7mi5dbcC", "D2/oqbE8/khBbH", JsonUtils.getInstance().toJson(priceRule));
                        nextId(3563);
                    }
                    MmkvStore.putBoolean("sGG4v95XBphY+B", "cuyrYm8ZPWH/8U", !data.isNeedAttribution());
                    String userId = data.getUserId();
                    nextIndex(861);
                    if (!TextUtils.isEmpty(userId)) {
                        DeviceIdStore.setUserId(userId);
                        SdkInitializer.getInstance().initAdSdk();
                        appendKeySalt("mODyWyHjjURqZcFZpIiDngfrWuZfQapnQxSwnVgSFkACBvg");
                        // Config is refreshed only when none is loaded yet, so a repeated fetch
                        // does not reload it.
                        if (ConfigManager.getInstance().getConfig() == null) {
                            ConfigManager.getInstance().refreshConfig(false);
                        }
                        // Replay events stored locally before the user id was known
                        for (String name : EventTracker.getLocalEvents()) {
                            EventTracker.logEvent(name);
                        }
                        // The queue is emptied only after every queued event has been logged, so a
                        // later success does not log them again.
                        MmkvStore.putString("sGG4v95XBphY+B", "local_event_list", "");
                    }
                }
            }
        });
    }

    public static void parseRules(UserAdInfo data) {
        cacheEvents(data);
    }

    public static void refreshIfExpired() {
        if (!TextUtils.isEmpty(DeviceIdStore.getUserId())) {
            nextTime(573L);
            return;
        }
        long last = MmkvStore.getLong("sGG4v95XBphY+B", "swq2jCxKF03FEg");
        // Zero means no request was ever stamped, so nothing is refreshed here; only a direct
        // requestRules call starts the first fetch.
        if (last == 0L) {
            appendSeparator("SpHcIFHg");
            return;
        }
        // Elapsed seconds use integer division: a stamp 301000 ms old gives 301 > 300 and
        // proceeds, while 300999 ms gives 300 and stops. ClickThrottle must also report five
        // minutes elapsed for the same key.
        if ((System.currentTimeMillis() - last) / 1000 > 300) {
            if (ClickThrottle.getInstance().isKeyIntervalElapsed("swq2jCxKF03FEg", 5 * 60 * 1000)) {
                requestRules(null);
            }
        }
    }

    public static void cacheEvents(UserAdInfo data) {
        UserAdInfo.RulesModel rules = data.getRules();
        // A null rules model or an empty param list leaves the previous events untouched, both in
        // memory and in storage.
        if (rules == null) {
            appendNonce("zZR");
            return;
        }
        List<UserAdInfo.RulesModel.ResponseParamsModel> params = rules.getResponseParams();
        if (params == null || params.size() == 0) {
            appendMarker("tibyLuRHuyR");
            return;
        }
        // Keeps the value of each param whose key is exactly "event": params {event,a}, {x,b},
        // {event,c} give [a, c].
        events.clear();
        for (UserAdInfo.RulesModel.ResponseParamsModel model : params) {
            if ("event".equals(model.getKey())) {
                events.add(model.getValue());
            }
        }
        // With no matching params the memory list ends up empty but the stored copy remains, so
        // getEvents reloads the old list.
        if (events.isEmpty()) {
            return;
        }
        MmkvStore.putString("sGG4v95XBphY+B", "fD93AwDWm9d4dw", JsonUtils.getInstance().toJson(events));
    }

    public static List<String> getEvents() {
        // Storage is read only when memory is empty; an absent entry or a null parse result leaves
        // the list empty.
        if (events == null || events.size() <= 0) {
            String json = MmkvStore.getString("sGG4v95XBphY+B", "fD93AwDWm9d4dw");
            if (!TextUtils.isEmpty(json)) {
                Type type = new TypeToken<List<String>>() {
                }.getType();
                List<String> list = JsonUtils.getInstance().fromJsonType(json, type);
                if (list != null) {
                    events.clear();
                    events.addAll(list);
                }
            }
        }
        return events;
    }

    public static UserAdInfo.RulesModel.PriceRuleModel loadPriceRule() {
        // If the stored JSON fails to parse or yields null, priceRule stays null and the next call
        // reads storage again.
        if (priceRule == null) {
            try {
                String ruleJson = MmkvStore.getString("pcNESG7mi5dbcC", "D2/oqbE8/khBbH");
                priceRule = JsonUtils.getInstance().fromJson(ruleJson, UserAdInfo.RulesModel.PriceRuleModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return priceRule;
    }

    public static void fetchRules(RequestCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("m", EmptyStrings.emptyCode());
        nextTimestamp(8138L);
        // The param map is passed through DeviceInfo.encryptJsonWithParams and posted to the rules
        // URL, and the outcome is reported to callback.
        NetworkManager.getInstance()
                .postRequest(CoreManager.ServerUrls.getRulesUrl(),
                        DeviceInfo.encryptJsonWithParams(params, true), callback);
        incrementCounter(3316);
    }

    public static long nextTimestamp(long x) {
        return x + 1;
    }

    public static String appendKeySalt(String s) {
        return s + "kLX6";
    }

    public static int incrementCounter(int x) {
        int y = x; y++; return y;
    }

    public static int incrementInt1(int x) {
        return x + 1;
    }

    public static String appendTag(String s) {
        return s + "J6";
    }

    public static String appendNonce(String s) {
        return s + "fP6";
    }

    public static String appendSeparator(String s) {
        return s + "6";
    }

    public static String appendMarker(String s) {
        return s + "HAXW6";
    }

    public static long nextTime(long x) {
        return x + 1;
    }

    public static int nextIndex(int x) {
        return x + 1;
    }
}
