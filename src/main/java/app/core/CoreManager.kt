package app.core

import android.app.Activity
import android.app.Application
import app.core2.AppLogManager
import app.core3.CoreInitializer
import app.defaults.LogDefaults
import app.host.HostEnv
import app.host.ServiceHub
import app.raltara.theme.ApplicationHolder
import config.CoreConfig
import coreconfig.CoreConfigModel
import net.dramenia.AppConstants

/**
 * The core: keeps what the host app configured and starts the SDK bootstrap. The system
 * property "cfall.server", when set, replaces both configured servers (the stand-in server
 * sets it).
 */
object CoreManager {
    private var coreConfig: CoreConfig? = null
    private var adjustToken = ""
    private var adjustSecret = LongArray(0)
    private var openActivityName = ""
    private var showOtpOff = false
    /** The entry (splash) ad slots that the start screen shows before home. */
    var entryAdSlotIds: List<String> = emptyList()
        private set

    fun init(config: CoreConfig): CoreManager {
        coreConfig = config
        ServiceHub.getInstance().setAppEnv(HostEnv(config.context))
        AppLogManager.init(LogDefaults.createConfig(), config.context)
        AppLogManager.start()
        AppConstants.Config.APP_CODE = config.hostTag
        AppConstants.DeviceInfo.deviceInfoSlot2 = config.hostTag
        CoreInitializer.initialize(CoreConfigModel(config.hostTag))
        return this
    }

    fun setAdjustConfig(token: String, e1: Long, e2: Long, e3: Long, e4: Long, e5: Long): CoreManager {
        adjustToken = token
        adjustSecret = longArrayOf(e1, e2, e3, e4, e5)
        return this
    }

    fun setOpenActivityName(name: String): CoreManager {
        openActivityName = name
        return this
    }

    fun setStartConfig(showOtpOff: Boolean, entryAdSlotIds: List<String>): CoreManager {
        this.showOtpOff = showOtpOff
        this.entryAdSlotIds = entryAdSlotIds
        return this
    }

    fun getApplication(): Application =
        coreConfig?.context?.applicationContext as? Application ?: ApplicationHolder.fetchApplication()

    fun getAdjustToken(): String = adjustToken

    fun getAdjustSecret(): LongArray = adjustSecret

    /** The attribution and ad-host URL on the oi server. */
    fun buildVersionName(): String = server(coreConfig?.ad?.oiServer) + "oi"

    /** The launch activity opens without an ad over it: nothing is shown there to hide. */
    fun hideAd(activity: Activity) {
    }

    /** Called before each config request; the core holds nothing to release between them. */
    fun releaseCoreResources() {
    }

    private fun server(configured: String?): String = System.getProperty("cfall.server") ?: configured ?: ""

    object ServerUrls {
        @JvmStatic
        fun getRulesUrl(): String = server(coreConfig?.ad?.adApi) + "rules"

        @JvmStatic
        fun getConfigUrl(): String = server(coreConfig?.ad?.adApi) + "config"
    }
}
