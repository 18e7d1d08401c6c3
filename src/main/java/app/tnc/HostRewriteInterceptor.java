package app.tnc;

import com.bytedance.sdk.component.http.OooOO0_2;
import com.bytedance.sdk.component.http.OooOOO_2;
import com.bytedance.sdk.component.http.OooOo00_2;

import java.io.IOException;

public class HostRewriteInterceptor implements OooOO0_2 {

    public int clientId;

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    @Override
    public OooOo00_2 OooO00o(OooOO0_2.OooO00o_2 chain)
            throws IOException {
        OooOOO_2 request = chain.a();

        // Let the monitor, if any, record the request
        if(TncRegistry.getInstance().getConfig(clientId).getMonitor() != null)
        {
            TncRegistry.getInstance().getConfig(clientId).getMonitor().onRequestStart();
        }

        String reqUrl = request.OooO0OO().toString();
        String rewriteUrl = TncRegistry.getInstance().getConfig(clientId).rewriteUrl(reqUrl);
        // A new request is built only when the rewritten URL differs.
        if (!reqUrl.equals(rewriteUrl)) {
            request = request.OooO0oo().OooO0o(rewriteUrl).OooOO0();
        }

        OooOo00_2 response = null;
        try {
            response = chain.OooO00o(request);
        } catch (Exception e) {
            // The failure is reported here and not thrown; onResponse then sees a null response.
            TncRegistry.getInstance().getConfig(clientId).onRequestFailed(request, e);
        }

        TncRegistry.getInstance().getConfig(clientId).onResponse(request, response);
        // A null response leads to one more call with the same request, whose exceptions do
        // propagate.
        return (null==response)?chain.OooO00o(request):response;
    }
}
