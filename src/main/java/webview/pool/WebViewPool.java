/*
 * Keeps a process-wide pool of idle SSWebView instances for reuse, plus two maps keyed by each
 * view's hashCode that hold the bridge wrappers attached to it. A view comes back through
 * releaseView: its settings are reset, the SDK_INJECT_GLOBAL interface is detached and its
 * injector cleared, then recycle either adds it to availableWebViews or, when the pool is full,
 * calls OooOoO0 on it and drops its map entries. acquire hands out views from the front of the
 * list. The list and maps are a plain ArrayList and HashMap, and releaseView is marked @UiThread.
 */
package webview.pool;

import app.host.AppEnv;
import app.host.ServiceHub;
import app.log.Logger;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import com.bytedance.sdk.component.jsbridge.BridgeHost;
import com.bytedance.sdk.component.widget.SSWebView;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * WebView 缓存池类，
 */
public class WebViewPool {
    public static final byte[] LOCK = new byte[0];
    /**
     * Static, so the value the constructor sets applies to the whole pool; it stays 10 when no
     * AppEnv exists.
     */
    public  static int maxPoolSize = 10;
    public static volatile WebViewPool instance;
    public final AtomicBoolean released = new AtomicBoolean(false);

    // 可用的 WebView list
    public List<SSWebView> availableWebViews = new ArrayList<>();

    /**
     * Keyed by view hashCode; an entry stays until dropInjectorEntries removes it.
     */
    public Map<Integer, CacheFactory> globalInjectors = new HashMap<>();
    /**
     * Keyed by WebView hashCode, one wrapper per view.
     */
    public Map<Integer,JsInterfaceWrapper> jsInterfaces = new HashMap<>();


    public WebViewPool() {
        AppEnv appEnv = ServiceHub.getInstance().getAppEnv();
        if (appEnv != null) {
            maxPoolSize = appEnv.getDeviceType();
        }
    }

    /**
     * 获取运行时实例
     */
    public static WebViewPool getInstance() {
        if (instance == null) {
            synchronized (WebViewPool.class) {
                if (instance == null) {
                    instance = new WebViewPool();
                }
            }
        }
        return instance;
    }


    /**
     * * 请谨慎使用
     * 当真的认定加载异常后，调用此方法清除异常WebView，并且销毁webview
     * 请勿导致误判，比如在页面曝光后。
     */
    public boolean abandonFailedView(SSWebView webView) {
        if (webView == null) {
            return false;
        }
        Logger.logInfoTagged("WebViewPool", "WebView render fail and abandon");
        // Calls OooOoO0 on the view and drops its injector map entries. availableWebViews is left
        // unchanged.
        webView.OooOoO0();
        dropInjectorEntries(webView);
        return true;
    }

    /**
     * 添加jsbridge
     */
    @SuppressLint("JavascriptInterface")
    public void addJsInterface(WebView webView, BridgeHost cache, String jsObject) {
        if (webView == null || cache==null || TextUtils.isEmpty(jsObject)) {
            return;
        }
        // A later call reuses the view's wrapper and swaps its cache, then registers that same
        // wrapper under jsObject.
        JsInterfaceWrapper jsInterface = jsInterfaces.get(webView.hashCode());
        if (jsInterface != null) {
            jsInterface.setCache(cache);
        } else {
            jsInterface = new JsInterfaceWrapper(cache);
            jsInterfaces.put(webView.hashCode(), jsInterface);
        }
        webView.addJavascriptInterface(jsInterface, jsObject);
    }

    /**
     * 删除对应的js insert属性
     */
    public void removeJsInterface(WebView webView, String jsObjectName) {
        if (webView == null || TextUtils.isEmpty(jsObjectName)) {
            return;
        }
        JsInterfaceWrapper jsInterface = jsInterfaces.get(webView.hashCode());

        if (jsInterface != null) {
            // The wrapper stays in jsInterfaces so a later addJsInterface can reuse it.
            jsInterface.setCache(null);
        }
        webView.removeJavascriptInterface(jsObjectName);
    }

