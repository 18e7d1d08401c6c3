package app.http;

import com.bytedance.sdk.component.http.OooOO0_2;
import com.bytedance.sdk.component.http.OooOOO_2;
import com.bytedance.sdk.component.http.OooOo00_2;

import java.io.IOException;
import java.util.List;

public class RealInterceptorChain implements OooOO0_2.OooO00o_2 {
    public int index = 0;
    public List<OooOO0_2> interceptors;
    public OooOOO_2 request;

    public RealInterceptorChain(List<OooOO0_2> interceptors, OooOOO_2 request) {
        this.interceptors = interceptors;
        this.request = request;
    }

    @Override
    public OooOo00_2 OooO00o(OooOOO_2 request) throws IOException {
        this.request = request;
        this.index++;
        return this.interceptors.get(this.index).OooO00o(this);
    }

    @Override
    public OooOOO_2 a() {
        return this.request;
    }
}
