package app.ads;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import app.config.AppConfig;
import app.core3.SdkInitializer;

/**
 * The app's ad layer: its settings and whether each ad SDK is ready.
 */
public class AdSdkManager {
    /** Runs the ad layer's callbacks and request timeouts on the main thread. */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean logEnabled;
    public static String jumpClzName = "";
    public static String hostUrl = "";
    public static boolean captureNetPackets;

    public static void openLog(boolean enabled) {
        logEnabled = enabled;
    }

    /** The activity that ad clicks open through. */
    public static void initJumpClzName(String clzName) {
        jumpClzName = clzName;
    }

    /** The ad host that AppConfig gives the ad sources, web-API ads and ad events. */
    public static void setHostUrl(String url) {
        hostUrl = url;
        AppConfig.INSTANCE.setHostUrl(url);
    }

    public static void allowCaptureNetPackets(boolean allow) {
        captureNetPackets = allow;
    }

    public static boolean hasInitMaxSdk() {
        return SdkInitializer.getInstance().hasMaxSdkInitialized();
    }

    public static boolean hasInitPangleSdk() {
        return TTAdSdk.isInitSuccess();
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }
}
