/*
 * Loads a feed template ad through the AdLoader singleton into a bare FrameLayout and records each
 * listener callback as a string, in order. After startAds, the test waits until the container
 * gains a child. It then checks that exactly "loaded" then "show" arrived, with no error, and that
 * a single view was added.
 */
package app.ads.loader2

import android.app.Activity
import android.app.Application
import android.widget.FrameLayout
import app.device.DeviceIdStore
import listeners.FeedTemplateListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.AppServer
import testing.waitFor
import testing.startAds

/** A feed template ad loaded through AdLoader renders into the caller's container. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdLoaderFeedTest {

    @After
    fun tearDown() {
        DeviceIdStore.setUserId("")
        AppServer.stop()
    }

    @Test
    fun feedTemplateAdRendersIntoTheContainer() {
        startAds()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        // Error entries keep their message, so a failed load shows its reason in the list
        // assertion.
        val events = mutableListOf<String>()

        AdLoader.getInstance().loadFeedTemplateAdDefault(activity, "splash", "", true, container,
            object : FeedTemplateListener {
                override fun onAdLoaded() { events += "loaded" }
                override fun onAdShow() { events += "show" }
                override fun onAdError(error: String?) { events += "error $error" }
            })
        // The wait is on the view, not the events, so "show" must already have been reported by
        // the time the child appears.
        waitFor { container.childCount > 0 }
        assertEquals(listOf("loaded", "show"), events)
        assertEquals(1, container.childCount)
    }
}
