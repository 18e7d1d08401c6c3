package app.ads.loader2

import ad.init.ConfigManager
import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import app.ads.AdSdkManager
import app.core.CoreManager
import app.device.DeviceIdStore
import app.glide.MmkvStore
import app.http4.AdActivityRegistry
import app.network.ProxyRequestClient
import listeners.FeedTemplateListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.AppServer

/** A feed template ad loaded through AdLoader renders into the caller's container. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdLoaderFeedTest {

    @After
    fun tearDown() {
        DeviceIdStore.setUserId("")
        AppServer.stop()
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun feedTemplateAdRendersIntoTheContainer() {
        MmkvStore.initialize(RuntimeEnvironment.getApplication())
        AppServer.start()
        ProxyRequestClient.getInstance().setDelegate(AdActivityRegistry(""))
        AdSdkManager.setHostUrl(CoreManager.buildVersionName())
        DeviceIdStore.setUserId("user-1")
        ConfigManager.getInstance().refreshConfig(true)
        waitFor { ConfigManager.getInstance().getConfig() != null && AdSdkManager.hasInitMaxSdk() }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        val events = mutableListOf<String>()

        AdLoader.getInstance().loadFeedTemplateAdDefault(activity, "splash", "", true, container,
            object : FeedTemplateListener {
                override fun onAdLoaded() { events += "loaded" }
                override fun onAdShow() { events += "show" }
                override fun onAdError(error: String?) { events += "error $error" }
            })
        waitFor { container.childCount > 0 }
        assertEquals(listOf("loaded", "show"), events)
        assertEquals(1, container.childCount)
    }
}
