/*
 * Builds bitmap caches wrapped in NotifyingBitmapCache, either around a new size-bounded cache or
 * around a given one.
 */
package app.cache2;

import api.MemoryCache;

public class BitmapCaches {

    public static MemoryCache createBitmapCache(int maxSize){
        return new NotifyingBitmapCache(new LruBitmapCache(maxSize, Integer.MAX_VALUE));
    }

    public static MemoryCache wrapCache(MemoryCache cache){
        return new NotifyingBitmapCache(cache);
    }
}
