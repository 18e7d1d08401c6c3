/*
 * Rewrites the URL of each outgoing HTTP request through the config that TncRegistry holds for
 * clientId, then reports failures and responses back to that config. Every lookup is keyed by
 * clientId, so it must be set before requests pass through.
 */
package app.tnc;

import com.bytedance.sdk.component.http.Interceptor;
import com.bytedance.sdk.component.http.Request;
import com.bytedance.sdk.component.http.Response;

import java.io.IOException;

public class HostRewriteInterceptor implements Interceptor {

    public int clientId;

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    @Override
    public Response intercept(Interceptor.Chain chain)
            throws IOException {
        Request request = chain.request();

        // Let the monitor, if any, record the request
        if(TncRegistry.getInstance().getConfig(clientId).getMonitor() != null)
        {
            TncRegistry.getInstance().getConfig(clientId).getMonitor().onRequestStart();
        }

        String reqUrl = request.url().toString();
        String rewriteUrl = TncRegistry.getInstance().getConfig(clientId).rewriteUrl(reqUrl);
        // Rebuilds the request only when the config returned a different URL string.
        if (!reqUrl.equals(rewriteUrl)) {
            request = request.newBuilder().url(rewriteUrl).build();
        }

        Response response = null;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            TncRegistry.getInstance().getConfig(clientId).onRequestFailed(request, e);
        }

        TncRegistry.getInstance().getConfig(clientId).onResponse(request, response);
        // After a failed first attempt the response is null, so onResponse receives null and the
        // request is sent once more here, with any exception from that second call reaching the
        // caller.
        return (null==response)?chain.proceed(request):response;
    }
}
