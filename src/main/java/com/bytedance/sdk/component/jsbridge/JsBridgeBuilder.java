/*
 * Collects the settings for one bridge and checks them before a JsBridgeClient is made from it.
 * Setters return the builder so calls can be chained. build() runs validate() and then passes the
 * builder itself to the JsBridgeClient constructor, which keeps a reference to this same object
 * and reads its fields directly.
 */
package com.bytedance.sdk.component.jsbridge;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Construct a JsBridge by the builder.
 */
public class JsBridgeBuilder {

    public WebView webView;
    public BridgeHost callback;
    public ReleaseCallback webViewFactory;
    public String objectName = "IESJSBridge";
    public String hostName = "host";
    public boolean hostAccessible;
    public Context context;
    public CallReporter reporter;

    /**
     * Whether the remote permission config is used.
     */
    public boolean debugMode;

    public JsParamConverter converter;
    public JsBridgeConfig.PermissionChecker permissionChecker;
    public boolean allowAnyHost;
    /**
     * These origin lists go unchanged to the dispatcher's PermissionChecker, and insertion order
     * is kept.
     */
    public final Set<String> allowedOrigins = new LinkedHashSet<>();
    public final Set<String> blockedOrigins = new LinkedHashSet<>();

    public boolean strictMode;
    /**
     * Print error stack traces in bridge logs.
     */
    public boolean logEnabled;

    public JsBridgeBuilder() {
    }

    public JsBridgeBuilder(@NonNull WebView webView) {
        this.webView = webView;
    }

    // XORs every char with its index.
    public static String transformText(String str) {
        // Example: for "ab", 'a' at index 0 stays 'a', and 'b' (0x62) ^ 1 gives 'c' (0x63) at
        // index 1. Applying the method twice returns the input, since XOR by the same index undoes
        // itself.
        char[] charArray = str.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            charArray[i] = (char) (charArray[i] ^ i);
        }
        return new String(charArray);
    }

    /**
     * Allow all the hosts to access.
     *
     * @return self instance.
     */
    public JsBridgeBuilder allowAnyHostAccess() {
        // JsBridgeDispatcher reads this as privateMode, which gives every method PRIVATE
        // permission without asking the PermissionChecker.
        allowAnyHost = true;
        return this;
    }

    public JsBridgeBuilder setCallback(@NonNull BridgeHost callback) {
        this.callback = callback;
        return this;
    }

    public JsBridgeBuilder setConverter(@NonNull JsonConverter converter) {
        // Wraps the converter so that parameters and results are checked to be JSON object text.
        this.converter = JsParamConverter.create(converter);
        return this;
    }

    /**
     * Set JavaScript's object name
     *
     * @param objectName Default: {@code "IESJSBridge"}
     * @return self instance.
     */
    public JsBridgeBuilder setObjectName(@NonNull String objectName) {
        this.objectName = objectName;
        return this;
    }

    public JsBridgeBuilder setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    public JsBridgeBuilder setStrictMode(boolean strictMode) {
        this.strictMode = strictMode;
        return this;
    }

    private void validate() {
        // A page source exists when a WebView is given or hostAccessible is set; without either, a
        // callback is required.
        boolean isBrowser = webView != null || hostAccessible;
        if (!isBrowser && callback == null) {
            throw new IllegalArgumentException("Requested arguments aren't set properly when building JsBridge.");
        }
        // Passing needs a converter in every case, plus a non-empty objectName when a WebView is
        // set. For example, a WebView with objectName "" fails even with a converter.
        if (!TextUtils.isEmpty(objectName) || webView == null) {
            if (converter != null) {
                return;
            }
        }

        throw new IllegalArgumentException("Requested arguments aren't set properly when building JsBridge.");
    }

    public JsBridgeClient build() {
        validate();
        return new JsBridgeClient(this);
    }
}
