package api;

import java.io.InputStream;

/**
 * Loads images by url, and reads or removes their cached bytes.
 */
public interface ImageLoader {
    RequestBuilder load(String url);

    InputStream getStream(String url, String key);

    boolean remove(String url, String key, String categories);
}
