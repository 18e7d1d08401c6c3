package api;

import java.io.IOException;

/**
 * Fetches the raw bytes behind a url.
 */
public interface Decoder {
    byte[] fetch(String url) throws IOException;
}
