package app.http3;

import java.io.IOException;

import app.http.HttpRequest;

import app.net.CachedResponse;

/**
 * Callback for HTTP requests: response, failure and progress events.
 */
public abstract class HttpCallback {

    /**
     * 异步请求后回调的方法
     */
    public abstract void onResponse(HttpRequest request, CachedResponse response);

    /**
     * 通信失败时的回调方法
     */
    public abstract void onFailure(HttpRequest request, IOException e);

    /**
     * 进度通知
     */
    public void onProgress(HttpRequest request, long currentBytes, long totalBytes) {

    }
}
