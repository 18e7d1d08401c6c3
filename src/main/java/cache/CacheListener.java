/*
 * Two callbacks, each given the key and value of an added or removed entry.
 */
package cache;

public interface CacheListener<K, V> {
    void onAdded(K k, V v);

    void onRemoved(K k, V v);
}
