package app.client;

import app.http.HttpClient;

import com.bytedance.sdk.component.http.OooOOO0_2;

public class HttpClientFactory {

    /**
     * Every client built here is an HttpClient with its own Dispatcher.
     */
    public static OooOOO0_2 create(OooOOO0_2.OooO00o_2 builder){
        return new HttpClient(builder);
    }
}
