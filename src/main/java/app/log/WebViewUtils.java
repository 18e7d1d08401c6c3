/*
 * Loads a URL into a WebView through the shared EvaluateJsLoader, which runs "javascript:" URLs
 * through evaluateJavascript and everything else through loadUrl. A null WebView is ignored, and
 * exceptions from the WebView are swallowed.
 */
package app.log;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebView;

public class WebViewUtils {

    public static final LoadUrlLoader impl = new EvaluateJsLoader();


    public static void loadUrl(WebView webView, String url) {
        impl.loadUrl(webView, url);
    }

    public static class LoadUrlLoader {
        public void loadUrl(WebView webView, String url) {
            if (webView == null) {
                return;
            }
            try {
                webView.loadUrl(url);
            } catch (Throwable ignored) {
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static class EvaluateJsLoader extends LoadUrlLoader {
        @Override
        public void loadUrl(WebView webView, String url) {
            if (webView == null) {
                return;
            }
            boolean isEvaluated = false;
            // A null URL skips evaluation and goes straight to loadUrl.
            if (url != null && url.startsWith("javascript:")) {
                try {
                    // evaluateJavascript exists from KitKat on, as the class annotation marks. No
                    // callback is passed, so the script's result is discarded.
                    webView.evaluateJavascript(url, null);
                    isEvaluated = true;
                } catch (Throwable e) {
                    if (e instanceof IllegalStateException) {
                    }
                }
            }
            // Fall back to loadUrl when the script was not evaluated
            if (!isEvaluated) {
                try {
                    webView.loadUrl(url);
                } catch (Throwable ignored) {
                }
            }

        }
    }
}
