package api;

import android.graphics.Bitmap;

/**
 * Decoded bitmaps kept in memory by key.
 */
public interface MemoryCache {
    Bitmap get(String key);

    boolean put(String key, Bitmap bitmap);

    boolean contains(String key);
}
