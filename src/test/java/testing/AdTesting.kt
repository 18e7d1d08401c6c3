package testing

import ad.init.ConfigManager
import android.os.Looper
import app.ads.AdSdkManager
import app.core.CoreManager
import app.device.DeviceIdStore
import app.glide.MmkvStore
import app.http4.AdActivityRegistry
import app.network.ProxyRequestClient
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.AppServer

/** Runs the main looper until done() holds, for about 5 s at most. */
fun waitFor(done: () -> Boolean) {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(25)
    }
}

/** What the app's start leaves for its ad loads: the stand-in server as ad host, a user, the config and MAX started. */
fun startAds() {
    MmkvStore.initialize(RuntimeEnvironment.getApplication())
    AppServer.start()
    ProxyRequestClient.getInstance().setDelegate(AdActivityRegistry(""))
    AdSdkManager.setHostUrl(CoreManager.buildVersionName())
    DeviceIdStore.setUserId("user-1")
    ConfigManager.getInstance().refreshConfig(true)
    waitFor { ConfigManager.getInstance().getConfig() != null && AdSdkManager.hasInitMaxSdk() }
}
