package api;

import java.io.InputStream;

/**
 * Bytes kept on disk by key.
 */
public interface DiskCache {
    boolean put(String key, byte[] data);

    boolean contains(Object key);

    Object get(Object key);

    InputStream getStream(String key);

    boolean remove(String key);
}
