/*
 * Holds the components an image loader reads through the CacheConfig interface: decoder, executor
 * service, transformer, memory cache, file cache, disk cache, file factory and default cache key.
 * LoaderConfigBuilder gathers them, and build copies each builder field into a new config, which
 * then only hands them out. The builder offers setters for the default key, transformer and
 * executor; its other fields are public and can be assigned directly before build. Any component
 * left unset is returned as null by its getter.
 */
package app.cache;

import api.CacheConfig;
import api.CacheKey;
import api.Decoder;
import api.DiskCache;
import api.FileCache;
import api.FileFactory;
import api.MemoryCache;
import api.Transformer;

import android.content.Context;

import java.util.concurrent.ExecutorService;

/**
 * 图片加载器配置项。
 */
public class LoaderConfig implements CacheConfig {
    /**
     * The field names do not follow the types; each getter is named for the type it returns, as
     * CacheConfig reads it.
     */
    public Decoder fetcher;
    public ExecutorService executor;
    public Transformer cache;
    public MemoryCache decoder;
    public FileCache pool;
    public DiskCache memoryCache;
    public FileFactory logger;
    public CacheKey requestFactory;

    /**
     * Copies references only: later changes to the builder do not reach an already built config,
     * but changes inside the shared component objects do.
     */
    public LoaderConfig(LoaderConfigBuilder builder) {
        this.fetcher = getFetcher(builder);
        this.executor = getExecutor(builder);
        this.cache = getCache(builder);
        this.decoder = getDecoder(builder);
        this.pool = getPool(builder);
        this.memoryCache = getMemoryCache(builder);
        this.requestFactory = getRequestFactory(builder);
        this.logger = getLogger(builder);
    }

    @Override
    public Decoder getDecoder() {
        return fetcher;
    }

    @Override
    public ExecutorService getExecutor() {
        return executor;
    }

    @Override
    public Transformer getTransformer() {
        return cache;
    }

    @Override
    public MemoryCache getMemoryCache() {
        return decoder;
    }

    @Override
    public FileCache getFileCache() {
        return pool;
    }

    @Override
    public DiskCache getCache() {
        return memoryCache;
    }

    @Override
    public FileFactory getFileFactory() {
        return logger;
    }

    @Override
    public CacheKey getDefaultKey() {
        return requestFactory;
    }

    /**
     * 配置构建器。
     */
    public static class LoaderConfigBuilder {
        public Decoder fetcher;
        public ExecutorService executor;
        public Transformer cache;
        public MemoryCache decoder;
        public FileCache pool;
        public DiskCache memoryCache;
        public FileFactory logger;
        public CacheKey requestFactory;

        /**
         * Stored as requestFactory, which getDefaultKey returns.
         */
        public LoaderConfigBuilder setRequestFactory(CacheKey keyFactory) {
            this.requestFactory = keyFactory;
            return this;
        }

        /**
         * Stored as cache, which getTransformer returns.
         */
        public LoaderConfigBuilder setCache(Transformer cache) {
            this.cache = cache;
            return this;
        }

        /**
         * Returned unchanged by getExecutor.
         */
        public LoaderConfigBuilder setExecutor(ExecutorService executor) {
            this.executor = executor;
            return this;
        }

        /**
         * Each call creates a separate config from the builder's fields as they are at that
         * moment.
         */
        public LoaderConfig build() {
            return new LoaderConfig(this);
        }
    }

    private static FileCache getPool(LoaderConfigBuilder builder) {
        return builder.pool;
    }

    private static Decoder getFetcher(LoaderConfigBuilder builder) {
        return builder.fetcher;
    }

    private static ExecutorService getExecutor(LoaderConfigBuilder builder) {
        return builder.executor;
    }

    private static Transformer getCache(LoaderConfigBuilder builder) {
        return builder.cache;
    }

    private static MemoryCache getDecoder(LoaderConfigBuilder builder) {
        return builder.decoder;
    }

    private static DiskCache getMemoryCache(LoaderConfigBuilder builder) {
        return builder.memoryCache;
    }

    private static CacheKey getRequestFactory(LoaderConfigBuilder builder) {
        return builder.requestFactory;
    }

    private static FileFactory getLogger(LoaderConfigBuilder builder) {
        return builder.logger;
    }

    /**
     * Builds from a fresh builder, so every component of the returned config is null.
     */
    public static LoaderConfig createDefault(Context context) {
        return new LoaderConfigBuilder().build();
    }
}
