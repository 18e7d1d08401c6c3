/*
 * Tests PermissionGateActivity under Robolectric. Each "Allow" step must open the right system
 * screen or permission request, and the activity must finish once every check passes on return.
 * Each test builds the activity and clicks an "Allow" button in the Compose tree. It then reads
 * what the shadow application or activity recorded, grants the permissions through Robolectric
 * shadows, and cycles pause and resume so the activity checks them again. The second test lowers
 * the static Build.VERSION.SDK_INT to P for its body and restores it in a finally block, so later
 * tests see the real value.
 */
package app.permission.ui

import android.Manifest
import android.app.Application
import android.os.Build
import android.provider.Settings
import android.telecom.TelecomManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.AppServer
import org.robolectric.shadows.ShadowSettings
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class PermissionGateActivityTest {
    companion object {
        /** ThemeApplication talks to the app's server: the stand-in serves it. */
        @JvmStatic
        @BeforeClass
        fun server() {
            AppServer.start()
        }
    }

    /**
     * createEmptyComposeRule sets no content of its own; it attaches to the Compose UI of the
     * activity each test builds.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun wizardAsksEachPermissionAndClosesWhenAllPass() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val gate = Robolectric.buildActivity(PermissionGateActivity::class.java).setup()

        // Buttons are picked by index among all nodes with the text "Allow", so the order of the
        // steps on screen decides which check each click hits.
        compose.onAllNodesWithText("Allow")[0].performClick()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).nextStartedActivity.action)
        compose.onAllNodesWithText("Allow")[1].performClick()
        // The contacts step goes through the runtime permission request, which the shadow activity
        // records as one requested permission.
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(gate.get()).lastRequestedPermission.requestedPermissions.single())

        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)
        // Granting alone does not close the gate. Pause then resume makes the activity check
        // again, and waitForIdle lets pending Compose work settle before isFinishing is read.
        gate.pause().resume()
        compose.waitForIdle()
        assertTrue(gate.get().isFinishing)
    }

    @Test
    fun beforeAndroidQTheDialerAnswerIsReadOnReturn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val sdk = Build.VERSION.SDK_INT
        // With SDK_INT at P and overlay and contacts already granted before setup, the first
        // "Allow" is the dialer step, which starts the change-default-dialer intent.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
        try {
            val gate = Robolectric.buildActivity(PermissionGateActivity::class.java).setup()
            compose.onAllNodesWithText("Allow")[0].performClick()
            assertEquals(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER, shadowOf(app).nextStartedActivity.action)

            shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)
            // Before Q the dialer answer is only picked up when the activity comes back to the
            // foreground, which the pause and resume cycle imitates.
            gate.pause().resume()
            compose.waitForIdle()
            assertTrue(gate.get().isFinishing)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }
}
