/*
 * SDK HttpClient subclass whose calls run as this package's HttpURLConnection-based HttpCall. Each
 * client owns one Dispatcher, and newCall registers every call it creates with it.
 */
package app.http;

import android.text.TextUtils;

import com.bytedance.sdk.component.http.Call2;
import com.bytedance.sdk.component.http.Request;

public class HttpClient extends com.bytedance.sdk.component.http.HttpClient {
    public Dispatcher dispatcher = new Dispatcher();

    public HttpClient(com.bytedance.sdk.component.http.HttpClient.Builder builder) {
        super(builder);
    }

    @Override
    public Call2 newCall(Request request) {
        // The request is linked to this client before the URL check, so execute(Request) can read
        // the client's timeouts and interceptors. A missing or empty URL returns null instead of a
        // call.
        request.setClient(this);
        if (request.url() == null || request.url().url() == null || TextUtils.isEmpty(request.url().url().toString())) {
            return null;
        }
        HttpCall realCall = new HttpCall(request, dispatcher);
        // New calls go in the running list, and HttpCall.execute() moves them from there.
        dispatcher.getRunningCalls().add(realCall);
        return realCall;
    }

    @Override
    public com.bytedance.sdk.component.http.Dispatcher dispatcher() {
        return dispatcher;
    }
}
