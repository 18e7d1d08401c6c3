/*
 * Builds the ad stack by hand: storage, server, proxy delegate, host URL, user id and a config
 * refresh, then waits for the config and hasInitMaxSdk. A splash ad is preloaded, and its cache
 * key is captured from onAdLoaded. SplashActivity is then launched with an AdResult carrying that
 * key. The test waits for a post to "oi" whose body contains "ad show: " and checks that the key
 * is no longer valid in the cache.
 */
package app.ads.loader2

import ad.AdBase
import ad.init.ConfigManager
import android.app.Application
import app.ads.AdSdkManager
import app.core.CoreManager
import app.device.DeviceIdStore
import app.glide.MmkvStore
import app.http4.AdActivityRegistry
import app.network.ProxyRequestClient
import app.splash2.SplashActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.AppServer
import uh.AdResult
import testing.waitFor

/** A splash ad preloaded through AdLoader is shown by SplashActivity: reported shown, taken from the cache. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdLoaderSplashTest {

    @After
    fun tearDown() {
        DeviceIdStore.setUserId("")
        AppServer.stop()
    }

    @Test
    fun preloadedSplashIsShownAndCounted() {
        val app = RuntimeEnvironment.getApplication()
        MmkvStore.initialize(app)
        AppServer.start()
        ProxyRequestClient.getInstance().setDelegate(AdActivityRegistry(""))
        AdSdkManager.setHostUrl(CoreManager.buildVersionName())
        DeviceIdStore.setUserId("user-1")
        ConfigManager.getInstance().refreshConfig(true)
        // The preload starts only after both the config and the SDK flag are ready.
        waitFor { ConfigManager.getInstance().getConfig() != null && AdSdkManager.hasInitMaxSdk() }

        // An empty key means "not loaded yet"; onAdError does nothing, so a failed load leaves the
        // key empty and the wait below never sees it filled.
        var cacheKey = ""
        AdLoader.getInstance().preloadSplashAd(app, "splash", null, true, object : AdBase() {
            override fun onAdLoaded(key: String) { cacheKey = key }
            override fun onAdError(error: String) {}
        })
        waitFor { cacheKey.isNotEmpty() }

        SplashActivity.launch(app, AdResult(true, cacheKey, "SPLASH", "splash", 0.0))
        // Under Robolectric, the launch only records an intent on the application; the activity is
        // built from that recorded intent.
        Robolectric.buildActivity(SplashActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // Each posted form keeps its raw body under the empty-string key, so the check searches
        // that body for the show report.
        val shown = { AppServer.posted("oi").any { it[""].orEmpty().contains("ad show: ") } }
        waitFor(shown)
        assertTrue(shown())
        // A key that was valid after the preload and is invalid now shows that displaying the
        // splash removed the ad from the cache.
        assertFalse(AdLoader.getInstance().isCacheKeyValid(cacheKey))
    }
}
