/*
 * Prepares the app when its process starts. It gives WorkManager a configuration that logs at INFO
 * level and above. In the main process only, it sets up the key-value store, registers itself with
 * the application holder, sets up the core manager with ad settings and start options, and then
 * starts account sync.
 */
package themes

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.work.Configuration
import app.boot.ServiceRouter
import app.raltara.theme.ApplicationHolder
import app.glide.MmkvStore
import config.AdHelper
import config.CoreConfig
import app.core.CoreManager
import model.ProductType
import sync.AccountSync
import app.permission.ui.LaunchActivity

/**
 * 主题Application
 * 负责主进程中的Application初始化流程
 */
class ThemeApplication : Application(), Configuration.Provider {
    /**
     * WorkManager asks for this configuration when it starts on demand through
     * Configuration.Provider, so the logging level here applies to all of its work.
     */
    override fun getWorkManagerConfiguration(): Configuration {
        val b = Configuration.Builder()
            .setMinimumLoggingLevel(Log.INFO)
        return b.build()
    }

    override fun onCreate() {
        super.onCreate()

        // Every process of the app creates this Application, but any other process skips all of
        // the setup below.
        val isMainProcess = ServiceRouter.isMainProcess(this)

        if (isMainProcess) {
            MmkvStore.initialize(this)
            ApplicationHolder.setApplication(this)

            // The calls chained on the result of init set the attribution values, the name of the
            // activity to open and the start options, with the splash ad slot as the only entry
            // slot.
            CoreManager.init(
                CoreConfig(
                    context = this,
                    hostTag = "cftheme",
                    ad = AdHelper(
                        adApi = "https://service.ringtheme.example/",
                        oiServer = "https://service.ringtheme.example/",
                        product = ProductType.PRODUCT,
                    ),
                ),
            ).setAdjustConfig(
                token = "YOUR_ADJUST_APP_TOKEN",
                e1 = 1L,
                e2 = 0L,
                e3 = 0L,
                e4 = 0L,
                e5 = 0L,
            ).setOpenActivityName(LaunchActivity::class.java.name)
                .setStartConfig(
                    showOtpOff = true,
                    entryAdSlotIds = listOf("splash")
                )

            // Account sync starts last, after the core manager setup above has run.
            AccountSync.initialize(this)
        }
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }
}
