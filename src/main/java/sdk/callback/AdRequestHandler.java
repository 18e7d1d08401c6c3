/*
 * Contract for issuing ad requests for a scene, in a plain form and a cached form, with results
 * delivered through a RequestCallback.
 */
package sdk.callback;

import java.util.WeakHashMap;

import callback3.RequestCallback;

public interface AdRequestHandler {
    /**
     * Entries in the WeakHashMap arguments can disappear once their keys are no longer strongly
     * referenced elsewhere.
     */
    void loadAd(String scene, WeakHashMap<String, String> headers, WeakHashMap<String, Object> params, RequestCallback callback);

    void loadAdCached(String scene, WeakHashMap<String, String> headers, WeakHashMap<String, Object> params, RequestCallback callback);
}
