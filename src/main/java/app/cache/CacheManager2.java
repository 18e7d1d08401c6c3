/*
 * Hands out three kinds of caches (disk, byte-array and bitmap), each created on its first request
 * for a directory and reused afterwards, keyed by the directory path of a CacheKey. A null key
 * falls back to the default key taken from cache.DiskCache.getDefaultCache(); the constructor
 * first passes the config's default key to initDefault. The transformer, executor, file factory
 * and decoder are built lazily by the getters through the matching create methods. Each create
 * method prefers the object supplied by CacheConfig and falls back to a library default.
 * createRequest separately turns a Request into a BitmapLoader.
 */
package app.cache;

import api.CacheConfig;
import api.CacheKey;
import api.Decoder;
import api.DiskCache;
import api.FileCache;
import api.FileFactory;
import api.MemoryCache;
import api.Request;
import api.Transformer;

import cachedefaults.DecoderFactory;
import cachedefaults.ExecutorFactory;

import transform.TransformerFactory;

import app.cache.disk.DiskLruCacheWrapper;

import app.cache2.BitmapCaches;
import app.cache2.ByteArrayCaches;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import imaging.BitmapLoader;

public class CacheManager2 {

    public final CacheConfig config;


    /**
     * This class only exposes this map through getPendingRequests and never adds to it itself;
     * unlike the three cache maps it is a ConcurrentHashMap.
     */
    public Map<String, List<Request>> pendingRequests = new ConcurrentHashMap<String, List<Request>>();


    /**
     * All three maps are keyed by key.getDirectory().toString(), so two CacheKeys with the same
     * directory share one instance even if their memory or disk sizes differ; the sizes of the
     * first key seen win.
     */
    public Map<String, MemoryCache> memoryCaches = new HashMap<String, MemoryCache>();
    public Map<String, FileCache> fileCaches = new HashMap<String, FileCache>();
    public Map<String, DiskCache> cacheInstances = new HashMap<String, DiskCache>();

    /**
     * The config must be non-null, since checkNotNull rejects it before any other use.
     */
    public CacheManager2(Context context, CacheConfig config) {
        this.config = Preconditions.checkNotNull(config);
        cache.DiskCache.initDefault(context, config.getDefaultKey());
    }

    public Transformer transformer;
    /**
     * Built on the first call and cached in the field, so later calls return the same object; the
     * three getters below follow the same pattern.
     */
    public Transformer getTransformer() {
        if (transformer == null) {
            transformer = createTransformer();
        }
        return transformer;
    }

    public ExecutorService executor;
    public ExecutorService getExecutor() {
        if (executor == null) {
            executor = createExecutor();
        }
        return executor;
    }

    public FileFactory fileFactory;
    public FileFactory getFileFactory() {
        if (fileFactory == null) {
            fileFactory = createFileFactory();
        }
        return fileFactory;
    }

    public Decoder decoder;
    public Decoder getDecoder() {
        if (decoder == null) {
            decoder = createDecoder();
        }
        return decoder;
    }

    /**
     * For example, a key with directory /data/c creates a cache and stores it under "/data/c"; a
     * later key with that directory gets the same object back, and its disk size is ignored.
     */
    public DiskCache getCache(CacheKey key) {
        if (key == null) {
            key = cache.DiskCache.getDefaultCache();
        }
        File file = key.getDirectory();
        String path = file.toString();
        DiskCache disk = cacheInstances.get(path);
        if (disk == null) {
            disk = createCache(key);
            cacheInstances.put(path, disk);
        }
        return disk;
    }

    /**
     * The path is wrapped in a default CacheKey, so lookups use new File(path).toString() rather
     * than the raw string.
     */
    public DiskCache getCacheForPath(String path) {
        CacheKey key = cache.DiskCache.createDefault(new File(path));
        return getCache(key);
    }