    /**
     * 释放WebView 资源
     */
    @UiThread
    public void releaseView(SSWebView target) {
        if (target == null) {
            return;
        }
            // Cleanup runs before recycle, so a view enters the pool only after its settings and
            // injections are reset.
            resetSettings(target);
            // 移除全局的逻辑
            target.OooOO0o("SDK_INJECT_GLOBAL");
            removeGlobalInjection(target);
            recycle(target);
    }

    /**
     * 重置WebSettings, Client等。
     */
    public final void resetSettings(SSWebView target) {

        target.removeAllViews();
        target.OooOOO();
        target.setWebChromeClient(null);
        target.setWebViewClient(null);
        target.setDownloadListener(null);
        // 初始化设置
        target.setJavaScriptEnabled(true);
        target.setAppCacheEnabled(false);
        target.setSupportZoom(false);
        target.setUseWideViewPort(true);
        target.setJavaScriptCanOpenWindowsAutomatically(true);
        target.setDomStorageEnabled(true);
        target.setBuiltInZoomControls(false);
        target.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        target.setLoadWithOverviewMode(false);
        target.setUserAgentString("android_client");
        target.setDefaultTextEncodingName("UTF-8");
        target.setDefaultFontSize(16);
    }

    /**
     * 从池中获取一个 WebView
     *
     */
    @Nullable
    public SSWebView acquire() {
        // An empty pool returns null, so the caller needs another source for a view.
        if (getAvailableCount() <= 0) {
            return null;
        }
        // recycle appends to the end, so the oldest idle view is handed out first.
        SSWebView webView = availableWebViews.remove(0);
        if (webView == null) {
            return null;
        } else {
            Logger.logInfoTagged("WebViewPool", "get WebView from pool; current available count: " + getAvailableCount());
            return webView;
        }

    }


    /**
     * 为目标WebView添加全局监听
     */
    @SuppressLint("JavascriptInterface")
    public void injectGlobalObject(SSWebView target, AdStringUtil injector) {

        if (target != null && injector != null) {
            // One factory per view is reused, as in addJsInterface.
            CacheFactory factory = globalInjectors.get(target.hashCode());
            if (factory != null) {
                factory.setInjector(injector);
            } else {
                factory = new CacheFactory(injector);
                globalInjectors.put(target.hashCode(), factory);
            }
            // Registered under the same name that releaseView and removeGlobalInjection pass to
            // OooOO0o.
            target.OooO0o0(factory, "SDK_INJECT_GLOBAL");
        }

    }



    public void recycle(SSWebView webView) {
        if (webView == null) {
            return;
        }
        // With maxPoolSize 10 and 10 idle views, the next view is not pooled; OooOoO0 is called on
        // it instead.
        if (availableWebViews.size() >= maxPoolSize) {
            Logger.logInfoTagged("WebViewPool", "WebView pool is full，destroy webview");
            webView.OooOoO0();
            dropInjectorEntries(webView);
        } else {
            // Without this check, a view recycled twice could be handed by acquire to two callers.
            if (!availableWebViews.contains(webView)) {
                availableWebViews.add(webView);
                Logger.logInfoTagged("WebViewPool", "recycle WebView，current available count: " + getAvailableCount());
            }
        }
    }

    /**
     * 销毁池中全部 WebView
     *
     */
    public void destroyPool() {
        for (SSWebView webView : availableWebViews) {
            if (webView != null) {
                webView.OooOoO0();
                dropInjectorEntries(webView);
            }
        }
        // Only idle views are cleared here; globalInjectors and jsInterfaces keep entries of views in use.
        availableWebViews.clear();
    }

    private void dropInjectorEntries(SSWebView webView) {
        globalInjectors.remove(webView.hashCode());
        jsInterfaces.remove(webView.hashCode());
    }

    public void removeGlobalInjection(SSWebView webView) {
        if (webView == null) {
            return;
        }
        CacheFactory factory = globalInjectors.get(webView.hashCode());
        if (factory != null) {
            // The factory stays in the map so injectGlobalObject can reuse it.
            factory.setInjector(null);
        }
        webView.OooOO0o("SDK_INJECT_GLOBAL");
    }

    public int getAvailableCount() {
        return availableWebViews.size();
    }

    /**
     * Returns the same idle count as getAvailableCount.
     */
    public int getPoolCount() {
        return availableWebViews.size();
    }
}
