package api;

/**
 * Bytes kept in memory by key.
 */
public interface FileCache {
    boolean put(String key, byte[] data);

    byte[] get(String key);

    boolean contains(String key);
}
