package cache;

import android.util.LruCache;

/**
 * An LRU cache bounded by the summed sizeOfEntry of its entries, over android.util.LruCache.
 */
public class SizeBoundedCache<K, V> {
    public final LruCache<K, V> lruCache;

    public SizeBoundedCache(int maxSize) {
        lruCache = new LruCache<K, V>(maxSize) {
            @Override
            protected int sizeOf(K key, V value) {
                return sizeOfEntry(key, value);
            }
        };
    }

    public int sizeOfEntry(K key, V value) {
        return 1;
    }

    public V get(K key) {
        return lruCache.get(key);
    }

    public V put(K key, V value) {
        return lruCache.put(key, value);
    }
}
