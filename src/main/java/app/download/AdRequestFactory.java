package app.download;

import com.bytedance.sdk.component.http.HttpClient;

import app.http.HttpRequest;

/**
 * A request on the shared client; nothing is sent through it yet.
 */
public class AdRequestFactory extends HttpRequest {
    public AdRequestFactory(HttpClient client) {
        super(client);
    }
}
