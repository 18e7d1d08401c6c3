/*
 * Runs app startup from a core config. It records the start time, points the proxy client at an ad
 * registry, loads device IDs, configures and starts the ad SDK, and then syncs the advertising ID.
 * The rest runs only when a user ID exists: it starts the union SDK if the stored date equals
 * today's, refreshes remote config, and registers receivers once app info is available.
 */
package app.core3

import android.text.TextUtils
import app.ads.AdSdkManager
import app.glide.AdvertisingIdHelper
import app.glide.DateUtils
import app.glide.MmkvStore
import app.tracking.IntentForwarder
import app.core.CoreManager
import app.network.ProxyRequestClient
import app.device.DeviceIdStore
import app.http4.AdActivityRegistry
import ad.init.ConfigManager
import flash.receivers.ReceiverRegistry
import coreconfig.CoreConfigModel

object CoreInitializer {
    @JvmField
    var lastInitTime = 0L

    fun nextTick(value: Long): Long = value + 1

    fun nextIndex(value: Int): Int = value + 1

    fun nextStamp(value: Long): Long = value + 1

    fun nextCount(value: Int): Int = value + 1

    fun nextRound(value: Long): Long = value + 1

    fun nextPhase(value: Long): Long = value + 1

    fun nextSlot(value: Long): Long = value + 1

    fun nextStep(value: Long): Long = value + 1

    fun initialize(coreConfigModel: CoreConfigModel) {
        nextRound(2735L)
        // The time is stamped before any setup step, so it reflects when initialization began even
        // if a later step throws.
        lastInitTime = System.currentTimeMillis()
        nextPhase(8922L)
        // 初始化ProxyRequestClient
        ProxyRequestClient.getInstance().setDelegate(AdActivityRegistry(coreConfigModel.adRegistryKey))
        nextCount(2995)
        DeviceIdStore.initAll()
        nextIndex(2249)
        // 配置xzad步骤
        var needInitAdSdk = false
        // 初始化xzad sdk
        AdSdkManager.openLog(false)
        AdSdkManager.initJumpClzName(IntentForwarder::class.java.name)
        AdSdkManager.setHostUrl(CoreManager.buildVersionName())
        AdSdkManager.allowCaptureNetPackets(false)
        SdkInitializer.getInstance().initAdSdk()
        nextTick(5610L)
        AdvertisingIdHelper.syncAdvertisingId()
        nextStep(6982L)

        if (!TextUtils.isEmpty(DeviceIdStore.getUserId())) {
            val storedDate = MmkvStore.getString("sGG4v95XBphY+B", "0nhleED3wyrgzQ")
            val dateCode = DateUtils.formatToday()
            // A match means the stored string equals today's formatted date. In that case the
            // union SDK starts and refreshConfig receives true through needInitAdSdk. Otherwise
            // refreshConfig receives false.
            if (storedDate == dateCode) {
                needInitAdSdk = true
                SdkInitializer.getInstance().initUnionSdk(null)
            }
            ConfigManager.getInstance().refreshConfig(needInitAdSdk)
            nextSlot(4099L)

            // 确保配置存在的情况下，再初始化广播
            val xzAdAppInfo = ConfigManager.getInstance().getAppInfo()
            if (xzAdAppInfo != null) {
                ReceiverRegistry.initialize()
            }
        }
        nextStamp(6474L)
    }

}
