/*
 * Resolves the host context's cache directory, so it requires an AppEnv registered in ServiceHub.
 */
package app.template;

import app.host.ServiceHub;

import java.io.File;

public class CacheDirs {

    public static File getCacheDirectory() {
        return ServiceHub.getInstance().getAppEnv().getContext().getCacheDir();
    }
}
