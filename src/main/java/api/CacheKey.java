package api;

import java.io.File;

/**
 * Where a cache lives and how large its memory and disk layers may grow.
 */
public interface CacheKey {
    long getDiskSize();

    int getMemorySize();

    boolean isMemoryEnabled();

    boolean isDiskEnabled();

    File getDirectory();
}
