/*
 * Reads and writes one cached string per TNC id, under the key "tnc_config" followed by the id,
 * through the multi-process store of the config that TncRegistry holds for that id. Only type 1 is
 * handled; any other type loads the empty string and saves an empty map.
 */
package app.util;

import android.content.Context;

import com.bytedance.sdk.component.f.d.b;

import java.util.LinkedHashMap;
import java.util.Map;

import app.tnc.TncRegistry;

/**
 * Loads and saves cached TNC configurations through the multi-process store of a TNC config.
 */
public class TncConfigStore {

    public static String configKey(int tncId) {
        return "tnc_config" + tncId;
    }

    /**
     * Returns the empty string when the store is absent, the lookup throws, or the stored value is
     * not a String.
     */
    public static String loadConfig(Context context, int type, int tncId) {
        String defaultValue = "";
        Object returnObj = null;
        switch (type) {
            case 1: {
                try {
                    if (TncRegistry.getInstance().getConfig(tncId).getMultiProcessStore() != null) {
                        returnObj = TncRegistry.getInstance().getConfig(tncId).getMultiProcessStore().getValue(context, configKey(tncId), defaultValue);
                    }

                } catch (Exception e) {
                    returnObj = defaultValue;
                }
            }
            break;
        }
        if (returnObj instanceof String) {
            return (String) returnObj;
        }
        return defaultValue;
    }

    /**
     * Any exception, including a missing config in the registry, is caught and ignored, so a
     * failed save is silent.
     */
    public static void saveConfig(Context context, int type, String data, int tncId) {
        try {
            Map<String, String> dataMap = new LinkedHashMap<>();
            switch (type) {
                case 1: {
                    String key = configKey(tncId);
                    dataMap.put(key, data);
                }
                break;
            }

            b.OooO0OO("MultiProcessFileUtils", "saveData = " + data);
            if (TncRegistry.getInstance().getConfig(tncId).getMultiProcessStore() != null) {
                TncRegistry.getInstance().getConfig(tncId).getMultiProcessStore().saveValues(context, dataMap);
            }
        } catch (Exception e) {
            // ignore
        }
    }
}
