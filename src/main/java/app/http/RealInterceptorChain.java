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
        this.request = request;
        this.index++;
        return this.interceptors.get(this.index).intercept(this);
    }

    @Override
    public Request request() {
        return this.request;
    }
}
