package app.http;

import android.text.TextUtils;

import com.bytedance.sdk.component.http.OooO0O0_2;
import com.bytedance.sdk.component.http.OooO0OO;
import com.bytedance.sdk.component.http.OooO0o_2;
import com.bytedance.sdk.component.http.OooOO0_2;
import com.bytedance.sdk.component.http.OooOOO_2;
import com.bytedance.sdk.component.http.OooOo00_2;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class HttpCall implements OooO0O0_2 {
    public static AtomicBoolean canceled = new AtomicBoolean(false);
    public OooOOO_2 originalRequest;
    public OooO0o_2 dispatcher;

    public HttpCall(OooOOO_2 originalRequest, OooO0o_2 dispatcher) {
        this.originalRequest = originalRequest;
        this.dispatcher = dispatcher;
    }


    /**
     * Sends the request on a fresh HttpURLConnection. This call is always removed from the OooO0o0
     * list on exit, whether it succeeds or fails.
     */
    public OooOo00_2 execute(OooOOO_2 request) throws IOException {
        try {
            HttpURLConnection httpURL = (HttpURLConnection) new URL(request.OooO0OO().OooO0o().toString()).openConnection();
            if (!(request.OooO0o0() == null || request.OooO0o0().size() <= 0 ||
                    request.OooO0o0() == null)) {
                // A header with several values is sent as several request properties.
                for (Map.Entry<String, List<String>> entry : request.OooO0o0().entrySet()) {

                    for (String str : entry.getValue()) {
                        httpURL.addRequestProperty(entry.getKey(), str);
                    }
                }
            }
            if (request.OooO0oO() == null) {
                httpURL.setRequestMethod("GET");
            } else {

                // The body's media type is only added when the original request has no
                // Content-Type header; the check does not look at the request passed in.
                if (!hasContentType()&&request.OooO0oO().OooO00o!=null&&!TextUtils.isEmpty(request.OooO0oO().OooO00o.OooO0O0())) {
                    httpURL.addRequestProperty("Content-Type", request.OooO0oO().OooO00o.OooO0O0());
                }
                httpURL.setRequestMethod(request.OooO0Oo());
                // Only POST writes the body, using the platform default charset; other methods
                // send none.
                if ("POST".equalsIgnoreCase(request.OooO0Oo())) {
                    OutputStream out = httpURL.getOutputStream();
                    out.write(request.OooO0oO().OooO0O0.getBytes());
                    out.flush();
                    out.close();
                }
            }
            if (!(request.OooO00o == null || request.OooO00o.OooOOo ==
                    null)) {
                // The timeout is converted to milliseconds and cast to int.
                httpURL.setConnectTimeout((int) request.OooO00o.OooOOo.toMillis(request.OooO00o.OooOOo0));
            }
            if (!(request.OooO00o == null || request.OooO00o.OooOOo ==
                    null)) {
                httpURL.setReadTimeout((int) request.OooO00o.OooOo00.toMillis(request.OooO00o.OooOOoo));
            }
            httpURL.connect();
            // Waits for the response status before checking for cancellation
            httpURL.getResponseCode();
            // canceled is static, so once it is set, every call on every client returns null.
            if (canceled.get()) {
                httpURL.disconnect();
                return null;
            }
            return new HttpResponse(httpURL, request);
        } catch (Exception e) {
            // Any failure surfaces as a bare IOException without the cause.
            throw new IOException();
        } finally {
            dispatcher.OooO0o0().remove(this);
        }
    }

    public final boolean hasContentType(){
        if(originalRequest.OooO0o0()==null){
            return false;
        }
        return originalRequest.OooO0o0().containsKey("Content-Type");
    }

    @Override
    public OooOo00_2 a() throws IOException {
        // Moves this call from the OooO0Oo list to the OooO0o0 list. The call only runs while the
        // two lists together hold no more than OooO00o() calls.
        dispatcher.OooO0Oo().remove(this);
        dispatcher.OooO0o0().add(this);
        if (dispatcher.OooO0Oo().size() + dispatcher.OooO0o0().size() <= dispatcher.OooO00o() && !canceled.get()) {
            try {
                if (!(originalRequest.OooO00o == null || originalRequest.OooO00o.OooOOOo == null ||
                        originalRequest.OooO00o.OooOOOo.size() <= 0)) {
                    // A copy is used so that appending the final interceptor leaves the client's
                    // list unchanged.
                    List<OooOO0_2> arrayList = new ArrayList<>(originalRequest.OooO00o.OooOOOo);
                    arrayList.add(new OooOO0_2() {
                        @Override
                        public OooOo00_2 OooO00o(OooOO0_2.OooO00o_2 chain) throws IOException {
                            // The last interceptor sends whatever request the chain holds, so
                            // earlier interceptors may replace it.
                            return HttpCall.this.execute(chain.a());
                        }
                    });
                    return arrayList.get(0).OooO00o(new RealInterceptorChain(arrayList, this.originalRequest));
                }
                return execute(originalRequest);
            } catch (Throwable th) {
                return null;
            }
        } else {
            dispatcher.OooO0o0().remove(this);
            return null;
        }
    }

    /**
     * The copy shares the request and dispatcher but is not added to either dispatcher list.
     */
    public OooO0O0_2 cloneCall() {
        return new HttpCall(originalRequest, dispatcher);
    }

    @Override
    public void OooOOOO(final OooO0OO responseCallback) {
        // Runs on the dispatcher's executor. A null response reaches the callback as an
        // IOException.
        dispatcher.OooO0OO().submit(new Runnable() {

            @Override
            public void run() {
                try {
                    OooOo00_2 response = a();
                    if (response == null) {
                        responseCallback.a(HttpCall.this, new IOException("response is null"));
                    } else {
                        responseCallback.a(HttpCall.this, response);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    responseCallback.a(HttpCall.this, e);
                }
            }
        });
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneCall();
    }
}
