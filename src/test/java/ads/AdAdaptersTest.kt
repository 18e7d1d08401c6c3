/*
 * Exercises each MAX and Pangle adapter on its own, with no waterfall. bean builds a bidding
 * source and registers its price with PlainAd; load passes a callback, idles the main looper and
 * returns whatever onSuccess gave; every listener appends a word to events. Tests end an ad by
 * reading the SDK object from a private field with reflection and closing or clicking it. The
 * whole event sequence is checked at the end, so one extra or missing callback fails the
 * assertion.
 */
package ads

import ad.callback.AdLoadCallback2
import ad.event.AdEventListener2
import ads.max.MaxFeedDrawAd
import ads.max.MaxFeedNativeAd
import ads.max.MaxFullScreenAd
import ads.max.MaxInterstitialAdapter
import ads.max.MaxRewardVideoAdapter
import ads.max.MaxSplashAd
import ads.pangle.splash.PangleBannerAd
import ads.pangle.splash.PangleFeedAd
import ads.pangle.splash.PangleFeedDrawAd
import ads.pangle.splash.PangleFullScreenVideoAd
import ads.pangle.splash.PangleInterstitialAd
import ads.pangle.splash.PangleRewardVideo
import ads.pangle.splash.PangleSplashAd
import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.FrameLayout
import app.ads2.AbstractAdLoader
import bidding.AdErrorInfo
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.ads.PlainFullscreenAd
import com.bytedance.sdk.openadsdk.PlainTTAd
import com.bytedance.sdk.openadsdk.TTAppOpenAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import fs.AdResponse
import markers.ServiceMarker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sdk.ad.reward.AdInteractionListener
import standin.PlainAd
import java.time.Duration

