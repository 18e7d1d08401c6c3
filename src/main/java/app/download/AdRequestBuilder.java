/*
 * Collects query parameters. enqueue then appends them to the base url, sends an asynchronous GET,
 * and reports through HttpCallback with a CachedResponse that holds the body bytes on success.
 */
package app.download;

import com.bytedance.sdk.component.http.Call2;
import com.bytedance.sdk.component.http.Callback2;
import com.bytedance.sdk.component.http.HttpClient;
import com.bytedance.sdk.component.http.Request;
import com.bytedance.sdk.component.http.Response;

import android.net.Uri;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import app.http.HttpRequest;
import app.http3.HttpCallback;
import app.net.CachedResponse;

/**
 * A GET request whose parameters are appended to the URL's query.
 */
public class AdRequestBuilder extends HttpRequest {
    /**
     * LinkedHashMap keeps parameters in the order added. Adding a name twice replaces its value
     * but keeps its first position.
     */
    public final Map<String, String> params = new LinkedHashMap<>();

    public AdRequestBuilder(HttpClient client) {
        super(client);
    }

    public void addParam(String name, String value) {
        params.put(name, value);
    }

    public void enqueue(final HttpCallback callback) {
        Uri.Builder uri = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // appendQueryParameter encodes names and values. For example, a=1 and b="x y" give
            // "?a=1&b=x%20y".
            uri.appendQueryParameter(param.getKey(), param.getValue());
        }
        // Taken before the call is queued, then passed with the response to toCachedResponse.
        final long startTime = System.currentTimeMillis();
        Call2 call = client.newCall(new Request.Builder().url(uri.build().toString()).get().build());
        if (call == null) {
            // A null call is reported through the same failure callback, on the caller's thread,
            // before anything is queued.
            callback.onFailure(this, new IOException("bad url: " + url));
            return;
        }
        call.enqueue(new Callback2() {
            @Override
            public void onFailure(Call2 requestTask, IOException e) {
                callback.onFailure(AdRequestBuilder.this, e);
            }

            @Override
            public void onResponse(Call2 requestTask, Response response) {
                CachedResponse cached = toCachedResponse(response, startTime);
                // Body bytes are kept only for a successful status with a body; otherwise data
                // stays unset.
                if (response.isSuccessful() && response.body() != null) {
                    cached.data = response.body().bytes();
                }
                // Closed before the callback so the response is released whether or not its body
                // was read.
                response.close();
                callback.onResponse(AdRequestBuilder.this, cached);
            }
        });
    }
}
