/*
 * Looks the request up in three caches chosen by its data source, fetching bytes with the decoder
 * and decoding them with the transformer. Memory entries use buildCacheKey, while both byte layers
 * use the MD5 of getKey().
 */
package task;

import api.DiskCache;
import api.FileCache;
import api.MemoryCache;

import android.graphics.Bitmap;

import java.io.IOException;

import app.cache.CacheManager2;
import app.cache.ImageRequest2;
import app.cache.ImageResult;
import util.KeyUtil;

/**
 * The task every request starts with: serves the bitmap from memory, else its bytes from the byte
 * cache or the disk cache, else fetches them once and keeps them in each layer.
 */
public class NoOpTask implements Task {

    @Override
    public String getType() {
        return "start";
    }

    @Override
    public void execute(ImageRequest2 request) {
        CacheManager2 engine = request.getExecutor();
        String key = request.buildCacheKey();
        String fileKey = KeyUtil.toKey(request.getKey());
        MemoryCache memoryCache = engine.getMemoryCache(request.getDataSource());
        Bitmap bitmap = memoryCache.get(key);
        if (bitmap == null) {
            FileCache fileCache = engine.getDiskCache(request.getDataSource());
            DiskCache diskCache = engine.getCache(request.getDataSource());
            byte[] data = fileCache.get(fileKey);
            // Checks the byte cache before the disk cache and fetches the url only when both miss.
            if (data == null) {
                data = (byte[]) diskCache.get(fileKey);
            }
            if (data == null) {
                try {
                    data = engine.getDecoder().fetch(request.getUrl());
                } catch (IOException e) {
                    // A fetch failure ends the task with code 1002 and caches nothing.
                    request.notifyError(1002, e.getMessage(), e);
                    return;
                }
                diskCache.put(fileKey, data);
            }
            // Also runs on any cache hit, so bytes found only on disk are copied into the byte
            // cache.
            fileCache.put(fileKey, data);
            bitmap = engine.getTransformer().transform(data, engine.createRequest(request));
            if (bitmap == null) {
                // Bytes that fail to decode report 1001 and leave memory empty, but the bytes stay
                // in both byte layers.
                request.notifyError(1001, "decode failed", null);
                return;
            }
            memoryCache.put(key, bitmap);
        }
        // A memory hit comes straight here; the result goes to the same callback object that
        // carries onError.
        request.getErrorCallback().onResult(new ImageResult<Bitmap>().populate(request, bitmap));
    }
}
