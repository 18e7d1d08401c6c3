/*
 * Forwards ad requests to a replaceable AdRequestHandler through one shared instance. Callers can
 * hold the proxy while the real handler is set or swapped later through setDelegate.
 */
package app.network;

import java.util.WeakHashMap;

import callback3.RequestCallback;

import sdk.callback.AdRequestHandler;

public class ProxyRequestClient implements AdRequestHandler {
    /**
     * The holder class, and so INSTANCE, is initialized on first access, and the JVM runs that
     * initialization once.
     */
    public static class SingletonHolder {
        public static final ProxyRequestClient INSTANCE = new ProxyRequestClient();

        public static ProxyRequestClient getInstance() {
            return INSTANCE;
        }
    }

    public static ProxyRequestClient getInstance() {
        return SingletonHolder.getInstance();
    }

    public AdRequestHandler delegate;

    public ProxyRequestClient() {
    }

    public void setDelegate(AdRequestHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public void loadAd(String url, WeakHashMap<String, String> parameter, WeakHashMap<String, Object> header, RequestCallback callback) {
        // The field is read once so the null check and the call use the same handler. With no
        // delegate set, the request is dropped and the callback never runs.
        AdRequestHandler handler = delegate;
        if (handler != null) {
            handler.loadAd(url, parameter, header, callback);
        }
    }

    @Override
    public void loadAdCached(String url, WeakHashMap<String, String> parameter, WeakHashMap<String, Object> header, RequestCallback callback) {
        AdRequestHandler handler = delegate;
        if (handler != null) {
            handler.loadAdCached(url, parameter, header, callback);
        }
    }

}
