/*
 * Unpacks a zip archive into a directory one entry at a time through a single reused buffer,
 * creating folders as it goes.
 */
package app.log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class StatsCache {

    /**
     * Extracts every entry of the zip file into the directory, replacing files of the same name.
     */
    public static void unzip(String zip, String dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            byte[] buffer = new byte[8192];
            String root = new File(dir).getCanonicalPath();
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File file = new File(dir, entry.getName());
                String path = file.getCanonicalPath();
                // Canonical paths resolve ".." and symbolic links, so an entry such as "../x"
                // resolves outside root and the whole extraction stops with an exception. Files
                // already written are left in place.
                if (!path.equals(root) && !path.startsWith(root + File.separator)) {
                    throw new IOException("Entry outside target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // A zip can leave out directory entries, so each file's parent folders are created
                // here.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
