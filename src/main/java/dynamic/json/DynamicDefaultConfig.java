/*
 * Loads a JSON object from the app asset "dynamic_default.json" and keeps it in a static cache
 * that every caller shares. getInstance creates one instance lazily with double-checked locking.
 * getDefaults and loadDefaults both return the cached object once it is set, so the asset is read
 * again only while no parse has succeeded. The Context comes from ServiceHub's AppEnv; if either
 * is absent, null is returned and nothing is cached, so a later call tries again.
 */
package dynamic.json;

import app.host.AppEnv;
import app.host.ServiceHub;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicDefaultConfig {
    public static volatile DynamicDefaultConfig sInstance;
    /**
     * Static, so one value is seen through every instance; it stays null until a parse succeeds.
     */
    public static volatile JSONObject cachedJson;

    public static DynamicDefaultConfig getInstance() {
        if (sInstance == null) {
            synchronized (DynamicDefaultConfig.class) {
                if (sInstance == null) {
                    sInstance = new DynamicDefaultConfig();
                }
            }
        }
        return sInstance;
    }

    public JSONObject getDefaults() {
        if (cachedJson == null) {
            cachedJson = loadDefaults();
        }
        return cachedJson;
    }

    /**
     * load local dynamic default json for custom resource
     */
    public JSONObject loadDefaults() {
        if (cachedJson != null) {
            return cachedJson;
        }
        AppEnv appEnv = ServiceHub.getInstance().getAppEnv();
        Context context = appEnv != null ? appEnv.getContext() : null;
        if (context == null) {
            return null;
        }
        AssetManager manager = context.getAssets();
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(manager.open("dynamic_default.json")));
            // Lines are joined with no separator, so newlines are dropped; JSON treats them as
            // whitespace between tokens.
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                builder.append(line);
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        } catch (Exception e) {
            // After a read failure, whatever text was gathered so far still goes to the parser
            // below.
            e.printStackTrace();
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            // Non-Exception throwables are rethrown after the reader is closed.
            throw th;
        }
        try {
            // An empty or malformed text leaves cachedJson null, so null is returned and the next
            // call reads the asset again.
            cachedJson = new JSONObject(builder.toString());
        } catch (JSONException | ArrayIndexOutOfBoundsException ae) {
            ae.printStackTrace();
        }
        return cachedJson;
    }
}
