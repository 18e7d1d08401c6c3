/*
 * Closes any Closeable and swallows whatever exception close throws, runtime ones included.
 */
package ioutil;

import java.io.Closeable;

public class IoUtils {
    /**
     * Closes quietly; null is ignored.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
