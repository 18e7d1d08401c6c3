/*
 * Stores byte arrays by string key in a SizeBoundedCache created with maxSize, where each entry is
 * weighed by its array length.
 */
package app.cache2;

import api.FileCache;

import cache.SizeBoundedCache;

import androidx.annotation.Nullable;

public class LruByteArrayCache implements FileCache {

    public SizeBoundedCache<String, byte[]> cache;

    public int maxSize;
    public int count;
    public int maxCount;

    public LruByteArrayCache(int maxSize, int maxCount) {
        this.maxSize = maxSize;
        this.maxCount = maxCount;

        // A 1024-byte array weighs 1024, and a null value weighs zero.
        this.cache = new SizeBoundedCache<String, byte[]>(maxSize) {
            @Override
            public int sizeOfEntry(String key, byte[] bytes) {
                if (bytes == null) {
                    return 0;
                }
                return bytes.length;
            }
        };
    }

    @Nullable
    @Override
    public boolean put(String key, byte[] obj) {
        // Null keys or arrays are refused with false before the cache is touched; every other put
        // returns true.
        if (key == null || obj == null) {
            return false;
        }
        this.cache.put(key, obj);
        return true;
    }

    @Nullable
    @Override
    public byte[] get(String key) {
        return this.cache.get(key);
    }

    @Override
    public boolean contains(String key) {
        // A key counts as present whenever get returns a non-null array.
        return this.cache.get(key) != null;
    }
}