/** Each network adapter loads through its SDK, shows to the app's listener and hears its bid result. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdAdaptersTest {
    /**
     * All listeners in a test append here in arrival order; JUnit makes a new instance per test,
     * so each test starts empty.
     */
    private val events = mutableListOf<String>()
    private lateinit var activity: Activity
    private lateinit var container: FrameLayout

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The container is the activity's content view, so views added to it are attached and laid
        // out.
        container = FrameLayout(activity)
        activity.setContentView(container)
    }

    private fun bean(codeId: String, price: Double) = AdResponse.SourceInfoListBean().apply {
        this.codeId = codeId
        isBidding = true
        target = mutableMapOf()
        // The price is keyed by codeId, so each test uses its own code ids such as banner and
        // reward-p.
        PlainAd.setPrice(codeId, price)
    }

    /**
     * Returns null when the load failed or had not finished after one idle; a failure shows only
     * as "error <code>" in events.
     */
    private fun <T> load(start: (AdLoadCallback2<T>) -> Unit): T? {
        var loaded: T? = null
        start(object : AdLoadCallback2<T> {
            override fun onError(code: Int, msg: String) { events += "error $code" }
            override fun onSuccess(adData: T) { loaded = adData }
        })
        idle()
        return loaded
    }

    /**
     * Runs the tasks already due on the main looper without moving its clock, so delayed tasks
     * wait for idleFor.
     */
    private fun idle() = shadowOf(activity.mainLooper).idle()

    /**
     * Reads the adapter's own declared field by exact name; the unchecked cast fails only where
     * the value is used.
     */
    private fun <T> sdkAd(adapter: Any, field: String): T =
        adapter.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(adapter) as T

    /**
     * A listener for banner, interstitial and feed-draw ads; the expected sequences below never
     * contain "failed".
     */
    private val marker = object : ServiceMarker {
        override fun onAdFailed(adLoader: AbstractAdLoader, firstFlag: Boolean, secondFlag: Boolean) { events += "failed" }
        override fun onAdClose() { events += "close" }
        override fun onAdError(error: String) { events += "error" }
        override fun onAdShow() { events += "show" }
        override fun onAdClick() { events += "click" }
    }

    /**
     * Reward-style listener; "invalid" is what the full-screen test expects when showAd gets no
     * activity.
     */
    private val interaction = object : AdInteractionListener {
        override fun onAdShow() { events += "show" }
        override fun onAdClick() { events += "click" }
        override fun onAdSkip() { events += "skip" }
        override fun onAdClose() { events += "close" }
        override fun onAdError(error: String) { events += "error" }
        override fun onRewarded() { events += "reward" }
        override fun onActivityInvalid(ad: AbstractAdLoader, activityNull: Boolean, activityFinishing: Boolean) { events += "invalid" }
    }

    @Test
    fun pangleBannerLoadsWithItsPriceShowsInTheContainerAndHearsItsBid() {
        val banner = PangleBannerAd()
        // The adapter passes itself to onSuccess, hence assertSame.
        assertSame(banner, load<PangleBannerAd> { banner.loadBannerAd(activity, bean("banner", 12.0), it) })
        assertEquals(12.0, banner.getBiddingEcpmLevel(), 0.0)

        banner.setAdInteractionListener(marker)
        banner.showAd(container)
        idle()
        idle()
        assertEquals(1, container.childCount)
        container.getChildAt(0).performClick()
        assertEquals(listOf("show", "click"), events)

        // A win at 15.0 follows a load priced at 12.0, and the SDK ad's winPrice must carry the
        // new value.
        banner.reportPrice(15.0)
        assertEquals(15.0, sdkAd<PlainTTAd>(banner, "mTTAdData").winPrice, 0.0)
    }

    @Test
    fun rewardedVideosLoadShowRewardAndCloseOnBothNetworks() {
        val pangle = PangleRewardVideo()
        assertSame(pangle, load<PangleRewardVideo> { pangle.loadRewardVideoAd(activity, bean("reward-p", 30.0), it) })
        pangle.setAdInteractionListener(interaction)
        pangle.showAd(activity)
        idle()
        // The Pangle reward path yields only show and close here; the reward event in the final
        // list comes from MAX.
        sdkAd<TTRewardVideoAd>(pangle, "mTTAdData").close()
        pangle.reportFailure(AdErrorInfo("max", 40.0))
        // A loss given as AdErrorInfo("max", 40.0) must reach the SDK ad as the notice
        // "39.0,102,max": 40.0 comes out as 39.0, and the name max is last.
        assertEquals("39.0,102,max", sdkAd<PlainTTAd>(pangle, "mTTAdData").lossNotice)

        val max = MaxRewardVideoAdapter()
        assertSame(max, load<MaxRewardVideoAdapter> { max.loadRewardVideoAd(activity, bean("reward-m", 8.0), it) })
        assertEquals(8.0, max.getBiddingEcpmLevel(), 1e-9)
        max.setAdInteractionListener(interaction)
        max.showAd(activity)
        idle()
        // getInstance with the same code id and activity gives the ad the adapter loaded, and its
        // close yields reward and then close.
        MaxRewardedAd.getInstance("reward-m", null, activity).close()
        assertEquals(listOf("show", "close", "show", "reward", "close"), events)
    }

    @Test
    fun interstitialsShowAndCloseAndAFailedLoadReachesTheCaller() {
        val pangle = PangleInterstitialAd()
        assertSame(pangle, load<PangleInterstitialAd> { pangle.loadInterstitialAd(activity, bean("inter-p", 9.0), it) })
        assertEquals(9.0, pangle.getBiddingEcpmLevel(), 0.0)
        pangle.setAdInteractionListener(marker)
        pangle.showAd(activity)
        idle()
        sdkAd<TTFullScreenVideoAd>(pangle, "mTTAdData").close()


        val ad = MaxInterstitialAdapter()
        assertSame(ad, load<MaxInterstitialAdapter> { ad.loadInterstitialAd(activity, bean("inter", 5.0), it) })
        ad.setAdInteractionListener(marker)
        ad.showAd(activity)
        idle()
        sdkAd<PlainFullscreenAd>(ad, "mMaxInterstitialAd").close()

        // The next load of inter-2 fails with 204, which load turns into "error 204" through
        // onError; no show follows.
        PlainAd.failNextLoad("inter-2", 204, "no fill")
        val failed = MaxInterstitialAdapter()
        load<MaxInterstitialAdapter> { failed.loadInterstitialAd(activity, bean("inter-2", 0.0), it) }
        assertEquals(listOf("show", "close", "show", "close", "error 204"), events)
    }

    @Test
    fun fullScreenVideosShowSkipAndCloseAndHearTheirBid() {
        val pangle = PangleFullScreenVideoAd()
        assertSame(pangle, load<PangleFullScreenVideoAd> { pangle.loadFullScreenVideoAd(activity, bean("full-p", 6.0), it) })
        pangle.setAdInteractionListener(interaction)
        // Without an activity the adapter reports onActivityInvalid, hence the leading "invalid"
        // in the sequence, and nothing is shown.
        pangle.showAd(null)
        pangle.showAd(activity)
        idle()
        sdkAd<TTFullScreenVideoAd>(pangle, "mTTAdData").close()
        // A win reported after the ad closed still reaches the SDK ad as winPrice 7.0.
        pangle.reportPrice(7.0)
        assertEquals(7.0, sdkAd<PlainTTAd>(pangle, "mTTAdData").winPrice, 0.0)

        val max = MaxFullScreenAd()
        assertSame(max, load<MaxFullScreenAd> { max.loadFullScreenVideoAd(activity, bean("full-m", 4.0), it) })
        assertEquals(4.0, max.getBiddingEcpmLevel(), 1e-9)
        max.setAdInteractionListener(interaction)
        max.showAd(activity)
        idle()
        sdkAd<PlainFullscreenAd>(max, "mMaxAd").close()
        assertEquals(listOf("invalid", "show", "close", "show", "close"), events)
    }

    @Test
    fun splashAdsLoadAndThePangleCountdownClosesIt() {
        val max = MaxSplashAd()
        assertSame(max, load<MaxSplashAd> { max.loadSplashAd(activity, bean("splash-m", 3.0), it) })
        max.setAdInteractionListener(interaction)
        max.showAd(activity)
        idle()
        sdkAd<PlainFullscreenAd>(max, "mMaxAdLoader").close()
        // Shown once, the ad is no longer ready: a second show reports an error.
        max.showAd(activity)
        idle()

        val pangle = PangleSplashAd()
        assertSame(pangle, load<PangleSplashAd> { pangle.loadSplashAd(activity, bean("splash-p", 3.0), it) })
        pangle.setAdInteractionListener(interaction)
        pangle.showAd(activity)
        idle()
        sdkAd<TTAppOpenAd>(pangle, "mTTAdData").click()
        // The close is timed, so idleFor moves the looper clock 5 s to let it run; the click just
        // before puts click ahead of close.
        shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(5))
        assertEquals(listOf("show", "close", "error", "show", "click", "close"), events)
    }

    @Test
    fun maxLoadsWithoutAnActivityFailOnceAndNotAgainAtTheTimeout() {
        val app = activity.application
        // The application context is passed where an activity is expected, and each load must fail
        // at once with code 0.
        load<MaxInterstitialAdapter> { MaxInterstitialAdapter().loadInterstitialAd(app, bean("inter-a", 1.0), it) }
        load<MaxRewardVideoAdapter> { MaxRewardVideoAdapter().loadRewardVideoAd(app, bean("reward-a", 1.0), it) }
        load<MaxFullScreenAd> { MaxFullScreenAd().loadFullScreenVideoAd(app, bean("full-a", 1.0), it) }
        // 31 s of looper time lets any queued timeout fire, yet there must still be exactly three
        // errors, one per adapter.
        shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(31))
        assertEquals(listOf("error 0", "error 0", "error 0"), events)
    }

    @Test
    fun feedAdsBindTheirViewShowAndCloseFromTheCloseButton() {
        val feed = PangleFeedAd()
        assertSame(feed, load<PangleFeedAd> { feed.loadFeedNativeAd(activity, bean("feed", 20.0), it) })
        feed.setAdInteractionListener(object : AdEventListener2 {
            override fun onAdClose() { events += "close" }
            override fun onAdShow() { events += "show" }
            override fun onAdClick() { events += "click" }
            override fun onAdError(errorMsg: String) { events += "error" }
        })
        // The first three events come from this view: show, then click from the details button,
        // then close from the close icon.
        val view = feed.bindAdView(activity, re.cfall.R.layout.layout_feed_ad)!!
        container.addView(view)
        view.findViewById<View>(re.cfall.R.id.btn_ad_details)!!.performClick()
        view.findViewById<View>(re.cfall.R.id.iv_ad_close)!!.performClick()

        val draw = PangleFeedDrawAd()
        assertSame(draw, load<PangleFeedDrawAd> { draw.loadFeedDrawAd(activity, bean("draw", 20.0), it) })
        draw.setAdInteractionListener(marker)
        draw.showAd(container)
        idle()
        container.findViewById<View>(re.cfall.R.id.iv_ad_close)!!.performClick()
        // The draw ad's close icon empties the container, and only its show and close are
        // recorded.
        assertEquals(0, container.childCount)

        val maxFeed = MaxFeedNativeAd()
        // The MAX feed ad only has to load, and the sequence holds nothing from it.
        assertSame(maxFeed, load<MaxFeedNativeAd> { maxFeed.loadFeedNativeAd(activity, bean("feed-m", 2.0), it) })

        val maxDraw = MaxFeedDrawAd()
        assertSame(maxDraw, load<MaxFeedDrawAd> { maxDraw.loadFeedDrawAd(activity, bean("draw-m", 2.0), it) })
        maxDraw.setAdInteractionListener(marker)
        maxDraw.showAd(container)
        idle()
        container.findViewById<View>(re.cfall.R.id.btn_ad_details)!!.performClick()
        container.findViewById<View>(re.cfall.R.id.iv_ad_close)!!.performClick()
        // Feed: show, click, close; draw: show, close; MAX draw: show, click, close.
        assertEquals(listOf("show", "click", "close", "show", "close", "show", "click", "close"), events)
    }
}
