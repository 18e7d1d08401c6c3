/*
 * Drives one launch under Robolectric with a Compose rule that has no content of its own. The run
 * builds the launcher activity, follows each started intent into a built activity, and pumps the
 * Compose clock and main looper by hand between steps. The order is launch, splash, a click on the
 * start text, a wait for the entry ad or the home texts, closing the ad, and drawing the decor
 * view into a PNG.
 */
package run

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import ad.util.MaxAdManager
import app.permission.ui.LaunchActivity
import app.splash2.SplashActivity
import java.io.File
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.AppServer

/**
 * README's start: Robolectric creates the Application named in the manifest, the stand-in server
 * serves it, and the launcher activity is followed to the screens it opens (splash, entry ad, home).
 * Each screen's texts are printed; the home screen is written to target/start/home.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    companion object {
        /** Before Robolectric creates the Application, which reads the server setting. */
        @JvmStatic
        @BeforeClass
        fun server() {
            AppServer.start()
        }
    }

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        println("Application: ${app.javaClass.name}, server ${System.getProperty(AppServer.PROPERTY)}")
        // Compose time now moves only inside settle, in fixed steps.
        compose.mainClock.autoAdvance = false
        var activity: Activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        println("Launched ${activity.javaClass.name}")
        val next = shadowOf(app).nextStartedActivity
        // The launcher's next intent names the class to build, and building with that same intent
        // keeps its extras; setup drives the activity to resumed.
        val home = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup()
        activity = home.get()
        settle()
        println("Opened ${activity.javaClass.name}; splash texts: ${texts()}")
        compose.onNodeWithText(app.getString(ra.cfall.R.string.start_use)).performClick()
        // Start runs the ad init; when it reports, the entry ad is shown before home.
        repeat(100) { if (shadowOf(app).peekNextStartedActivity() == null && texts().none { it == "Themes" }) settle() }
        // The loop above settles at most 100 times and stops settling once a start is pending or
        // "Themes" shows. A pending intent here is the entry ad; without one this block is
        // skipped.
        shadowOf(app).nextStartedActivity?.let { ad ->
            val shown = Robolectric.buildActivity(SplashActivity::class.java, ad).setup().get()
            settle()
            println("Entry ad shown by ${shown.javaClass.name}; the user closes it")
            // The ad is closed through the manager, and the pause and resume mimic coming back
            // from the ad screen.
            MaxAdManager.getAppOpenAd("max_splash")?.close()
            home.pause().resume()
            settle()
        }
        println("Home screen texts: ${texts()}")
        val view = activity.window.decorView
        // Width and height come from the last layout; zero in either would make createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val png = File("target/start/home.png").apply { parentFile.mkdirs() }
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Wrote ${png.absolutePath} (${bitmap.width}x${bitmap.height})")
    }

    private fun settle() {
        // Each round advances the Compose clock 100 ms, sleeps 20 ms of real time for other
        // threads, then runs queued main-looper tasks, so 20 rounds give 2 s of clock.
        repeat(20) {
            compose.mainClock.advanceTimeBy(100)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun texts(): List<String> {
        // Collects Text values depth first, parent before children, from the unmerged tree so each
        // node keeps its own text.
        fun collect(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::collect)
        return collect(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode())
    }
}
