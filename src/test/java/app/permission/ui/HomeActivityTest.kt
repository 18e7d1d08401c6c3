package app.permission.ui

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.glide.MmkvStore
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ra.cfall.R
import sections.Kind

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun store() {
        MmkvStore.initialize(app)
        // the selected card pulses without end: drive the clock by hand
        compose.mainClock.autoAdvance = false
    }

    private fun tapFirstCard(): Intent {
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollToIndexAction())).onFirst().performClick()
        compose.waitForIdle()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun homeShowsThemeGridThenHangupGridAndReportsTappedCard() {
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        compose.onNodeWithText("Themes").assertExists()

        val theme = tapFirstCard()
        assertEquals(ThemeChooserActivity::class.java.name, theme.component?.className)
        assertEquals(Kind.First.type, theme.getIntExtra("type", -1))
        assertEquals(R.drawable.mgmvbac, theme.getIntExtra("bg_data", 0))
        assertEquals(R.drawable.waykgjwp, theme.getIntExtra("hu_data", 0))

        compose.onNodeWithText("Hang-up").performClick()
        compose.mainClock.advanceTimeBy(1000)
        val hangup = tapFirstCard()
        assertEquals(Kind.Second.type, hangup.getIntExtra("type", -1))
        assertEquals(0, hangup.getIntExtra("press_index", -1))
    }
}
