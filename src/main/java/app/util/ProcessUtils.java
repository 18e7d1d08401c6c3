/*
 * Classifies the current process by the name ProcessNameHelper returns: a push process ends in
 * ":push" or ":pushservice", and the main process has no colon and equals the package name. A null
 * name makes both checks false.
 */
package app.util;

import android.content.Context;

import app.log.ProcessNameHelper;

/**
 * Helpers to inspect the name of the current process.
 */
public class ProcessUtils {

    public static boolean isPushProcess(Context context) {
        String name = getProcessName(context);
        return name != null && (name.endsWith(":push") || name.endsWith(":pushservice"));
    }

    @Deprecated
    public static boolean isMainProcess(Context context) {
        String name = getProcessName(context);
        if (name != null && name.contains(":")) {
            return false;
        }
        return name != null && name.equals(context.getPackageName());
    }

    @Deprecated
    public static String getProcessName(Context context) {
        return ProcessNameHelper.getProcessName(context);
    }
}
