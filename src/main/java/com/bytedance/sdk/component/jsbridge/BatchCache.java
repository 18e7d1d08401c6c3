package com.bytedance.sdk.component.jsbridge;

import android.webkit.WebView;

import org.json.JSONObject;

import webview.pool.WebViewPool;

/**
 * The host of a bridge on a WebView: the page reaches it as the bridge's object name through the
 * WebView pool, and answers go back to the page's _handleMessageFromApp.
 */
public class BatchCache extends BridgeHost {
    WebView webView;
    String objectName;

    @Override
    void init(JsBridgeBuilder builder, PermissionConfig config) {
        super.init(builder, config);
        this.webView = builder.webView;
        this.objectName = builder.objectName;
        WebViewPool.getInstance().addJsInterface(webView, this, objectName);
    }

    @Override
    void destroy() {
        super.destroy();
        WebViewPool.getInstance().removeJsInterface(webView, objectName);
    }

    @Override
    String getUrl() {
        return webView.getUrl();
    }

    @Override
    void sendResponse(String json, JsMessage message) {
        try {
            JSONObject answer = new JSONObject().put("__msg_type", "callback")
                    .put("__callback_id", message.callbackId).put("__params", new JSONObject(json));
            webView.evaluateJavascript("javascript:" + objectName + "._handleMessageFromApp(" + answer + ")", null);
        } catch (Exception e) {
            JsBridgeLogger.logError("Bad response: " + json, e);
        }
    }
}
