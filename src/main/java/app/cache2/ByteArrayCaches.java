/*
 * Builds a size-bounded byte array cache whose entry count is effectively unlimited.
 */
package app.cache2;

import api.FileCache;

public class ByteArrayCaches {

    public static FileCache createByteArrayCache(int maxSize){
        return new LruByteArrayCache(maxSize, Integer.MAX_VALUE);
    }
}
