/*
 * Parses each JavaScript call string into a JsMessage on the calling thread, then dispatches it on
 * the main looper through the JsBridgeDispatcher that init creates. Subclasses supply the page URL
 * and the way answers reach the page. init must run before invokeMethod or destroy, because both
 * use that dispatcher.
 */
package com.bytedance.sdk.component.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes calls from JavaScript, runs them on the main thread through its dispatcher and sends the
 * answers back. A call is the JSON {"func", "params", "__callback_id", "__msg_type", "JSSDK"}.
 */
public abstract class BridgeHost {
    JsBridgeDispatcher jsDispatcher;
    Context context;
    /**
     * Bound to the main looper, so dispatch and replies run on the UI thread whatever thread
     * called invokeMethod.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    void init(JsBridgeBuilder builder, PermissionConfig config) {
        this.context = builder.context;
        this.jsDispatcher = new JsBridgeDispatcher(builder, this, config);
    }

    void destroy() {
        jsDispatcher.release();
    }

    /**
     * The URL of the page that makes the calls.
     */
    abstract String getUrl();

    abstract void sendResponse(String json, JsMessage message);

    public void invokeMethod(String json) {
        final JsMessage message;
        try {
            JSONObject call = new JSONObject(json);
            // Missing fields become empty strings, and missing params default to an empty JSON
            // object.
            message = JsMessage.newBuilder()
                    .setMethodName(call.optString("func"))
                    .setParams(call.optString("params", "{}"))
                    .setCallbackId(call.optString("__callback_id"))
                    .setType(call.optString("__msg_type"))
                    .setVersion(call.optString("JSSDK"))
                    .build();
        } catch (JSONException e) {
            JsBridgeLogger.logError("Bad call: " + json, e);
            return;
        }
        // A message that JsMessage rejects is dropped with no reply.
        if (JsMessage.isInvalid(message)) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                CallContext info = new CallContext();
                info.methodName = message.methodName;
                info.bridge = jsDispatcher;
                info.context = context;
                // The page URL is read on the main thread at dispatch time, not when the call
                // arrived.
                info.url = getUrl();
                try {
                    JsBridgeDispatcher.CallResult result = jsDispatcher.invoke(message, info);
                    // Only a successful result gets a reply here. A null or unsuccessful result
                    // sends nothing.
                    if (result != null && result.success) {
                        sendResponse(result.payload, message);
                    }
                } catch (Exception e) {
                    // A thrown exception is turned into an error payload and still answered.
                    sendResponse(ResponseUtils.errorResult(e), message);
                }
            }
        });
    }
}
