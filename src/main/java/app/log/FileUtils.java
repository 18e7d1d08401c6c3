/*
 * File helpers over the app cache directory: building per-process cache folders and files, listing
 * a folder oldest first, refreshing modification times, reading whole files and deleting trees.
 * touchLastModified falls back to syncFile, which recreates empty files through recreateEmptyFile.
 * Most helpers swallow I/O errors and signal failure with a null result or by doing nothing.
 */
package app.log;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class FileUtils {

    public final static class FileModifiedAscComparator implements Comparator<File> {

        /**
         * Compares with explicit tests instead of subtracting, so large time differences cannot
         * overflow an int result.
         */
        public final int compareLong(long l1, long l2) {
            return l1 < l2 ? -1 : (l1 == l2 ? 0 : 1);
        }

        public int compareModified(File f1, File f2) {
            return compareLong(f1.lastModified(), f2.lastModified());
        }

        @Override
        public int compare(File f1, File f2) {
            return compareModified(f1, f2);
        }
    }

    // Rewrites the last byte so that the file's modification time is updated
    public static void syncFile(File file) throws IOException {
        // An empty file has no last byte to rewrite, so it is deleted and created anew instead.
        long fileLen = file.length();
        if (fileLen == 0) {
            recreateEmptyFile(file);
        } else {
            RandomAccessFile rif = null;
            try {
                // Mode "rwd" writes content synchronously to storage. Errors while reading or
                // writing are swallowed, while an error from close propagates.
                rif = new RandomAccessFile(file, "rwd");
                long lastPos = fileLen - 1;
                rif.seek(lastPos);
                byte val = rif.readByte();
                rif.seek(lastPos);
                rif.write(val);
            } catch (Throwable ignored) {
            } finally {
                if (rif != null) {
                    rif.close();
                }
            }
        }
    }

    public static File getCacheSubDir(Context context, boolean isServerDependent, String configFileDir) {
        String cachePath = context.getCacheDir().getAbsolutePath();
        // Prefixes the directory with the process name so each process gets its own folder, e.g.
        // process "com.app:push" and dir "cfg" give "com.app-push-cfg".
        if (isServerDependent) {
            configFileDir = getProcessSuffix(context) + "-" + configFileDir;
        }
        if (cachePath != null && !cachePath.endsWith(File.separator)) {
            cachePath += File.separator;
        }
        String cacheDir = cachePath + configFileDir;
        File cachePathFile = new File(cacheDir);
        // mkdirs also creates missing parents; its outcome is not reported to the caller.
        if (!cachePathFile.exists()) {
            cachePathFile.mkdirs();
        }
        return cachePathFile;
    }

    public static File getCacheFile(Context context, boolean isServerDependent, String configFileDir, String fileName) {
        // Unlike getCacheSubDir, this builds the path from getCachePath and returns a file inside
        // the folder; the file itself is not created.
        String cachePath = FileUtils.getCachePath(context);
        if (isServerDependent) {
            configFileDir = getProcessSuffix(context) + "-" + configFileDir;
        }
        if (cachePath != null && !cachePath.endsWith(File.separator)) {
            cachePath += File.separator;
        }
        String cacheDir = cachePath + configFileDir;
        File cachePathFile = new File(cacheDir);
        if (!cachePathFile.exists()) {
            cachePathFile.mkdirs();
        }
        return new File(cacheDir, fileName);
    }

    public static String getProcessSuffix(Context context) {
        String processName = ProcessNameHelper.getProcessName(context);
        if (processName.contains(":")) {
            processName = processName.replace(":", "-");
        }
        return processName;
    }

    public static List<File> listFilesSorted(File dir) {
        List<File> files = new LinkedList<>();
        File[] fileArr = dir.listFiles();
        if (fileArr != null) {
            // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add to
            // it or remove from it. When listing fails, an empty LinkedList is returned instead.
            // Oldest files come first.
            files = Arrays.asList(fileArr);
            Collections.sort(files, new FileModifiedAscComparator());
        }
        return files;
    }

    public static void touchLastModified(File file) throws IOException {
        if (!file.exists()) {
            return;
        }
        Logger.logTagged("splashLoadAd", "update file modify time");
        long now = System.currentTimeMillis();
        // If the platform refuses the timestamp, rewriting the last byte forces a content change.
        // A warning is logged only when the time is still earlier than now.
        if (!file.setLastModified(now)) {
            FileUtils.syncFile(file);
            if (file.lastModified() < now) {
                Logger.logWarn("Files","Last modified date " + new Date(file.lastModified()) + " is not set for file " + file.getAbsolutePath());
            }
        }
    }

    public static String getCachePath(Context context) {
        if (context == null) {
            return null;
        }
        File cacheDir = context.getCacheDir();
        String path = cacheDir != null ? cacheDir.getPath() : null;
        return path;
    }

    public static void deleteRecursively(File file) {
        if (file != null) {
            if (file.exists()) {
                if (file.isFile()) {
                    try {
                        file.delete();
                    } catch (Throwable ignored) {
                    }
                } else {
                    // Directories are emptied first, recursing into subfolders, because a
                    // directory can only be deleted once it is empty; deletion failures are
                    // ignored.
                    File[] chidren = file.listFiles();
                    if (chidren != null && chidren.length > 0) {
                        for (File child : chidren) {
                            if (child.isDirectory()) {
                                FileUtils.deleteRecursively(child);
                            } else {
                                try {
                                    child.delete();
                                } catch (Throwable ignored) {
                                }
                            }
                        }
                    }
                    try {
                        file.delete();
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
    }

    public static byte[] readFileBytes(File file) {
        // Returns null for missing, unreadable, non-regular or empty files.
        if (file != null && file.isFile() && file.exists() && file.canRead() && file.length() > 0) {
            InputStream is = null;
            try {
                Long len = file.length();
                is = new FileInputStream(file);
                byte[] fileContent = new byte[len.intValue()];
                // A single read call must fill the buffer; a shorter read yields null rather than
                // partial content.
                int readLen = is.read(fileContent);
                if (readLen == len) {
                    return fileContent;
                }
            } catch (Throwable ignored) {
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
        return null;
    }

    public static void recreateEmptyFile(File file) throws IOException {
        // Throws when either step fails, so a normal return means a fresh zero-length file exists.
        if (!file.delete() || !file.createNewFile()) {
            throw new IOException("Error recreate zero-size file " + file);
        }
    }
}
