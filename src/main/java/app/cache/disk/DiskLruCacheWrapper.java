/*
 * Adapts a DiskLruCache to the DiskCache interface, keeping each key's bytes in value index 0 of
 * its entry. The constructor opens the cache. If opening throws IOException, the field stays null,
 * and every method checks it first, returning false or null. Writes go through an Editor, which is
 * committed and then flushed. Reads either copy a snapshot stream into a byte array or hand the
 * stream to the caller.
 */
package app.cache.disk;

import api.DiskCache;

import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;

import ioutil.IoUtils;

public class DiskLruCacheWrapper implements DiskCache {
    public DiskLruCache diskLruCache;
    public long maxSize;

    public DiskLruCacheWrapper(File file, long maxSize, ExecutorService executor) {
        this.maxSize = maxSize;
        try {
            // The 1 is the value count per entry, which is why every read and write uses index 0.
            diskLruCache = DiskLruCache.open(file, 20210302, 1, maxSize, executor);
        } catch (IOException e) {
            e.toString();
        }
    }

    @Override
    public boolean put(String key, byte[] data) {
        if (diskLruCache != null && data != null && key != null) {
            OutputStream os = null;
            DiskLruCache.Editor editor = null;
            try {
                editor = diskLruCache.edit(key);
                if (editor != null) {
                    os = editor.newOutputStream(0);
                    // Against NULL_STREAM the editor is aborted, so no half-written entry is left
                    // behind.
                    if (os != DiskLruCache.NULL_STREAM) {
                        os.write(data);
                        editor.commit();
                        diskLruCache.flush();

                    } else {
                        String errString = "save ";
                        errString += (key + " failed for null OutputStream");
                        editor.abort();
                        return false;
                    }
                } else {
                    String errString = "save ";
                    errString += (key + " failed for edit null");
                    return false;
                }
                return true;
            } catch (IOException err) {
                // The editor is aborted and any failure of the abort is swallowed; control then
                // reaches the final return false.
                err.toString();
                if(editor !=null) {
                    try {
                        editor.abort();
                    }catch (IOException err1){

                    }
                }
            } finally {
                // Runs on every exit, including the early returns, so the output stream is always
                // closed.
                IoUtils.close(os);
            }
        }
        return false;
    }

    @Nullable
    public byte[] readBytes(String key) {
        byte[]bytes =null;
        if (diskLruCache != null && key != null) {
            InputStream is = null;
            ByteArrayOutputStream bufferOs = null;
            try {
                DiskLruCache.Snapshot snap = diskLruCache.get(key);
                if (snap == null) {
                    return bytes;
                }
                is = snap.getInputStream(0);
                if (is !=null) {
                    bufferOs = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int count;
                    while ((count = is.read(buffer)) != -1) {
                        bufferOs.write(buffer, 0, count);
                    }
                }
                bytes = bufferOs.toByteArray();
            } catch (IOException e) {
                e.toString();
            }finally {
                IoUtils.close(is);
                IoUtils.close(bufferOs);
            }
        }
        return bytes;
    }

    /**
     * A snapshot is opened only to test for existence and is closed in finally.
     */
    public boolean contains(String key){
        boolean res = false;
        DiskLruCache.Snapshot snap = null;
        try {
            snap = diskLruCache != null ? diskLruCache.get(key) : null;
            res = snap !=null;
        } catch (IOException e) {
            e.getMessage();
        }finally {
            IoUtils.close(snap);
        }
        return res;
    }

    @Override
    public boolean contains(Object o) {
        return contains((String)o);
    }


    @Nullable
    @Override
    public Object get(Object o) {
        return readBytes((String)o);
    }

    @Override
    public InputStream getStream(String key) {
        if(diskLruCache==null){
            return null;
        }
        try {
            DiskLruCache.Snapshot snap = diskLruCache.get(key);
            if(snap != null){
                InputStream is = snap.getInputStream(0);
                return is;
            }
        } catch (IOException e) {
            e.getMessage();
        }
        return null;
    }

    @Override
    public boolean remove(String key) {
        try {
            return diskLruCache != null && diskLruCache.remove(key);
        } catch (IOException e) {
            return false;
        }
    }
}
