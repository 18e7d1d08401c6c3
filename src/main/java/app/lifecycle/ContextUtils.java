/*
 * Static shortcuts that read the AppEnv registered in ServiceHub. getContext and isTemplateUsable
 * tolerate a missing environment and return null or false, while getAppType requires one to be
 * registered first.
 */
package app.lifecycle;

import app.host.AppEnv;
import app.host.ServiceHub;

import android.content.Context;

public class ContextUtils {

    public static Context getContext() {
        if (ServiceHub.getInstance().getAppEnv() == null) {
            return null;
        }
        return ServiceHub.getInstance().getAppEnv().getContext();
    }

    public static boolean isTemplateUsable() {
        AppEnv appEnv = ServiceHub.getInstance().getAppEnv();
        if (appEnv == null) return false;
        return appEnv.getState() == 1;
    }

    public static int getAppType() {
        AppEnv appEnv = ServiceHub.getInstance().getAppEnv();
        return appEnv.getAppType();
    }
}
