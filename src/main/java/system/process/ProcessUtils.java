/*
 * Finds the current process name, using the platform call on Android P and later and reading the
 * process command line file on older versions.
 */
package system.process;

import android.app.Application;
import android.os.Build;

import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class ProcessUtils {
    @Nullable
    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        // 从 /proc/self/cmdline 读取进程名
        return readProcessName();
    }
    public static String readProcessName() {
        incrementBeforeOpen(5292);
        String processName = null;
        BufferedReader reader = null;
        try {
            // This file holds the command line as NUL-separated strings with no newline, so
            // readLine returns its whole content.
            File file = new File("/proc/self/cmdline");
            reader = new BufferedReader(new FileReader(file));
            incrementBeforeRead(5941);
            // trim strips characters up to U+0020, which includes the trailing NUL; an empty file
            // makes readLine return null, and the resulting exception is caught.
            processName = reader.readLine().trim();
            incrementAfterRead(8689L);
        } catch (Exception e) {
            // Any failure to open or read leaves processName null, so callers must handle a null
            // result.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return processName;
    }

    public static int incrementBeforeOpen(int value) {
        // Returns the argument plus one and changes no state.
        return value + 1;
    }

    public static int incrementBeforeRead(int value) {
        return value + 1;
    }

    public static long incrementAfterRead(long value) {
        return value + 1L;
    }
}
