/*
 * Starts two ad SDKs. AppLovin MAX starts once per process. The union SDK starts once unless its
 * start fails, which clears its flag so that a later call tries again. initAdSdk starts MAX and
 * then the union SDK, and initUnionSdk can also be called alone with a callback. Both read their
 * keys from ConfigManager's app info, and a missing key becomes an empty one.
 */
package app.core3;

import com.applovin.sdk.AppLovinSdk;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import ad.init.ConfigManager;
import ad.util.MaxAdManager;
import app.core.CoreManager;
import app.glide.DateUtils;
import app.glide.MmkvStore;
import app.model2.ConfigResponse;

/**
 * Starts the ad SDKs: AppLovin MAX (through MaxAdManager) and the union SDK (Pangle), each
 * once, with the keys from the app config. The day the union SDK last started is stored, so
 * CoreInitializer starts it at once on a later start that day.
 */
public class SdkInitializer {
    private static final SdkInitializer instance = new SdkInitializer();
    /**
     * Set before the SDK call, so a second initAdSdk never starts MAX again, even before the
     * callback fires.
     */
    private boolean maxStarted;
    /**
     * Set only from the MAX init callback, so it stays false until the SDK reports completion.
     */
    private boolean maxInitialized;
    private boolean unionStarted;

    public static SdkInitializer getInstance() {
        return instance;
    }

    public void initAdSdk() {
        if (!maxStarted) {
            maxStarted = true;
            ConfigResponse.AppInfoEntity info = ConfigManager.getInstance().getAppInfo();
            AppLovinSdk sdk = MaxAdManager.INSTANCE.initSdk(info == null || info.getMaxSdkKey() == null ? "" : info.getMaxSdkKey(), false);
            sdk.initializeSdk(configuration -> maxInitialized = true);
        }
        initUnionSdk(null);
    }

    public void initUnionSdk(TTAdSdk.InitCallback callback) {
        if (unionStarted) {
            return;
        }
        // Set before TTAdSdk.init, so a call made while a start is in flight returns early and its
        // callback is never invoked.
        unionStarted = true;
        ConfigResponse.AppInfoEntity info = ConfigManager.getInstance().getAppInfo();
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(info == null ? "" : info.getPangleAppId())
                .debug(false)
                .build();
        TTAdSdk.init(CoreManager.INSTANCE.getApplication(), config, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                // Written only on success, so a failed start leaves the stored day unchanged.
                MmkvStore.putString("sGG4v95XBphY+B", "0nhleED3wyrgzQ", DateUtils.formatToday());
                if (callback != null) {
                    callback.success();
                }
            }

            @Override
            public void fail(int code, String msg) {
                // Clearing the flag lets the next initAdSdk or initUnionSdk call start the union
                // SDK again.
                unionStarted = false;
                if (callback != null) {
                    callback.fail(code, msg);
                }
            }
        });
    }

    public boolean hasMaxSdkInitialized() {
        return maxInitialized;
    }

    public boolean hasAnySdkInitialized() {
        // The union SDK's state is read from TTAdSdk itself, not from the local flag.
        return maxInitialized || TTAdSdk.isInitSuccess();
    }
}
