/*
 * Checks that the JS bridge runs a registered stateless method only for pages it permits. For each
 * URL, page builds a WebView and attaches a bridge with a Gson converter, one allowed origin and a
 * permission checker. It then registers "echo", calls the injected IESJSBridge interface as page
 * script would, and idles the main looper so the reply is evaluated. The shared runs counter shows
 * whether echo actually ran, and the last evaluated JavaScript shows the reply: either the echoed
 * data or an error code of -1.
 */
package com.bytedance.sdk.component.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Type;

import webview.pool.JsInterfaceWrapper;

/** A page on an allowed host runs a registered method; a page elsewhere is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsBridgeTest {
    /**
     * Counts calls to echo across all pages built by this test instance.
     */
    int runs;

    @Test
    public void callRunsOnlyWithPermission() throws Exception {
        // This page is under the allowed origin, so echo runs and the reply carries the params
        // back as __data.
        WebView allowed = page("https://www.ringtheme.example/ad.html");
        assertTrue(allowed.getUrl(), shadowOf(allowed).getLastEvaluatedJavascript().contains("\"__data\":{\"a\":1}"));
        assertEquals(1, runs);

        // This page is neither under the allowed origin nor accepted by isAllowed, so the call is
        // refused with code -1 and runs stays at 1.
        WebView other = page("https://other.example/ad.html");
        assertTrue(shadowOf(other).getLastEvaluatedJavascript().contains("{\"code\":-1}"));
        assertEquals(1, runs);

        // This page is not under the allowed origin, but isAllowed accepts it and isAllowedWith
        // accepts echo, so the call runs and runs reaches 2.
        WebView checked = page("https://checked.example/ad.html");
        assertTrue(shadowOf(checked).getLastEvaluatedJavascript().contains("\"__data\":{\"a\":1}"));
        assertEquals(2, runs);
    }

    WebView page(String url) {
        WebView webView = new WebView(ApplicationProvider.getApplicationContext());
        // Loading the URL before the bridge is built gives the WebView the page URL that the
        // permission checks compare.
        webView.loadUrl(url);
        JsBridgeBuilder builder = JsBridgeClient.create(webView).setConverter(new GsonConverter());
        builder.allowedOrigins.add("ringtheme.example");
        builder.permissionChecker = new JsBridgeConfig.PermissionChecker() {
            public boolean isAllowed(String page) {
                return page.startsWith("https://checked.example/");
            }

            public boolean isAllowedWith(String page, String method) {
                return "echo".equals(method);
            }
        };
        builder.build().registerStateless("echo", new JsStatelessMethod<JSONObject, JSONObject>() {
            @Override
            public JSONObject invoke(JSONObject param, CallContext callContext) {
                runs++;
                return param;
            }
        });
        JsInterfaceWrapper bridge = (JsInterfaceWrapper) shadowOf(webView).getJavascriptInterface("IESJSBridge");
        // The message names the method, its params and a callback id; the reply goes back through
        // evaluateJavascript, which the caller inspects.
        bridge.invokeMethod("{\"func\":\"echo\",\"params\":{\"a\":1},\"__callback_id\":\"c1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        return webView;
    }

    /**
     * Converts between JSON text and objects with a new Gson instance per call.
     */
    static class GsonConverter implements JsonConverter {
        public <T> String serialize(T value) {
            return new Gson().toJson(value);
        }

        public <T> T deserialize(String json, Type type) {
            return new Gson().fromJson(json, type);
        }
    }
}
