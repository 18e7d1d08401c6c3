/*
 * Runs one HTTP request over HttpURLConnection for the SDK's Call2 interface. execute() moves the
 * call into the dispatcher's queued list and checks the request limit and the shared cancel flag.
 * It then either runs the client's interceptors, ending in one that calls execute(Request), or
 * calls execute(Request) directly. execute(Request) copies headers, timeouts and any body onto a
 * new connection and wraps the connection in an HttpResponse. enqueue runs the same path on the
 * dispatcher's executor and reports a null result or an IOException through onFailure.
 */
package app.http;

import android.text.TextUtils;

import com.bytedance.sdk.component.http.Call2;
import com.bytedance.sdk.component.http.Callback2;
import com.bytedance.sdk.component.http.Dispatcher;
import com.bytedance.sdk.component.http.Interceptor;
import com.bytedance.sdk.component.http.Request;
import com.bytedance.sdk.component.http.Response;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class HttpCall implements Call2 {
    /**
     * The flag is static, so it applies to every HttpCall in the process. When it is true,
     * execute() returns null before sending, and execute(Request) disconnects once the status
     * arrives.
     */
    public static AtomicBoolean canceled = new AtomicBoolean(false);
    public Request originalRequest;
    public Dispatcher dispatcher;

    public HttpCall(Request originalRequest, Dispatcher dispatcher) {
        this.originalRequest = originalRequest;
        this.dispatcher = dispatcher;
    }


    /**
     * Sends the request on a fresh HttpURLConnection. This call is always removed from the queued
     * list on exit, whether it succeeds or fails.
     */
    public Response execute(Request request) throws IOException {
        try {
            // The connection is opened from the request URL's string form. Any exception in this
            // method, including a malformed URL, is rethrown as a bare IOException with no message
            // or cause.
            HttpURLConnection httpURL = (HttpURLConnection) new URL(request.url().url().toString()).openConnection();
            if (!(request.headers() == null || request.headers().size() <= 0 ||
                    request.headers() == null)) {
                // Each header value is added separately with addRequestProperty, so a name with
                // several values keeps all of them.
                for (Map.Entry<String, List<String>> entry : request.headers().entrySet()) {

                    for (String str : entry.getValue()) {
                        httpURL.addRequestProperty(entry.getKey(), str);
                    }
                }
            }
            if (!(request.client == null || request.client.connectTimeoutUnit ==
                    null)) {
                // The timeout is converted to milliseconds and cast to int. Both timeouts are set
                // before the body is written, as getOutputStream connects.
                httpURL.setConnectTimeout((int) request.client.connectTimeoutUnit.toMillis(request.client.connectTimeout));
            }
            if (!(request.client == null || request.client.readTimeoutUnit ==
                    null)) {
                httpURL.setReadTimeout((int) request.client.readTimeoutUnit.toMillis(request.client.readTimeout));
            }
            // A request without a body is always sent as GET, whatever request.method() returns. A
            // request with a body uses its own method.
            if (request.body() == null) {
                httpURL.setRequestMethod("GET");
            } else {

                // Content-Type is taken from the body's media type only when the original request
                // has no Content-Type header and the media type value is non-empty.
                if (!hasContentType()&&request.body().mediaType!=null&&!TextUtils.isEmpty(request.body().mediaType.getValue())) {
                    httpURL.addRequestProperty("Content-Type", request.body().mediaType.getValue());
                }
                httpURL.setRequestMethod(request.method());
                // Every method with a body writes it, using the platform default charset.
                httpURL.setDoOutput(true);
                OutputStream out = httpURL.getOutputStream();
                out.write(request.body().content.getBytes());
                out.flush();
                out.close();
            }
            // connect() has no further effect once getOutputStream has already connected.
            httpURL.connect();
            // Waits for the response status before checking for cancellation
            httpURL.getResponseCode();
            if (canceled.get()) {
                httpURL.disconnect();
                return null;
            }
            // The response reads status, headers and body from the still-open connection, and
            // closing its body disconnects it.
            return new HttpResponse(httpURL, request);
        } catch (Exception e) {
            throw new IOException();
        } finally {
            dispatcher.getQueuedCalls().remove(this);
        }
    }

    /**
     * Looks only at originalRequest's headers, even when execute(Request) is sending a request
     * that an interceptor changed.
     */
    public final boolean hasContentType(){
        if(originalRequest.headers()==null){
            return false;
        }
        return originalRequest.headers().containsKey("Content-Type");
    }

    @Override
    public Response execute() throws IOException {
        // Moves this call from the running list to the queued list. The call only runs while the
        // two lists together hold no more than getMaxRequests() calls.
        dispatcher.getRunningCalls().remove(this);
        dispatcher.getQueuedCalls().add(this);
        // For example, with a limit of 64, 10 running calls and 54 queued calls (this one
        // included) total 64, so the call proceeds. With 55 queued the total is 65, and the call
        // leaves the queued list and returns null.
        if (dispatcher.getRunningCalls().size() + dispatcher.getQueuedCalls().size() <= dispatcher.getMaxRequests() && !canceled.get()) {
            try {
                if (!(originalRequest.client == null || originalRequest.client.interceptors == null ||
                        originalRequest.client.interceptors.size() <= 0)) {
                    // The client's list is copied so the terminal interceptor is appended to the
                    // copy rather than to the client's shared list. The chain starts at index 0,
                    // each proceed moves one step, and the last step calls execute(Request) with
                    // whatever request reached it.
                    List<Interceptor> arrayList = new ArrayList<>(originalRequest.client.interceptors);
                    arrayList.add(new Interceptor() {
                        @Override
                        public Response intercept(Interceptor.Chain chain) throws IOException {
                            return HttpCall.this.execute(chain.request());
                        }
                    });
                    return arrayList.get(0).intercept(new RealInterceptorChain(arrayList, this.originalRequest));
                }
                return execute(originalRequest);
            } catch (Throwable th) {
                // Any throwable from the interceptors or the network becomes a null response.
                // enqueue then reports it as "response is null".
                return null;
            }
        } else {
            dispatcher.getQueuedCalls().remove(this);
            return null;
        }
    }

    /**
     * Makes a new call on the same request and dispatcher. Unlike HttpClient.newCall, this does
     * not add the new call to the running list.
     */
    public Call2 cloneCall() {
        return new HttpCall(originalRequest, dispatcher);
    }

    @Override
    public void enqueue(final Callback2 responseCallback) {
        // Returns at once. The callback runs on an executor thread, not on the caller's thread.
        dispatcher.getExecutorService().submit(new Runnable() {

            @Override
            public void run() {
                try {
                    Response response = execute();
                    if (response == null) {
                        responseCallback.onFailure(HttpCall.this, new IOException("response is null"));
                    } else {
                        responseCallback.onResponse(HttpCall.this, response);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    responseCallback.onFailure(HttpCall.this, e);
                }
            }
        });
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneCall();
    }
}
