/*
 * Keeps one shared app config. getConfig returns the copy held in memory or, on first use, parses
 * the JSON saved by the last successful refresh. refreshConfig posts the device info with the app
 * code header. On a non-null reply it replaces the memory copy, saves it as JSON, optionally
 * starts the ad SDKs, then passes the reply to the one-shot callback. The location helpers read
 * through getConfig, so they can use saved data before any refresh in this run.
 */
package ad.init;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import ad.util.JsonUtils;
import app.core.CoreManager;
import app.core3.SdkInitializer;
import app.device.Callback2;
import app.device.DeviceInfo;
import app.glide.MmkvStore;
import app.http2.BaseHttpCallback;
import app.model2.ConfigResponse;
import app.network.ProxyRequestClient;
import net.dramenia.AppConstants;

/**
 * Fetches the app's configuration from the server and keeps the last one, also across starts.
 */
public class ConfigManager {
    public static final ConfigManager instance = new ConfigManager();
    private static final String STORE_ID = "sGG4v95XBphY+B";
    private static final String CONFIG_KEY = "app_config";
    private ConfigResponse config;
    private Callback2<ConfigResponse> callback;

    public static ConfigManager getInstance() {
        return instance;
    }

    /** The callback hears of the next config reply, once. */
    public void setCallback(Callback2<ConfigResponse> callback) {
        this.callback = callback;
    }

    public ConfigResponse getConfig() {
        // The store is read only while no config is held, so once refreshConfig sets one the saved
        // copy is not read again; with nothing saved this returns null and the next call tries the
        // store again.
        if (config == null) {
            String json = MmkvStore.getString(STORE_ID, CONFIG_KEY);
            if (!TextUtils.isEmpty(json)) {
                config = JsonUtils.getInstance().fromJson(json, ConfigResponse.class);
            }
        }
        return config;
    }

    public ConfigResponse.AppInfoEntity getAppInfo() {
        ConfigResponse c = getConfig();
        return c == null ? null : c.getAppInfo();
    }

    public List<ConfigResponse.LocationInfoEntity> getLocationInfoList() {
        ConfigResponse c = getConfig();
        // Never returns null: with no config or no list it returns a new empty list, so callers
        // can loop without checks; otherwise it returns the config's own list.
        return c == null || c.getLocationInfoList() == null ? new ArrayList<>() : c.getLocationInfoList();
    }

    public boolean isBiddingLocation(String locationCode) {
        // True only when some location with this exact code is marked bidding; a non-bidding match
        // does not stop the loop, and with no config the answer is false.
        for (ConfigResponse.LocationInfoEntity info : getLocationInfoList()) {
            if (info.isBidding() && TextUtils.equals(info.getAdLocationCode(), locationCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requests the config; a reply is stored and handed to the callback. With initAdSdk the ad
     * SDKs are started with the keys it brings.
     */
    public void refreshConfig(boolean initAdSdk) {
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put(AppConstants.RequestKeys.appCodeKey, AppConstants.Config.APP_CODE);
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("", DeviceInfo.getEncryptedJsonDefault(true));
        ProxyRequestClient.getInstance().loadAd(CoreManager.ServerUrls.getConfigUrl(), headers, params,
                new BaseHttpCallback<ConfigResponse>() {
                    @Override
                    public void onSuccess(ConfigResponse data) {
                        // Sends a null reply down the failure path, so the held and saved config
                        // stay as they were and the callback hears a failure.
                        if (data == null) {
                            onFailure("config is null");
                            return;
                        }
                        config = data;
                        MmkvStore.putString(STORE_ID, CONFIG_KEY, JsonUtils.getInstance().toJson(data));
                        // Runs after config is assigned, so any getConfig call made while the SDKs
                        // start sees this reply.
                        if (initAdSdk) {
                            SdkInitializer.getInstance().initAdSdk();
                        }
                        // The field is cleared before the callback runs, so each callback hears at
                        // most one reply; a callback set from inside cb is kept for the next
                        // refresh.
                        Callback2<ConfigResponse> cb = callback;
                        callback = null;
                        if (cb != null) {
                            cb.onSuccess(data);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // Failure clears the callback the same way and leaves the held and saved
                        // config untouched.
                        Callback2<ConfigResponse> cb = callback;
                        callback = null;
                        if (cb != null) {
                            cb.onFailure(message);
                        }
                    }
                });
    }
}
