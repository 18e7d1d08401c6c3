package app.boot;

import android.content.Context;

import app.util.ProcessUtils;
import sync.AccountService;
import sync.SyncService;

/**
 * Which process this is, and the services the workers start: the account service and the sync
 * service.
 */
public class ServiceRouter {
    public static Class<?> primaryServiceClass = AccountService.class;
    public static Class<?> secondaryServiceClass = SyncService.class;

    public static boolean isMainProcess(Context context) {
        return ProcessUtils.isMainProcess(context);
    }
}
