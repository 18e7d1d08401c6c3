package api;

import java.util.concurrent.ExecutorService;

/**
 * The parts an image loader is built from; a null part falls back to the engine's default.
 */
public interface CacheConfig {
    CacheKey getDefaultKey();

    Transformer getTransformer();

    ExecutorService getExecutor();

    Decoder getDecoder();

    FileFactory getFileFactory();

    DiskCache getCache();

    FileCache getFileCache();

    MemoryCache getMemoryCache();
}
