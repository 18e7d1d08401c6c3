package com.bytedance.sdk.component.widget;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Stand-in for the Pangle SDK's SSWebView: a WebView whose setting calls go to its WebSettings.
 */
public class SSWebView extends WebView {

    public SSWebView(Context context) {
        super(context);
    }

    /** Destroys the view. */
    public void OooOoO0() {
        destroy();
    }

    /** Adds a JavaScript interface under the name. */
    public void OooO0o0(Object object, String name) {
        addJavascriptInterface(object, name);
    }

    /** Removes the JavaScript interface of the name. */
    public void OooOO0o(String name) {
        removeJavascriptInterface(name);
    }

    /** Forgets the pages shown before. */
    public void OooOOO() {
        clearHistory();
    }

    public void setJavaScriptEnabled(boolean enabled) {
        getSettings().setJavaScriptEnabled(enabled);
    }

    /** The application cache is gone from WebSettings since Android 13, so this does nothing. */
    public void setAppCacheEnabled(boolean enabled) {
    }

    public void setSupportZoom(boolean support) {
        getSettings().setSupportZoom(support);
    }

    public void setUseWideViewPort(boolean use) {
        getSettings().setUseWideViewPort(use);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean can) {
        getSettings().setJavaScriptCanOpenWindowsAutomatically(can);
    }

    public void setDomStorageEnabled(boolean enabled) {
        getSettings().setDomStorageEnabled(enabled);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        getSettings().setBuiltInZoomControls(enabled);
    }

    public void setLayoutAlgorithm(WebSettings.LayoutAlgorithm algorithm) {
        getSettings().setLayoutAlgorithm(algorithm);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        getSettings().setLoadWithOverviewMode(overview);
    }

    public void setUserAgentString(String userAgent) {
        getSettings().setUserAgentString(userAgent);
    }

    public void setDefaultTextEncodingName(String encoding) {
        getSettings().setDefaultTextEncodingName(encoding);
    }

    public void setDefaultFontSize(int size) {
        getSettings().setDefaultFontSize(size);
    }
}
