package app.http;

import android.text.TextUtils;

import com.bytedance.sdk.component.http.OooO0O0_2;
import com.bytedance.sdk.component.http.OooO0o_2;
import com.bytedance.sdk.component.http.OooOOO0_2;
import com.bytedance.sdk.component.http.OooOOO_2;

public class HttpClient extends OooOOO0_2 {
    public Dispatcher dispatcher = new Dispatcher();

    public HttpClient(OooOOO0_2.OooO00o_2 builder) {
        super(builder);
    }

    @Override
    public OooO0O0_2 OooO00o(OooOOO_2 request) {
        // The request is linked to this client before it is checked.
        request.OooO0O0(this);
        // A missing or empty URL gives no call at all.
        if (request.OooO0OO() == null || request.OooO0OO().OooO0o() == null || TextUtils.isEmpty(request.OooO0OO().OooO0o().toString())) {
            return null;
        }
        HttpCall realCall = new HttpCall(request, dispatcher);
        // New calls go in the OooO0Oo list, and HttpCall.a() moves them from there.
        dispatcher.OooO0Oo().add(realCall);
        return realCall;
    }

    @Override
    public OooO0o_2 OooO0O0() {
        return dispatcher;
    }
}
