/*
 * Holds memory and disk size limits, enable flags and a directory for one cache, plus a shared
 * default. initDefault stores a given instance, or builds one in the image folder under the app
 * cache directory through createDefault. createDefault sizes itself from the existing default when
 * there is one, so a second call to initDefault with null derives halved limits from the first.
 */
package cache;

import api.CacheKey;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class DiskCache implements CacheKey, Cloneable {

    public int memorySize;
    public long diskSize;
    public boolean memoryEnabled;
    public boolean diskEnabled;
    public File directory;

    public static volatile CacheKey defaultCache;

    public static CacheKey createDefault(File directory) {
        // The directory is created before the cache is built.
        directory.mkdirs();
        int memorySize;
        long diskSize;
        // Limits come from the current default cache if set, else from heap size and free storage
        if (defaultCache == null) {
            // Example: a 256 MB heap gives 16 MB, which the floor below raises to 25 MB; memory
            // always ends between 25 MB and 30 MB.
            memorySize = Math.min((int) Runtime.getRuntime().maxMemory() / 16, 30 * 1024 * 1024);
            // Disk likewise ends between 20 MB and 40 MB, e.g. 1 GB free gives 64 MB, capped to 40
            // MB.
            diskSize = Math.min(getAvailableBytes() / 16, 40 * 1024 * 1024);
        }else{
            memorySize = Math.min(defaultCache.getMemorySize() / 2, 30 * 1024 * 1024);
            diskSize = Math.min(defaultCache.getDiskSize() / 2, 40 * 1024 * 1024);
        }
        diskSize = Math.max(diskSize,20 * 1024 * 1024);
        memorySize = Math.max(memorySize,25 * 1024 * 1024);
        return new DiskCache(memorySize, diskSize, directory);
    }

    public static void initDefault(Context context, CacheKey cacheKey) {
        if(cacheKey != null){
            defaultCache = cacheKey;
            return;
        }
        File directory = context.getCacheDir();
        File cropPath = new File(directory, "image");
        defaultCache = createDefault(cropPath);
    }

    public static long getAvailableBytes() {
        String dataPath = Environment.getDataDirectory().getPath();
        StatFs sf = new StatFs(dataPath);
        long blockSize = sf.getBlockSize();
        long blockCount = sf.getAvailableBlocks();
        // Free space of the data partition, as block size times available blocks.
        return blockSize * blockCount;
    }

    public DiskCache(int memorySize, long diskSize, File directory) {
        // A zero size disables that layer; createDefault never passes zero, so its caches have
        // both layers on.
        this(memorySize, diskSize, memorySize != 0, diskSize != 0, directory);
    }

    public DiskCache(int memorySize, long diskSize, boolean memoryEnabled, boolean diskEnabled, File directory) {
        this.diskSize = diskSize;
        this.memorySize = memorySize;
        this.memoryEnabled = memoryEnabled;
        this.diskEnabled = diskEnabled;
        this.directory = directory;
    }

    public static CacheKey getDefaultCache() {
        return defaultCache;
    }

    @Override
    public long getDiskSize() {
        return diskSize;
    }

    @Override
    public int getMemorySize() {
        return memorySize;
    }

    @Override
    public boolean isMemoryEnabled() {
        return memoryEnabled;
    }

    @Override
    public boolean isDiskEnabled() {
        return diskEnabled;
    }

    @Override
    public File getDirectory() {
        return directory;
    }
}
