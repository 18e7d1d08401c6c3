package app.permission.ui

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import ad.init.ConfigManager
import ad.util.MaxAdManager
import app.device.DeviceIdStore
import app.splash2.SplashActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import server.AppServer
import themes.ThemeApplication

/** The start: Start on the splash runs the ad init; when it reports, the entry ad is shown before home. */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            AppServer.start()
        }
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun clock() {
        // the home screen's selected card pulses without end: drive the clock by hand
        compose.mainClock.autoAdvance = false
    }

    @After
    fun forgetUser() {
        DeviceIdStore.setUserId("")
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.mainClock.advanceTimeBy(50)
            if (done()) return
            Thread.sleep(25)
        }
        assertTrue(done())
    }

    private fun entryAdStarted(): Boolean =
        shadowOf(app).peekNextStartedActivity()?.component?.className == SplashActivity::class.java.name

    @Test
    fun knownUserStartReportsInitThenChecksThePriceAndGoesOn() {
        // A start after the server gave a user id: the application fetches the config.
        DeviceIdStore.setUserId("user-1")
        (app as ThemeApplication).onCreate()
        waitFor { ConfigManager.getInstance().appInfo != null }
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        compose.onNodeWithText("Start").performClick()
        // InitChecker hears the next config and hands on to PriceChecker (its "adjust_*serPrice_*" logs); the start goes on.
        waitFor { ShadowLog.getLogsForTag("EventTracker").any { it.msg.contains("serPrice_") } && entryAdStarted() }
    }

    @Test
    fun entryAdIsLoadedAndShownAtStartThenHomeOpens() {
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        compose.onNodeWithText("Start").performClick()
        waitFor(::entryAdStarted)
        val ad = Robolectric.buildActivity(SplashActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { AppServer.posted("oi").any { it[""].orEmpty().contains("ad show: ") } }
        compose.onNodeWithText("Start").assertExists()
        // The user closes the ad: the ad screen ends and the home screen, resumed under it, opens.
        MaxAdManager.getAppOpenAd("max_splash")!!.close()
        assertTrue(ad.isFinishing)
        home.pause().resume()
        waitFor { compose.onAllNodesWithText("Themes").fetchSemanticsNodes().isNotEmpty() }
    }
}
