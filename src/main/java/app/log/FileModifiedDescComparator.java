/*
 * Orders files newest first: a file modified at 200 sorts before one modified at 100, since the
 * difference 100 maps to 1.
 */
package app.log;

import java.io.File;
import java.util.Comparator;

public final class FileModifiedDescComparator implements Comparator<File> {

    public int compareModifiedDesc(File f1, File f2) {
        long diff = f2.lastModified() - f1.lastModified();
        return diff == 0 ? 0 : (diff < 0 ? -1 : 1);
    }

    @Override
    public int compare(File f1, File f2) {
        return compareModifiedDesc(f1, f2);
    }
}
