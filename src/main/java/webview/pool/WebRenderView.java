/*
 * Wraps one WebView for ad rendering. The constructor takes a view from WebViewPool or builds a
 * new one, routes its requests through the template cache and starts the main page, and release
 * hands the same view back to the pool. The timeout flag and event listener are volatile, so a
 * write from another thread is seen when onPageFinished reads them.
 */
package webview.pool;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.sdk.component.adexpress.c.c_2;
import com.bytedance.sdk.component.widget.SSWebView;

import app.template.HtmlCacheUtils;
import render.core.RenderCallback;
import render.core.RenderEventListener;
import render.core.RenderParams;
import render.core.RenderableView;

/**
 * Renders an ad in a pooled WebView: it loads the template's main page at once, the page's files
 * come from the template cache, and a finished page is reported as rendered unless the render
 * timed out first.
 */
public class WebRenderView implements RenderableView<SSWebView> {
    public final SSWebView webView;
    public RenderCallback clickListener;
    public volatile RenderEventListener eventListener;
    public volatile boolean timedOut;

    public WebRenderView(Context context) {
        SSWebView pooled = WebViewPool.getInstance().acquire();
        // When the pool gives nothing, a fresh view is built on this context.
        webView = pooled != null ? pooled : new SSWebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Only the suffix picks the cache type: app.js gives JS, style.css gives CSS, and
                // anything else, including a.js?v=1, is treated as HTML.
                c_2.a type = url.endsWith(".js") ? c_2.a.JS : url.endsWith(".css") ? c_2.a.CSS : c_2.a.HTML;
                WebResourceResponse cached = HtmlCacheUtils.createResponse(url, type, null);
                // A null from the cache falls back to the normal load.
                return cached != null ? cached : super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The listener is read once into a local, so the null check and the call see the
                // same listener.
                RenderEventListener listener = eventListener;
                if (!timedOut && listener != null) {
                    listener.onViewRendered(webView, new RenderParams());
                }
            }
        });
        String main = HtmlCacheUtils.getMainPath();
        // With no main path nothing loads, and onPageFinished never reports a render.
        if (!TextUtils.isEmpty(main)) {
            webView.loadUrl(main);
        }
    }

    @Override
    public SSWebView getView() {
        return webView;
    }

    @Override
    public void setEventListener(RenderEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * A web render is type 1.
     */
    @Override
    public int getRenderType() {
        return 1;
    }

    public void setClickListener(RenderCallback clickListener) {
        this.clickListener = clickListener;
    }

    public void setTimedOut(boolean timedOut) {
        this.timedOut = timedOut;
    }

    public void release() {
        WebViewPool.getInstance().releaseView(webView);
    }

    public void resume() {
        webView.onResume();
    }

    public void pause() {
        webView.onPause();
    }
}
