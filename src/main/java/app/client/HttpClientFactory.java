/*
 * Builds the SDK HttpClient type from a builder, returning this package's HttpURLConnection-backed
 * subclass.
 */
package app.client;

import app.http.HttpClient;

public class HttpClientFactory {

    public static com.bytedance.sdk.component.http.HttpClient create(com.bytedance.sdk.component.http.HttpClient.Builder builder){
        return new HttpClient(builder);
    }
}
