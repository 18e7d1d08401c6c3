package webview.pool;

import android.webkit.JavascriptInterface;

import com.bytedance.sdk.component.jsbridge.BridgeHost;

/**
 * The object a page sees for a bridge; its calls go to the bridge host it currently wraps.
 */
public class JsInterfaceWrapper {
    public volatile BridgeHost cache;

    public JsInterfaceWrapper(BridgeHost cache) {
        this.cache = cache;
    }

    public void setCache(BridgeHost cache) {
        this.cache = cache;
    }

    @JavascriptInterface
    public void invokeMethod(String json) {
        BridgeHost host = cache;
        if (host != null) {
            host.invokeMethod(json);
        }
    }
}
