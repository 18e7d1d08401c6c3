package app.debug2;

import app.ads.AdSdkManager;

/** Whether the ad layer runs with its debug log on (AdSdkManager.openLog). */
public class DebugLauncher {
    public static boolean checkDebugFlag() {
        return AdSdkManager.logEnabled;
    }
}
