/*
 * Wraps Glide's disk LRU cache behind a small API. open builds the wrapper. edit returns an Editor
 * whose indexed files are written through plain file streams and then committed or aborted. get
 * returns a Snapshot whose indexed files are read the same way.
 */
package app.cache.disk;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;

/**
 * A bounded LRU cache of files in one directory, handing on to Glide's disk LRU cache. Keys must
 * match [a-z0-9_-]{1,120}.
 */
public final class DiskLruCache {
    /**
     * Returned by newOutputStream when the entry's file cannot be opened; writes are dropped.
     */
    public static final OutputStream NULL_STREAM = new OutputStream() {
        @Override
        public void write(int b) {
        }
    };

    /**
     * Every call is delegated to this Glide cache; the wrapper keeps no state of its own.
     */
    public final com.bumptech.glide.disklrucache.DiskLruCache cache;

    private DiskLruCache(com.bumptech.glide.disklrucache.DiskLruCache cache) {
        this.cache = cache;
    }

    /**
     * Glide's cache trims on its own thread, so the executor is not used.
     */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize, ExecutorService executor) throws IOException {
        // appVersion, valueCount and maxSize go straight to Glide. valueCount fixes how many
        // indexed files each entry has, and maxSize bounds the total bytes before least recently
        // used entries are evicted.
        return new DiskLruCache(com.bumptech.glide.disklrucache.DiskLruCache.open(directory, appVersion, valueCount, maxSize));
    }

    public Editor edit(String key) throws IOException {
        com.bumptech.glide.disklrucache.DiskLruCache.Editor editor = cache.edit(key);
        // Glide's edit yields null when the entry cannot be edited, such as while another edit on
        // it is open, so callers must check for null.
        return editor == null ? null : new Editor(editor);
    }

    public Snapshot get(String key) throws IOException {
        com.bumptech.glide.disklrucache.DiskLruCache.Value value = cache.get(key);
        return value == null ? null : new Snapshot(value);
    }

    public boolean remove(String key) throws IOException {
        return cache.remove(key);
    }

    public void flush() throws IOException {
        cache.flush();
    }

    public static final class Editor {
        public final com.bumptech.glide.disklrucache.DiskLruCache.Editor editor;

        Editor(com.bumptech.glide.disklrucache.DiskLruCache.Editor editor) {
            this.editor = editor;
        }

        /**
         * Bytes written here become visible to get only after commit; abort discards them.
         */
        public OutputStream newOutputStream(int index) throws IOException {
            try {
                return new FileOutputStream(editor.getFile(index));
            } catch (IOException e) {
                return NULL_STREAM;
            }
        }

        public void commit() throws IOException {
            editor.commit();
        }

        public void abort() throws IOException {
            editor.abort();
        }
    }

    public static final class Snapshot implements Closeable {
        public final com.bumptech.glide.disklrucache.DiskLruCache.Value value;

        Snapshot(com.bumptech.glide.disklrucache.DiskLruCache.Value value) {
            this.value = value;
        }

        /**
         * Each call opens a fresh stream, and the caller must close it, because the Snapshot holds
         * no stream of its own to close.
         */
        public InputStream getInputStream(int index) throws IOException {
            return new FileInputStream(value.getFile(index));
        }

        @Override
        public void close() {
        }
    }
}
