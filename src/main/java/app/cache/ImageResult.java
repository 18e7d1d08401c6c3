/*
 * Carries one image result together with the request it came from. populate copies the request's
 * key, url, size, result callback, retry count and enabled flag (stored as fromCache) next to the
 * data. populateWithHeaders stores the headers and the force-refresh flag first, then delegates to
 * populate.
 */
package app.cache;

import api.Result;
import api.ResultCallback;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * 图片处理结果封装。
 */
public class ImageResult<T> implements Result {
    public String url;
    public String key;
    public T data;
    public T previousData;
    public int width;
    public int height;
    public boolean fromCache;
    public boolean forceRefresh;
    public int retries;
    public ResultCallback callback;
    public Map<String, String> headers;

    public ImageResult populate(ImageRequest2 request, T data) {
        this.data = data;
        this.key = request.getKey();
        this.url = request.getUrl();
        this.width = request.getWidth();
        this.height = request.getHeight();
        this.fromCache = request.isEnabled();
        this.callback = request.getCallback();
        this.retries = request.getRetries();
        return this;
    }

    public ImageResult populateWithHeaders(ImageRequest2 request, T data, Map<String, String> headers, boolean forceRefresh) {
        this.headers = headers;
        this.forceRefresh = forceRefresh;
        return populate(request, data);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setData(Object data) {
        // Only one level is kept: a second setData overwrites previousData with the value set by
        // the first.
        this.previousData = this.data;
        // Unchecked cast; a value of the wrong type fails only when a caller reads data as T.
        this.data = (T) data;
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public T getPreviousData() {
        return previousData;
    }

    @Override
    @Nullable
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public boolean isFromCache() {
        return fromCache;
    }

    @Override
    public ResultCallback getCallback() {
        return this.callback;
    }

    @Override
    public int getRetries() {
        return this.retries;
    }
}
