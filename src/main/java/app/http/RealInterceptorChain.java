package app.http;

import com.bytedance.sdk.component.http.Interceptor;
import com.bytedance.sdk.component.http.Request;
import com.bytedance.sdk.component.http.Response;

import java.io.IOException;
import java.util.List;

public class RealInterceptorChain implements Interceptor.Chain {
    public int index = 0;
    public List<Interceptor> interceptors;
    public Request request;

    public RealInterceptorChain(List<Interceptor> interceptors, Request request) {
        this.interceptors = interceptors;
        this.request = request;
    }

    @Override
    public Response proceed(Request request) throws IOException {
        // Each step gets its own chain, so an interceptor that proceeds again (a retry) reaches
        // the same next interceptor.
        RealInterceptorChain next = new RealInterceptorChain(this.interceptors, request);
        next.index = this.index + 1;
        return this.interceptors.get(next.index).intercept(next);
    }

    @Override
    public Request request() {
        return this.request;
    }
}
