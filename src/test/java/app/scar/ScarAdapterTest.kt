/*
 * Runs ScarAdapter on a bare Robolectric Activity with a plain Application. It collects signals
 * for one interstitial and one rewarded ad unit, then loads the interstitial and shows it. Every
 * listener callback and the error handler append a label to the shared events list, so the final
 * assertion checks both which callbacks fired and their order. The main looper is idled after each
 * asynchronous step so posted callbacks have run before the next step reads their results.
 */
package app.scar

import android.app.Activity
import android.app.Application
import app.ads3.AdRequest2
import app.signals.SignalListener
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import scar.adapter.ads.AdError
import scar.adapter.ads.AdInteractionListener
import scar.adapter.ads.ErrorHandler
import scar.adapter.ads.GmaAdError

/** SCAR collects a GMA query per ad unit, loads an ad with it and shows it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScarAdapterTest {
    /**
     * An ordered record of callbacks; the error handler adds "error " followed by the GmaAdError
     * category.
     */
    private val events = mutableListOf<String>()

    @Test
    fun signalsAreCollectedPerAdUnitAndTheAdLoadsAndShowsWithThem() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = ScarAdapter(ErrorHandler<AdError> { events += "error " + (it as GmaAdError).errorCategory })
        var signals = ""
        adapter.collectSignals(activity, arrayOf("inter-1"), arrayOf("reward-1"), object : SignalListener {
            override fun onSignalsCollected(collected: String) { signals = collected }
            override fun onSignalsCollectionFailed(error: String) { events += "failed" }
        })
        shadowOf(activity.mainLooper).idle()
        // The collected signals arrive as one JSON object keyed by ad unit id, with each value
        // prefixed by its ad format.
        val json = JSONObject(signals)
        assertTrue(json.getString("inter-1").startsWith("interstitial:"))
        assertTrue(json.getString("reward-1").startsWith("rewarded:"))

        adapter.loadAd(activity, AdRequest2("inter-1", "interstitial"), object : AdInteractionListener {
            override fun onAdFailedToLoad(errorCode: Int, errorMessage: String) { events += "load failed" }
            override fun onAdLoaded() { events += "loaded" }
            override fun onAdClosed() { events += "closed" }
            override fun onAdSkipped() { events += "skipped" }
            override fun onAdOpened() { events += "opened" }
            override fun onAdFailedToShow(errorCode: Int, errorMessage: String) { events += "show failed" }
            override fun onAdClicked() { events += "clicked" }
            override fun onAdLeftApplication() { events += "left" }
            override fun onAdImpression() { events += "impression" }
        })
        shadowOf(activity.mainLooper).idle()
        // Both ids match the loaded unit; idling afterward lets opened and impression be
        // delivered.
        adapter.showAd(activity, "inter-1", "inter-1")
        shadowOf(activity.mainLooper).idle()
        adapter.showAd(activity, "inter-1", "other")
        // Expected order: load success, then open and impression, then one error-handler entry
        // with category NO_AD_ERROR. No closed, clicked or failure label may appear.
        assertEquals(listOf("loaded", "opened", "impression", "error NO_AD_ERROR"), events)
    }
}
