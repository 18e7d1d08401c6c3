/*
 * Stores bitmaps by string key in a SizeBoundedCache created with maxSize, where each entry is
 * weighed by the bitmap's allocated byte count.
 */
package app.cache2;

import api.MemoryCache;

import cache.SizeBoundedCache;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

public class LruBitmapCache implements MemoryCache {

    public SizeBoundedCache<String, Bitmap> cache;

    public int maxSize;
    public int count;
    public int maxCount;

    public LruBitmapCache(int maxSize, int maxCount){
        this.maxSize = maxSize;
        this.maxCount = maxCount;

        // The anonymous subclass weighs each entry through sizeOf, and a null value weighs zero.
        this.cache = new SizeBoundedCache<String, Bitmap>(maxSize) {
            @Override
            public int sizeOfEntry(String key, Bitmap value) {
                if(value == null){
                    return 0;
                }
                return sizeOf(value);
            }
        };
    }

    /**
     * Returns getAllocationByteCount, so a bitmap whose allocation is larger than its current
     * pixel data is weighed at the full allocation.
     */
    public static int sizeOf(Bitmap bitmap){
        if(bitmap == null){
            return 0;
        }
        return bitmap.getAllocationByteCount();
    }

    @Nullable
    @Override
    public Bitmap get(String key) {
        return this.cache.get(key);
    }

    @Nullable
    @Override
    public boolean put(String key, Bitmap bitmap) {
        // Null keys or bitmaps return false and leave the cache unchanged; every other put returns
        // true.
        if(key == null || bitmap == null){
            return false;
        }
        this.cache.put(key, bitmap);
        return true;
    }

    @Override
    public boolean contains(String key) {
        // A key counts as present whenever get returns a non-null bitmap.
        return this.cache.get(key) != null;
    }
}
