/*
 * Runs each request on a shared cached thread pool and delivers the outcome on the main thread.
 * loadAd copies the headers and params, post sends them as a form-encoded POST and reads the body,
 * and a non-200 status or any exception becomes a failure message. loadAdCached goes through the
 * same path and adds no caching of its own.
 */
package app.http4;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import callback3.RequestCallback;
import sdk.callback.AdRequestHandler;

/**
 * The HTTP transport behind ProxyRequestClient: posts the params form-encoded with the headers,
 * and hands the reply to the callback on the main thread.
 */
public class AdActivityRegistry implements AdRequestHandler {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String registryKey;

    public AdActivityRegistry(String registryKey) {
        this.registryKey = registryKey;
    }

    @Override
    public void loadAd(String url, WeakHashMap<String, String> headers, WeakHashMap<String, Object> params, RequestCallback callback) {
        // The maps are copied into plain HashMaps before the hand-off. A WeakHashMap can drop
        // entries once their keys are no longer held elsewhere, and that could happen while the
        // worker is still reading them. Null maps become empty ones.
        Map<String, String> headerCopy = headers == null ? new HashMap<>() : new HashMap<>(headers);
        Map<String, Object> paramCopy = params == null ? new HashMap<>() : new HashMap<>(params);
        executor.execute(() -> {
            String result = null;
            String error = null;
            try {
                result = post(url, headerCopy, paramCopy);
            } catch (Exception e) {
                error = "error:" + e.getMessage();
            }
            // Re-bound to effectively final locals so the main-thread lambda can capture them.
            String body = result;
            String message = error;
            if (callback != null) {
                mainHandler.post(() -> {
                    // Success is decided by whether an error message exists, not by the body.
                    if (message == null) {
                        callback.onReqSuccess(body);
                    } else {
                        callback.onReqFailed(message);
                    }
                });
            }
        });
    }

    @Override
    public void loadAdCached(String url, WeakHashMap<String, String> headers, WeakHashMap<String, Object> params, RequestCallback callback) {
        loadAd(url, headers, params, callback);
    }

    private String post(String url, Map<String, String> headers, Map<String, Object> params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            // Pairs are joined with '&' in HashMap order, which is not fixed. For example, {a=1,
            // b="x y"} gives a=1&b=x+y, and a null value is sent as the text "null".
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and reading each get 15 seconds. A timeout throws and reaches the callback as
        // "error:" plus the exception message.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        // This is set before the caller's headers, so a Content-Type passed in overrides it.
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        for (Map.Entry<String, String> e : headers.entrySet()) {
            conn.setRequestProperty(e.getKey(), e.getValue());
        }
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        int code = conn.getResponseCode();
        // Any status other than 200, including other 2xx codes, becomes a failure such as
        // "error:http 204".
        if (code != HttpURLConnection.HTTP_OK) {
            throw new IOException("http " + code);
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            // The whole body is decoded as UTF-8, whatever charset the response declares.
            return bytes.toString("UTF-8");
        }
    }
}
