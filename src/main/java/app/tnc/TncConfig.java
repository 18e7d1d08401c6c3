package app.tnc;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.http.Request;
import com.bytedance.sdk.component.http.Response;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.util.TncConfigStore;

/**
 * The host config of one app id: the provider handed in by init, the host map fetched by its
 * TncManager (kept through TncConfigStore) and the URL rewrite that HostRewriteInterceptor
 * applies. It is its own config store, monitor and multi-process store.
 */
public class TncConfig {
    /**
     * The setting that points the config servers at another origin, such as a local server.
     */
    public static final String SERVER_PROPERTY = "cfall.server";

    public final int appId;
    public volatile boolean enabled;
    public volatile SystemInfoProvider systemInfoProvider;
    public volatile Context context;
    public volatile ProbeConfig probeConfig = new ProbeConfig();

    public TncConfig(int appId) {
        this.appId = appId;
    }

    /**
     * Hidden strings are used as they are.
     */
    public static String decode(String str) {
        return str;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSystemInfoProvider(SystemInfoProvider systemInfoProvider) {
        this.systemInfoProvider = systemInfoProvider;
    }

    public SystemInfoProvider getAppInfoProvider() {
        return systemInfoProvider;
    }

    public void initManager(Context context, boolean mainProcess) {
        this.context = context.getApplicationContext();
        TncRegistry.getInstance().getManager(appId, this.context);
    }

    public TncConfig getMonitor() {
        return this;
    }

    public TncConfig getConfigStore() {
        return this;
    }

    public TncConfig getMultiProcessStore() {
        return this;
    }

    public void onRequestStart() {
    }

    /**
     * A failed request asks the manager for a fresh host map; the manager throttles it.
     */
    public void onRequestFailed(Request request, Exception e) {
        if (enabled && context != null) {
            TncRegistry.getInstance().getManager(appId, context).refreshNow();
        }
    }

    public void onResponse(Request request, Response response) {
    }

    /**
     * Maps the host through the host map (when enabled), then points a config server's URL at
     * the origin that SERVER_PROPERTY names, if it is set.
     */
    public String rewriteUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null) {
            return url;
        }
        Map<String, String> hostMap = probeConfig.hostMap;
        if (enabled && hostMap != null && hostMap.containsKey(host)) {
            host = hostMap.get(host);
            uri = uri.buildUpon().encodedAuthority(host).build();
        }
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && systemInfoProvider != null
                && Arrays.asList(systemInfoProvider.getConfigServers()).contains(host)) {
            Uri origin = Uri.parse(server);
            uri = uri.buildUpon().scheme(origin.getScheme()).encodedAuthority(origin.getEncodedAuthority()).build();
        }
        return uri.toString();
    }

    /**
     * Takes the "hostMap" object of the fetched data and keeps the data for later runs.
     */
    public void applyConfig(JSONObject data) {
        parseConfig(data);
        TncConfigStore.saveConfig(context, 1, data.toString(), appId);
    }

    public void loadConfig() {
        String stored = TncConfigStore.loadConfig(context, 1, appId);
        if (!TextUtils.isEmpty(stored)) {
            try {
                parseConfig(new JSONObject(stored));
            } catch (Exception e) {
                // a broken entry leaves the current map
            }
        }
    }

    public void refreshConfig() {
        loadConfig();
    }

    public final void parseConfig(JSONObject data) {
        ProbeConfig config = new ProbeConfig();
        JSONObject map = data.optJSONObject("hostMap");
        if (map != null) {
            config.hostMap = new HashMap<>();
            for (Iterator<String> keys = map.keys(); keys.hasNext(); ) {
                String key = keys.next();
                config.hostMap.put(key, map.optString(key));
            }
        }
        probeConfig = config;
    }

    public Object getValue(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public void saveValues(Context context, Map<String, String> values) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("tnc_config", Context.MODE_PRIVATE);
    }
}
