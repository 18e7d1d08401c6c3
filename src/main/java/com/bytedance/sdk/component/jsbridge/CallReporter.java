package com.bytedance.sdk.component.jsbridge;

import androidx.annotation.Nullable;

/**
 * Reports JsBridge calls coming from web.
 */
public interface CallReporter {

    /**
     * The dispatcher calls reportCallWithCode with 1 for a denied stateless call and 2 for an
     * unregistered method.
     */
    void reportCall(@Nullable String apiName, @Nullable String errorCallback);

    /**
     * Called when a call is rejected.
     *
     * @param url        Request host url
     * @param methodName Requested method
     * @param errorCode  1 if permission was denied, 2 if the method is not registered
     */
    void reportCallWithCode(@Nullable String url, @Nullable String methodName, int errorCode);
}
