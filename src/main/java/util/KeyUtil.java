package util;

import app.log.HashUtils;

/**
 * Cache keys from urls.
 */
public class KeyUtil {
    /**
     * The url's MD5 in lower-case hex, which disk caches accept as a file name.
     */
    public static String toKey(String url) {
        return HashUtils.md5String(url);
    }
}
