/*
 * Holds one HTTP response's status, URL, headers, content type and start and end times, all fixed
 * by the constructor. The file and data fields start null and can be filled later.
 */
package app.net;

import java.io.File;
import java.util.Map;

public class CachedResponse {
    public File file=null;
    public final int statusCode;
    public final boolean fromCache;
    public final long startTime;
    public final long endTime;
    public final String url;
    public final String contentType;
    public final Map<String, String> headers;

    public byte[] data=null;

    // XORs every character with its own index
    public static String xorDecode(String hex) {
        // Applying it twice restores the input, because XOR with the same index cancels; for "ab",
        // index 0 leaves 'a' and index 1 turns 'b' into 'c'.
        char[] chars = hex.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= (char) (i );
        }

        return new String(chars);
    }

    /**
     * Note the parameter order: endTime comes before startTime, so swapped arguments make
     * getDuration negative.
     */
    public CachedResponse(boolean fromCache, int statusCode, String url, Map<String, String> headers, String contentType, long endTime, long startTime) {
        this.fromCache = fromCache;
        this.statusCode = statusCode;
        this.url = url;
        this.headers = headers;
        this.contentType = contentType;
        this.endTime = endTime;
        this.startTime = startTime;

    }

    public long getDuration() {
        return endTime - startTime;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setFile(File file) {
        this.file = file;
    }


    public String getUrl() {
        return url;
    }

    public String getContentType() {
        return contentType;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public File getFile() {
        return file;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public boolean isSuccess() {
        // Codes 200 through 299 count as success, so 204 is true and 304 is false.
        return statusCode >= 200 && statusCode < 300;
    }
}
