/*
 * Front end that builds a cache engine from a config and serves lookups and removals by URL or
 * key. init must run before getStream or remove can find anything, because both return null or
 * false while the shared volatile engine is unset. load hands that same engine to each new request
 * builder. Lookups and removals derive the key from the URL through KeyUtil when no key is given.
 */
package app.cache;

import api.CacheConfig;
import api.DiskCache;
import api.FileCache;
import api.ImageLoader;
import api.RequestBuilder;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collection;

import util.KeyUtil;

public class CacheManager implements CacheStore {

    public volatile CacheManager2 cacheEngine;

    /**
     * Returns the instance already initialised, so callers need not call init themselves.
     */
    public static ImageLoader create(Context context, CacheConfig loaderConfig) {
        CacheManager helper = new CacheManager();
        helper.init(context, loaderConfig);
        return helper;
    }

    public final void init(Context context, CacheConfig loaderConfig) {
        if (loaderConfig == null) {
            // A null config is replaced by a default built from the context, so the engine always
            // gets a config.
            loaderConfig = LoaderConfig.createDefault(context);
        }
        cacheEngine = new CacheManager2(context, loaderConfig);
    }

    @Override
    public RequestBuilder load(String url) {
        return new ImageRequest2.ImageRequestBuilder(cacheEngine).setUrl(url);
    }

    @Nullable
    @Override
    public InputStream getStream(String url, String key) {
        if (cacheEngine != null) {
            if (TextUtils.isEmpty(key)) {
                if (TextUtils.isEmpty(url)) {
                    return null;
                }
                // An explicit key wins over the URL; with neither key nor URL, the lookup returns
                // null without touching any cache.
                key = KeyUtil.toKey(url);
            }
            // Byte caches are searched first, then stream caches
            Collection<FileCache> fileCaches1 = cacheEngine.getMemoryCaches();
            if (fileCaches1 != null) {
                for (FileCache instance : fileCaches1) {
                    byte[] data = instance.get(key);
                    if (data != null) {
                        // Byte hits are wrapped so callers get a stream either way, and the first
                        // hit in any cache ends the search.
                        return new ByteArrayInputStream(data);
                    }
                }
            }
            Collection<DiskCache> fileCaches = cacheEngine.getCacheInstances();
            if (fileCaches != null) {
                for (DiskCache instance : fileCaches) {
                    InputStream value = instance.getStream(key);
                    if (value != null) {
                        return value;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public boolean remove(String url, String key, String categories) {
        if (cacheEngine != null) {
            // The categories string picks the one disk cache to remove from; no other cache is
            // touched, and an empty value removes nothing.
            if (TextUtils.isEmpty(categories)) {
                return false;
            }
            if (TextUtils.isEmpty(key)) {
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                key = KeyUtil.toKey(url);
            }
            DiskCache fileCache = cacheEngine.getCacheForPath(categories);
            if (fileCache != null) {
                return fileCache.remove(key);
            }
        }
        return false;
    }
}