    /**
     * Backed by fileCaches and createDiskCache, whose default is an in-memory byte-array cache
     * sized by the key's memory size, not a file store.
     */
    public FileCache getDiskCache(CacheKey key) {
        if (key == null) {
            key = cache.DiskCache.getDefaultCache();
        }
        File file = key.getDirectory();
        String path = file.toString();
        FileCache disk = fileCaches.get(path);
        if (disk == null) {
            disk = createDiskCache(key);
            fileCaches.put(path, disk);
        }
        return disk;
    }

    public MemoryCache getMemoryCache(CacheKey key) {
        if (key == null) {
            key = cache.DiskCache.getDefaultCache();
        }
        File file = key.getDirectory();
        String path = file.toString();
        MemoryCache mem = memoryCaches.get(path);
        if (mem == null) {
            mem = createMemoryCache(key);
            memoryCaches.put(path, mem);
        }

        return mem;
    }

    /**
     * The config value wins when non-null; otherwise the library factory supplies one. The next
     * three create methods work the same way.
     */
    public final Transformer createTransformer() {
        Transformer transformer = config.getTransformer();
        if (transformer == null) {
            transformer = TransformerFactory.create();
        }
        return transformer;
    }

    public final ExecutorService createExecutor() {
        ExecutorService res = config.getExecutor();
        if (res == null) {
            res = ExecutorFactory.create();
        }
        return res;
    }

    public final Decoder createDecoder() {
        Decoder decoder = config.getDecoder();
        if (decoder == null) {
            decoder = DecoderFactory.create();
        }
        return decoder;
    }

    public final FileFactory createFileFactory() {
        FileFactory fileFactory = config.getFileFactory();
        if (fileFactory == null) {
            fileFactory = new DelegatingLogger();
        }
        return fileFactory;
    }

    /**
     * When the config supplies a DiskCache, that one instance is returned for every key. Otherwise
     * a DiskLruCacheWrapper is opened at the key's directory with its disk size, and getExecutor()
     * may create the executor as a side effect.
     */
    public final DiskCache createCache(CacheKey key) {
        DiskCache result = config.getCache();
        if (result == null) {
            result = new DiskLruCacheWrapper(key.getDirectory(), key.getDiskSize(), getExecutor());
        }
        return result;
    }

    public final FileCache createDiskCache(CacheKey key) {
        FileCache result = config.getFileCache();
        if (result == null) {
            result = ByteArrayCaches.createByteArrayCache(key.getMemorySize());
        }
        return result;
    }

    public final MemoryCache createMemoryCache(CacheKey key) {
        MemoryCache result = config.getMemoryCache();
        // A configured memory cache is wrapped rather than used directly. Otherwise a new bitmap
        // cache sized by key.getMemorySize() is built.
        if (result != null) {
            result = BitmapCaches.wrapCache(result);
        } else {
            result = BitmapCaches.createBitmapCache(key.getMemorySize());
        }
        return result;
    }

    public Collection<FileCache> getMemoryCaches() {
        return fileCaches.values();
    }

    /**
     * HashMap.values() is a live view, so caches created later show up in the returned collection.
     */
    public Collection<DiskCache> getCacheInstances() {
        return cacheInstances.values();
    }

    public Map<String, List<Request>> getPendingRequests() {
        return pendingRequests;
    }

    /**
     * Null scale type and bitmap config are replaced by the BitmapLoader defaults; width, height
     * and the placeholder and error resource ids pass through unchanged.
     */
    public BitmapLoader createRequest(Request request) {
        ImageView.ScaleType type = request.getScaleType();
        if (type == null) {
            type = BitmapLoader.defaultScaleType;
        }
        // This local config shadows the CacheConfig field for the rest of the method.
        Bitmap.Config config = request.getBitmapConfig();
        if (config == null) {
            config = BitmapLoader.defaultConfig;
        }
        BitmapLoader res = new BitmapLoader(request.getWidth(), request.getHeight(),
                type, config, request.getPlaceholderResId(), request.getErrorResId());
        return res;
    }
}
