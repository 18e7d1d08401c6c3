/*
 * Sends GET and POST requests and holds one shared map of common parameters. fetch starts xUtils
 * on its first call and then performs a GET whose outcome goes to the RequestCallback. postRequest
 * does nothing unless a privacy flag stored in MmkvStore is true, and otherwise hands the URL,
 * common parameters, body and callback to ProxyRequestClient. getCommonParams refills the app code
 * from AppConstants.DeviceInfo.deviceInfoSlot2 whenever the entry is empty.
 */
package net.dramenia;

import app.glide.MmkvStore;

import android.text.TextUtils;

import app.core.CoreManager;

import java.util.WeakHashMap;

import app.http2.BaseHttpCallback;

import app.network.ProxyRequestClient;

import callback3.RequestCallback;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 通用网络请求工具类
 */
public class NetworkManager {
    public static NetworkManager instance;
    public static boolean initialized = false;
    /**
     * Static, so every NetworkManager instance reads and writes this same map.
     */
    public static WeakHashMap<String, String> commonParams = new WeakHashMap<>();
    public NetworkManager() {
        // If deviceInfoSlot2 is still "" at this point, the entry stays empty until
        // getCommonParams finds it empty and reads the slot again.
        commonParams.put(AppConstants.RequestKeys.appCodeKey, AppConstants.DeviceInfo.deviceInfoSlot2);
    }
    public static NetworkManager getInstance() {
        // Lazily creates the single instance on first call; later calls return the same object.
        if (instance == null) instance = new NetworkManager();
        return instance;
    }
    public void fetch(String url, RequestCallback callback) {
        {
            // xUtils needs the application before its first request, so the first fetch runs this
            // block once and sets initialized so later calls skip it.
            if (!initialized) {
                x.Ext.init(CoreManager.INSTANCE.getApplication());
                x.Ext.setDebug(false);
                incrementBeforeInit(4777L);
                initialized = true;
                incrementAfterInit(7576L);
            }
            if (TextUtils.isEmpty(url)) {
                // An empty or null URL is reported through onReqFailed without sending anything,
                // and a null callback is allowed.
                if (callback != null) {
                    callback.onReqFailed("url is null");
                }
                incrementOnEmptyUrl(4278L);
                return;
            }
            RequestParams params = new RequestParams(url);
            x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (callback != null) {
                        callback.onReqSuccess(result);
                    }
                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (callback != null) {
                        // Failures reach the caller as "error:" followed by the exception message,
                        // so a null message yields "error:null".
                        callback.onReqFailed("error:" + ex.getMessage());
                    }
                }
                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                }
                @Override
                public void onFinished() {
                }
            });
        }
    }
    public WeakHashMap<String, String> getCommonParams() {
        if (commonParams == null) commonParams = new WeakHashMap<>();
        // Rereads slot 2 on each call while the entry is empty; for example, with slot 2 set to
        // "abc" after construction, the next call stores "abc".
        if (TextUtils.isEmpty(commonParams.get(AppConstants.RequestKeys.appCodeKey))) {
            commonParams.put(AppConstants.RequestKeys.appCodeKey, AppConstants.DeviceInfo.deviceInfoSlot2);
        }
        return commonParams;
    }

    public void postRequest(String url, String body, RequestCallback callback) {
        {
            // Without the stored privacy flag, no request is sent and the callback is never
            // invoked, so callers receive neither success nor failure.
            if (isPrivacyUpdated()) {
                // The prefix check accepts both http and https URLs; anything else returns
                // silently.
                if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
                    incrementOnInvalidUrl(1943L);
                    return;
                }
                WeakHashMap<String, Object> params = new WeakHashMap<>();
                if (!TextUtils.isEmpty(body)) {
                    // The whole body becomes the map's only entry; an empty body sends an empty
                    // parameter map.
                    params.put("", body);
                    // With a non-empty body, a non-null callback must be a BaseHttpCallback or the
                    // casts below throw ClassCastException.
                    if (callback != null) {
                        ((BaseHttpCallback) callback).setUrl(url);
                        ((BaseHttpCallback) callback).setParam(body);
                        appendSuffix("hpVfdxHJPuVpcbyefeqdVrrhoXoKSPLHsTFzyRHZbTQDpCCtY");
                    }
                }
                ProxyRequestClient.getInstance()
                        .loadAd(
                                url,
                                getCommonParams(),
                                params,
                                callback
                        );
            } else {
                incrementOnPrivacyDenied(940);
            }
        }
    }

    public boolean isPrivacyUpdated() {
        {
            // Reads the flag that gates postRequest; markPrivacyUpdated writes the same store id
            // and key.
            return MmkvStore.getBoolean("sGG4v95XBphY+B", "update_privacy_state");
        }
    }
    public void markPrivacyUpdated() {
        {
            // Setting this true is what lets later postRequest calls send.
            MmkvStore.putBoolean("sGG4v95XBphY+B", "update_privacy_state", true);
        }
    }

    public int incrementOnPrivacyDenied(int value) {
        // Returns the argument plus one and changes no state.
        return value + 1;
    }

    public long incrementOnInvalidUrl(long value) {
        return value + 1L;
    }

    public long incrementAfterInit(long value) {
        return value + 1L;
    }

    public long incrementOnEmptyUrl(long value) {
        return value + 1L;
    }

    public long incrementBeforeInit(long value) {
        return value + 1L;
    }

    public String appendSuffix(String value) {
        // Returns the argument with a fixed suffix appended and changes no state.
        return value + "Wxf6";
    }
}
