/*
 * Owns one bridge. It picks the BridgeHost that receives calls, initialises it with the builder
 * and an optional permission config, and forwards method registrations to that host's
 * jsDispatcher. Registrations after release() are reported through JsBridgeLogger.throwIfDebug,
 * which throws only when logging is on. release() does its work once; later calls return at once.
 */
package com.bytedance.sdk.component.jsbridge;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import java.util.ArrayList;
import java.util.List;

public class JsBridgeClient {

    @NonNull
    private final BridgeHost dispatcher;

    @Nullable
    private final WebView webView;

    @NonNull
    private final JsBridgeBuilder options;

    public MethodRegistrationListener methodListener;

    /**
     * Holds the builder's webViewFactory, which may be null; release() skips null entries.
     */
    private final List<ReleaseCallback> releaseCallbacks = new ArrayList<>();
    private volatile boolean released = false;
    /**
     * Singleton.
     */
    @Nullable
    public static NamespaceRegistry sharedFactory;

    public JsBridgeClient(JsBridgeBuilder builder) {
        options = builder;
        PermissionConfig origin = null;
        // A remote config is fetched only when debugMode is set and the static sharedFactory
        // exists; otherwise the host gets null.
        if (builder.debugMode && sharedFactory != null) {
            origin = sharedFactory.getConfig(builder.hostName);
        }

        // With a WebView and no callback, a new BatchCache serves as the host.
        if (builder.webView != null) {
            BridgeHost b = builder.callback;
            this.dispatcher = b == null ? new BatchCache() : b;
        } else {
            this.dispatcher = builder.callback;
        }

        dispatcher.init(builder, origin);
        webView = builder.webView;
        releaseCallbacks.add(builder.webViewFactory);

        // The logger flag is static, so the last client built sets it for every client.
        JsBridgeLogger.setDebugEnabled(builder.logEnabled);
        ResponseUtils.setExtraEnabled(builder.strictMode);
    }

    public static JsBridgeBuilder create(@NonNull WebView webView) {
        return new JsBridgeBuilder(webView);
    }

    public JsBridgeClient registerStateful(String method, @NonNull StatefulMethod.Factory factory) {
        return registerStatefulMethod(method, null, factory);
    }

    @NonNull
    @UiThread
    public JsBridgeClient registerStatefulMethod(
            @NonNull String name, @Nullable String namespace, @NonNull StatefulMethod.Factory factory) {
        checkNotReleased();
        // A later registration under the same name replaces the earlier factory.
        this.dispatcher.jsDispatcher.registerStatefulMethod(name, factory);
        if (methodListener != null) {
            methodListener.onMethodRegistered(name);
        }
        return this;
    }

    public void release() {
        if (released) {
            return;
        }

        // The host is destroyed before released is set, and the release callbacks run after that.
        dispatcher.destroy();
        released = true;
        for (ReleaseCallback callback : releaseCallbacks) {
            if (callback != null) {
                callback.onRelease();
            }
        }

    }

    public JsBridgeClient registerStateless(String method, @NonNull JsStatelessMethod<?, ?> handler) {
        return registerStatelessMethod(method, null, handler);
    }

    @NonNull
    @UiThread
    public JsBridgeClient registerStatelessMethod(@NonNull String name, @Nullable String namespace, @NonNull JsStatelessMethod<?, ?> handler) {
        checkNotReleased();
        this.dispatcher.jsDispatcher.registerStateless(name, handler);
        if (methodListener != null) {
            methodListener.onMethodRegistered(name);
        }
        return this;
    }

    private void checkNotReleased() {
        if (released) {
            JsBridgeLogger.throwIfDebug(new IllegalStateException("JsBridge2 is already released!!!"));
        }
    }

}
