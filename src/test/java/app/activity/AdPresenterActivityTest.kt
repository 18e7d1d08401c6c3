/*
 * Drives both preload paths of an AdLoadProcess bound to a plain host activity and follows each
 * into the presenter screen it starts. For each pair, the test checks that the started intent
 * names the expected screen class. It then builds that screen from the same intent and waits for a
 * dialog to show. After that it runs the main looper 11 seconds to prove the screen stays open,
 * and dismisses the dialog to prove the screen then finishes.
 */
package app.activity

import ad.loader2.AdLoadProcess
import android.app.Activity
import android.app.Application
import android.os.Looper
import app.device.DeviceIdStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import server.AppServer
import testing.waitFor
import testing.startAds

/** A loader's preloaded interstitial and full-screen video open their presenter screens, which show them and close with them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdPresenterActivityTest {

    /**
     * Clears the user id and stops the server, so a later test starts signed out with a fresh
     * server.
     */
    @After
    fun tearDown() {
        DeviceIdStore.setUserId("")
        AppServer.stop()
    }

    @Test
    fun preloadedAdsShowInTheirScreensAndCloseThem() {
        startAds()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The loader's host and location are set as fields before any preload, because the
        // preloads start their screen from this host.
        val loader = AdLoadProcess().apply { mActivity = host; mLocationCode = "splash" }

        val presents = listOf<Pair<() -> Unit, Class<out AdPresenterActivity>>>(
            loader::preloadInterstitialAd to BannerAdScreen::class.java,
            loader::preLoadFullScreen to InterstitialAdScreen::class.java,
        )
        presents.forEach { (preload, screenClass) ->
            preload()
            // Peeking leaves the intent queued, so the next line can still take it.
            waitFor { shadowOf(host).peekNextStartedActivity() != null }
            val intent = shadowOf(host).nextStartedActivity
            assertEquals(screenClass.name, intent.component?.className)
            // Building from the captured intent hands the screen whatever extras the loader put in
            // it.
            val controller = Robolectric.buildActivity(screenClass, intent).setup()
            val screen = controller.get()
            // The previous round's dialog was dismissed, so in the second round this passes only
            // once the new screen's dialog shows.
            waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
            // the screen heard the show: its no-show timeout (6.5 s for a preloaded ad) leaves it open
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
            assertFalse(screen.isFinishing)
            ShadowDialog.getLatestDialog().dismiss()
            waitFor { screen.isFinishing }
            assertTrue(screen.isFinishing)
            // Destroying the screen before the next pair keeps only one presenter alive at a time.
            controller.destroy()
        }
    }
}
