package app.log;

import android.content.Context;

import system.process.ProcessUtils;

/**
 * The current process's name; the main process is named as the package. (Written by eventlog so
 * that EventMultiUtils compiles; helper "start" owns this type and its copy replaces this one.)
 */
public class ProcessNameHelper {
    public static String getProcessName(Context context) {
        return ProcessUtils.getProcessName();
    }

    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(getProcessName(context));
    }
}
