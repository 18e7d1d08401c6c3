/*
 * Passes every call on to another MemoryCache and, when a listener was given, reports gets and
 * puts to it. With the one-argument constructor, which BitmapCaches uses, the listener is null and
 * no notifications are sent.
 */
package app.cache2;

import api.MemoryCache;

import cache.CacheListener;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

public class NotifyingBitmapCache implements MemoryCache {

    public final MemoryCache delegate;
    public final CacheListener listener;

    public NotifyingBitmapCache(MemoryCache cache){
        this(cache, null);
    }

    public NotifyingBitmapCache(MemoryCache cache, CacheListener listener){
        this.delegate = cache;
        this.listener = listener;
    }

    @Nullable
    @Override
    public Bitmap get(String key) {
        // Every lookup, hit or miss, is passed to onRemoved along with its result, which may be
        // null.
        Bitmap target = delegate.get(key);
        if (listener != null) {
            listener.onRemoved(key, target);
        }
        return target;
    }

    @Nullable
    @Override
    public boolean put(String key, Bitmap bitmap) {
        // onAdded receives the delegate's boolean result, so a put the delegate refused is
        // reported as false.
        boolean value = delegate.put(key, bitmap);
        if (listener != null) {
            listener.onAdded(key, value);
        }
        return value;
    }

    @Override
    public boolean contains(String key) {
        return delegate.contains(key);
    }
}
