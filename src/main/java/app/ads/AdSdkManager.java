package app.ads;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import app.core3.SdkInitializer;

/**
 * The app's ad layer: its settings and whether each ad SDK is ready.
 */
public class AdSdkManager {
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

    public static void setHostUrl(String url) {
        hostUrl = url;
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
}
