/*
 * Tests the load pipeline end to end under Robolectric. setUp opens MMKV, starts AppServer, gives
 * the proxy client an AdActivityRegistry and starts SDK init, and each test waits on that init
 * before loading. Callbacks write into fields or locals that waitFor polls, and results are read
 * back from AdCache by the load's key or the bidding cache key.
 */
package ad.feed

import ad.activity.SplashAdActivity
import ad.cache.AdCache
import ad.model.AdRequestSettings
import android.app.Activity
import android.app.Application
import android.widget.ImageView
import app.ad.PopupAdListener
import app.ad.request.ExpressAdRequest
import app.ad.request.VideoAdRequest
import app.callback3.ResultCallback
import app.ads.AdSdkManager
import app.core.CoreManager
import app.core3.SdkInitializer
import app.glide.MmkvStore
import app.http4.AdActivityRegistry
import app.network.ProxyRequestClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import re.cfall.R
import server.AppServer
import standin.PlainAd
import uh.AdResult
import webapi.WebApiSplashAd
import testing.waitFor

/** A location's waterfall and bidding round, from the request objects through the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WaterfallTest {
    /**
     * loadSplash waits until either field is set and then requires error to stay null.
     */
    private var loaded: String? = null
    private var error: String? = null

    @Before
    fun setUp() {
        MmkvStore.initialize(RuntimeEnvironment.getApplication())
        AppServer.start()
        ProxyRequestClient.getInstance().setDelegate(AdActivityRegistry(""))
        AdSdkManager.setHostUrl(CoreManager.buildVersionName())
        SdkInitializer.getInstance().initAdSdk()
    }

    @After
    fun tearDown() {
        AppServer.stop()
    }

    /** The MAX source of the first group fails; the web-API source of the second group wins. */
    private fun loadSplash(): WebApiSplashAd {
        waitFor { AdSdkManager.hasInitMaxSdk() }
        // The MAX splash source answers its next load with 204 "no fill", so the waterfall must
        // move past the first group.
        PlainAd.failNextLoad("max_splash", 204, "no fill")
        val settings = AdRequestSettings().apply {
            adLocationCode = "splash"
            webApiInfors = mutableMapOf()
        }
        ExpressAdRequest.load(RuntimeEnvironment.getApplication(), settings, object : PopupAdListener {
            override fun onAdLoaded(cacheKey: String) { loaded = cacheKey }
            override fun onAdError(error: String) { this@WaterfallTest.error = error }
        })
        waitFor { loaded != null || error != null }
        assertNull(error)
        // The cached entry's adData is cast to WebApiSplashAd, so a winner of another type fails
        // here.
        return AdCache.getCacheAd(loaded!!)!!.adData as WebApiSplashAd
    }

    @Test
    fun firstGroupFailsAndSecondGroupWins() {
        val ad = loadSplash()
        // The winner's bean is the web-API source, with code id web_splash.
        assertEquals("web_splash", ad.adBean.codeId)
    }

    @Test
    fun biddingRoundPicksTheHigherPrice() {
        waitFor { AdSdkManager.hasInitMaxSdk() && AdSdkManager.hasInitPangleSdk() }
        // With two bidders priced 3.0 and 5.0, the round must report 5.0 and record Pangle as the
        // winner.
        PlainAd.setPrice("max_bid_interstitial", 3.0)
        PlainAd.setPrice("pangle_bid_interstitial", 5.0)
        var result: AdResult? = null
        val settings = AdRequestSettings().apply { adLocationCode = "bid" }
        VideoAdRequest.load(RuntimeEnvironment.getApplication(), settings, object : ResultCallback {
            override fun onResult(r: AdResult) { result = r }
        })
        waitFor { result != null }
        assertEquals(5.0, result!!.ecpm, 0.0)
        // The bidding cache key is the location code "bid" plus a fixed suffix, written here with
        // an escaped dollar sign.
        assertEquals("tt_pangle", AdCache.getBiddingAd(AdCache.getCacheKey("bid_bidding_key!@#\$123"))!!.adWinnerPlatform)
    }

    @Test
    fun webApiSplashShowsAndClickOpensStoreAndPings() {
        val ad = loadSplash()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // showAd only records an intent on the host's shadow, and the test builds SplashAdActivity
        // from it.
        ad.showAd(host)
        val controller = Robolectric.buildActivity(SplashAdActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val splash = controller.get()
        // The show ping arrives after the view is shown, so it is polled rather than asserted at
        // once.
        waitFor { AppServer.posted("ping/show").isNotEmpty() }

        val image = splash.findViewById<ImageView>(R.id.O00o0o0)!!
        image.performClick()
        val store = shadowOf(splash).nextStartedActivity
        assertEquals("com.android.vending", store.getPackage())
        assertEquals(ad.mWAAdData!!.link, store.dataString)
        waitFor { AppServer.posted("ping/click").isNotEmpty() }
        assertTrue(AppServer.posted("ping/click").isNotEmpty())

        // Back from the store, the same ad view stays and is not shown a second time.
        controller.pause().stop().restart().start().resume()
        assertSame(image, splash.findViewById<ImageView>(R.id.O00o0o0))
        assertEquals(1, AppServer.posted("ping/show").size)
    }
}
