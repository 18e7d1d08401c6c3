/*
 * Drives the launcher, home screen, theme chooser, rating dialog, privacy page, drawer and banner
 * through Robolectric and an empty Compose rule. The rule attaches to whatever activities the test
 * builds. Compose's clock is stepped by hand alongside the main looper. start taps Start and loops
 * until the "Themes" tab appears. Along the way it consumes any SplashActivity launch and pauses
 * and resumes home as if returning from it. tapCard clicks a grid card and returns the started
 * intent, and results are fed back with receiveResult. Stored preferences and view-model state are
 * read directly to check what each screen saved or shows.
 */
package app.permission.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.RatingBar
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import androidx.lifecycle.ViewModelProvider
import ad.cache2.AdCacheManager
import ad.init.ConfigManager
import app.ads.AdSdkManager
import app.device.DeviceIdStore
import app.rating.RatingDialog
import app.splash2.SplashActivity
import app.raltara.theme.RaltaRaPrefs
import app.viewmodel.ThemeDrawerState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import server.AppServer
import org.robolectric.shadows.ShadowDialog
import ra.cfall.R
import sections.Kind
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    companion object {
        /** ThemeApplication talks to the app's server: the stand-in serves it. */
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
        // the selected card pulses without end: drive the clock by hand
        compose.mainClock.autoAdvance = false
    }

    /** Opens the home screen and goes past the splash screen. */
    private fun home(): HomeActivity = start(Robolectric.buildActivity(HomeActivity::class.java).setup())

    /** Taps Start and waits for the ad init; the entry ad it shows is closed, so home resumes. */
    private fun start(home: ActivityController<HomeActivity>): HomeActivity {
        compose.onNodeWithText("Start").performClick()
        // There are at most 600 rounds of 50 ms looper time, 50 ms Compose time and a 25 ms sleep.
        // On timeout, home is returned anyway and the caller's assertion fails.
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            compose.mainClock.advanceTimeBy(50)
            // Peeking first leaves other started intents queued for the test. Only a splash launch
            // is taken, followed by the pause and resume that stand for its return.
            if (shadowOf(app).peekNextStartedActivity()?.component?.className == SplashActivity::class.java.name) {
                shadowOf(app).nextStartedActivity
                home.pause().resume()
            }
            if (compose.onAllNodesWithText("Themes").fetchSemanticsNodes().isNotEmpty()) return home.get()
            Thread.sleep(25)
        }
        return home.get()
    }

    private fun tapCard(index: Int = 0): Intent {
        // Clickable nodes inside a container that supports scroll-to-index are the grid's cards;
        // index picks one, 0 being the first.
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollToIndexAction()))[index].performClick()
        compose.waitForIdle()
        // Reading nextStartedActivity also removes that intent from the queue, so the next tap
        // returns its own intent.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun appStartsOnHomeShowingThemeGridThenHangupGridAndReportsTappedCard() {
        // LaunchActivity finishes at once, and its started intent is passed on to build
        // HomeActivity.
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        assertTrue(launch.isFinishing)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        start(Robolectric.buildActivity(HomeActivity::class.java, next).setup())
        compose.onNodeWithText("Themes").assertExists()
        // Getting past Start leaves the privacy flag set.
        assertTrue(net.dramenia.NetworkManager.getInstance().isPrivacyUpdated)

        val theme = tapCard()
        assertEquals(ThemeChooserActivity::class.java.name, theme.component?.className)
        assertEquals(Kind.First.type, theme.getIntExtra("type", -1))
        assertEquals(R.drawable.mgmvbac, theme.getIntExtra("bg_data", 0))
        assertEquals(R.drawable.waykgjwp, theme.getIntExtra("hu_data", 0))

        compose.onNodeWithText("Hang-up").performClick()
        // The clock does not move on its own, so switching tabs needs an explicit advance before
        // the new grid is tapped.
        compose.mainClock.advanceTimeBy(1000)
        val hangup = tapCard()
        assertEquals(Kind.Second.type, hangup.getIntExtra("type", -1))
        // The first hang-up card reports press index 0.
        assertEquals(0, hangup.getIntExtra("press_index", -1))
    }

    @Test
    fun applyingAThemeStoresItAndTheGridShowsItSelected() {
        val home = home()
        val chosen = tapCard(1)
        // The chooser is built from the tapped card's intent; Apply both stores the theme and
        // finishes the chooser.
        val chooser = Robolectric.buildActivity(ThemeChooserActivity::class.java, chosen).setup().get()
        compose.onNodeWithText("Apply").performClick()
        assertTrue(chooser.isFinishing)
        assertEquals(1, RaltaRaPrefs.getThemeBgIndex())
        assertEquals(R.drawable.powfbtqx, RaltaRaPrefs.getThemeBgResId())

        // Feeding RESULT_OK back to home makes its view model mark the second item: [false, true,
        // false].
        shadowOf(home).receiveResult(chosen, Activity.RESULT_OK, null)
        val themes = ViewModelProvider(home)[ThemeDrawerState::class.java].mThemeItemData
        assertEquals(listOf(false, true, false), themes.take(3).map { it.selectState.value })
    }

    @Test
    fun highRatingAfterApplyOpensStorePage() {
        val home = home()
        val chosen = tapCard(1)
        shadowOf(home).receiveResult(chosen, Activity.RESULT_OK, null)
        // That same result opens the rating dialog; the cast fails if the latest dialog is
        // anything else.
        val dialog = ShadowDialog.getLatestDialog() as RatingDialog
        dialog.findViewById<RatingBar>(R.id.xt9z1e)!!.rating = 5f
        dialog.findViewById<Button>(R.id.sixmnk33)!!.performClick()
        // Five stars followed by the submit button start a market intent for the app's own
        // package.
        assertEquals("market://details?id=ra.cfall", shadowOf(app).nextStartedActivity.dataString)
        assertFalse(RaltaRaPrefs.isNbFeedbackOff())
    }

    @Test
    fun splashPrivacyOpensWebPageThatLoadsItAndBackCloses() {
        // Home is not taken past Start here, because the privacy link is on the start screen.
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        compose.onNodeWithText("Privacy Policy").performClick()
        val page = shadowOf(app).nextStartedActivity
        assertEquals(WebActivity::class.java.name, page.component?.className)
        val web = Robolectric.buildActivity(WebActivity::class.java, page).setup().get()
        compose.waitForIdle()
        // single() fails unless the page holds exactly one WebView.
        val view = web.window.decorView.findViewsOf(WebView::class.java).single()
        assertEquals(app.getString(R.string.privacy_url), shadowOf(view).lastLoadedUrl)
        web.onBackPressed()
        assertTrue(web.isFinishing)
    }

    @Test
    fun drawerSharesTheAppAndOpensSettings() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        start(home)
        // The node's click action is run directly rather than by a touch gesture.
        compose.onNodeWithText("Share").performSemanticsAction(SemanticsActions.OnClick)
        val share = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Call Themes"))
        compose.onNodeWithText("Settings").performSemanticsAction(SemanticsActions.OnClick)
        assertEquals(SettingsActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // Settings turns the flash on: back home, the drawer's switch shows it
        RaltaRaPrefs.setCameraFlashStatus(true)
        // The test expects the drawer's first switch to match the stored flash flag after a pause
        // and resume.
        home.pause().resume()
        assertTrue(ViewModelProvider(home.get())[ThemeDrawerState::class.java].mDrawerItemData[0].checkedState.value)
    }

    /**
     * Polls for at most 200 rounds of 25 ms of looper time plus a 25 ms sleep, and returns quietly
     * on timeout.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            if (done()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun homeScreenShowsTheBannerFromTheStandIns() {
        DeviceIdStore.setUserId("user-1")
        try {
            ConfigManager.getInstance().refreshConfig(true)
            // The ad config and hasInitMaxSdk must be ready before home opens, so its banner can
            // load.
            waitFor { ConfigManager.getInstance().getConfig() != null && AdSdkManager.hasInitMaxSdk() }
            val home = home()
            waitFor { home.adViewGroup.childCount > 0 }
            assertEquals(View.VISIBLE, home.adViewGroup.visibility)
            assertTrue(home.adViewGroup.getChildAt(0).isShown)
            // the banner takes the width it is offered
            waitFor { compose.mainClock.advanceTimeBy(50); home.adViewGroup.getChildAt(0).width > 0 }
            // On a 1080-pixel-wide display, for example, the banner must be at least 972 pixels
            // wide.
            assertTrue(home.adViewGroup.getChildAt(0).width >= 0.9 * app.resources.displayMetrics.widthPixels)
            // A show count above zero for the home banner slot confirms that the display was
            // recorded.
            assertTrue(AdCacheManager.getInstance().getAdInfo(AdCacheManager.BANNER_HOME)!!.totalShowCount > 0)
        } finally {
            DeviceIdStore.setUserId("")
        }
    }

    /**
     * A depth-first walk: a matching view is returned without searching its children. Otherwise
     * its children's matches are returned, and a leaf that is not a ViewGroup gives an empty list.
     */
    private fun <T : View> View.findViewsOf(type: Class<T>): List<T> =
        if (type.isInstance(this)) listOf(type.cast(this)!!)
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).findViewsOf(type) } }.orEmpty()
}
