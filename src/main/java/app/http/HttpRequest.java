package app.http;

import com.bytedance.sdk.component.http.Headers;
import com.bytedance.sdk.component.http.HttpClient;
import com.bytedance.sdk.component.http.Response;

import java.util.HashMap;
import java.util.Map;

import app.net.CachedResponse;

/**
 * A request sent through the shared client: its URL, and the response turned into a
 * CachedResponse for the callers.
 */
public abstract class HttpRequest {
    public final HttpClient client;
    public String url;

    public HttpRequest(HttpClient client) {
        this.client = client;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Status, headers and times of the response; the body is left to the caller.
     */
    public CachedResponse toCachedResponse(Response response, long startTime) {
        Map<String, String> headers = new HashMap<>();
        Headers all = response.headers();
        for (int i = 0; i < all.size(); i++) {
            if (all.name(i) != null) {
                headers.put(all.name(i), all.value(i));
            }
        }
        return new CachedResponse(false, response.code(), url, headers,
                response.header("Content-Type", null), System.currentTimeMillis(), startTime);
    }
}
