/*
 * Hands a ringing Call, built by reflection, to the NV service through onCallAdded and checks the
 * CallShowActivity it starts. The checks cover the contact name and number shown, the hang-up and
 * answer buttons, and the camera torch blinking while the call rings. Content providers registered
 * under the contacts authority either supply or refuse the name lookup. showCall waits for the
 * started activity and builds it, and ringWithFlashSwitch adds a camera with a flash and records
 * every torch change. CallController.currentCall must follow the call from added to removed.
 */
package ot

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.telecom.Call
import android.telecom.InCallAdapter
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.call2.CallController
import app.permission.ui.CallShowActivity
import app.raltara.theme.RaltaRaPrefs
import com.android.internal.telecom.IInCallAdapter
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import server.AppServer

@RunWith(RobolectricTestRunner::class)
class NVTest {
    companion object {
        /** ThemeApplication talks to the app's server: the stand-in serves it. */
        @JvmStatic
        @BeforeClass
        fun server() {
            AppServer.start()
        }
    }

    /**
     * createEmptyComposeRule sets no content itself; it reads the Compose UI of the
     * CallShowActivity that showCall builds.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /** The phone's contacts: one person with the number 5550100. */
    open class Contacts : ContentProvider() {
        override fun onCreate() = true
        // Every query returns a cursor with _ID and DISPLAY_NAME columns. Only a lookup whose last
        // path segment is 5550100 gets a row; any other number gets an empty cursor.
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME)).apply {
                if (uri.lastPathSegment == "5550100") addRow(arrayOf<Any>(7L, "Ann Caller"))
            }
        override fun getType(uri: Uri): String? = null
        // Writes are not supported: insert returns null and delete and update report zero rows.
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /** Contacts that refuse to be read. */
    class RefusingContacts : Contacts() {
        /**
         * Every query throws SecurityException, so the name lookup fails whatever number is asked.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            throw SecurityException("contacts refused")
    }

    private fun ringingCall(onDisconnect: () -> Unit): Call {
        // A dynamic proxy implements IInCallAdapter: disconnectCall runs onDisconnect, and every
        // method, whatever its name, returns null.
        val adapter = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IInCallAdapter::class.java)) { _, m, _ ->
            if (m.name == "disconnectCall") onDisconnect()
            null
        } as IInCallAdapter
        // Call has no public constructor, so the five-argument one is chosen by parameter count,
        // made accessible, and given the call id c1 and the package ra.cfall.
        val call = Call::class.java.declaredConstructors.first { it.parameterCount == 5 }
            .apply { isAccessible = true }.newInstance(null, "c1", InCallAdapter(adapter), "ra.cfall", 35) as Call
        // Details is built through its 21-parameter constructor. Each int parameter gets 0, each
        // long 0L and every other type null; then the first three are set to the ringing state,
        // the call id and the tel: handle.
        val detailsInit = Call.Details::class.java.declaredConstructors.first { it.parameterCount == 21 }
        val args = detailsInit.parameterTypes.map { t -> mapOf<Class<*>, Any>(Int::class.java to 0, Long::class.java to 0L)[t] }.toTypedArray()
        args[0] = Call.STATE_RINGING
        args[1] = "c1"
        args[2] = Uri.parse("tel:5550100")
        shadowOf(call).setDetails(detailsInit.newInstance(*args) as Call.Details)
        // Both the details and the shadow's state say ringing, so code reading either one sees a
        // ringing call.
        shadowOf(call).setState(Call.STATE_RINGING)
        return call
    }

    /** Hands the call to NV as telecom does and opens the screen that NV starts. */
    private fun showCall(call: Call, service: NV = Robolectric.setupService(NV::class.java)): CallShowActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The activity start may come later than this call, so the loop waits up to 500 rounds of
        // 10 ms, idling the main looper, until the shadow application records a started activity.
        service.onCallAdded(call)
        var shown = shadowOf(app).nextStartedActivity
        for (i in 0 until 500) {
            if (shown != null) break
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
            shown = shadowOf(app).nextStartedActivity
        }
        assertEquals(CallShowActivity::class.java.name, shown.component?.className)
        // The activity is built from the recorded intent, so the screen gets exactly the intent NV
        // started it with.
        return Robolectric.buildActivity(CallShowActivity::class.java, shown).setup().get()
    }

    @Test
    fun incomingCallShowsThemedScreenWithContactAndHangUpEndsIt() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // Registered under ContactsContract.AUTHORITY, so contact lookups resolve to the Contacts
        // class above.
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        var disconnected = false
        val call = ringingCall { disconnected = true }
        val service = Robolectric.setupService(NV::class.java)

        val screen = showCall(call, service)
        // currentCall is already set when the screen is shown, and onCallRemoved below must clear
        // it.
        assertEquals(call, CallController.currentCall)
        compose.onNodeWithText("Ann Caller").assertExists()
        compose.onNodeWithText("5550100").assertExists()
        // Hang-up must both reach the call's adapter as disconnectCall and finish the screen.
        compose.onNodeWithContentDescription("Hang up").performClick()
        assertTrue(disconnected)
        assertTrue(screen.isFinishing)

        service.onCallRemoved(call)
        assertNull(CallController.currentCall)
    }

    @Test
    fun aContactLookupThatFailsStillShowsTheCallWithItsNumber() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.READ_CONTACTS)
        // The read permission is granted, so the failure comes from the provider throwing, not
        // from a missing grant.
        Robolectric.setupContentProvider(RefusingContacts::class.java, ContactsContract.AUTHORITY)
        showCall(ringingCall {})
        compose.onNodeWithText("5550100").assertExists()
    }

    /** Rings a call with the flash switch as given, on a phone whose camera "0" has a flash unit; the torch states it went through. */
    private fun ringWithFlashSwitch(on: Boolean): List<Boolean> {
        val cameras = ApplicationProvider.getApplicationContext<Application>().getSystemService(CameraManager::class.java)!!
        val flash = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        shadowOf(cameras).addCamera("0", flash)
        val torch = mutableListOf<Boolean>()
        // The callback is bound to the main looper, so each torch change is recorded only when
        // that looper is idled.
        cameras.registerTorchCallback(object : CameraManager.TorchCallback() {
            override fun onTorchModeChanged(cameraId: String, enabled: Boolean) {
                torch += enabled
            }
        }, Handler(Looper.getMainLooper()))
        RaltaRaPrefs.setCameraFlashStatus(on)
        showCall(ringingCall {})
        // one blink and into the next: on, off, on
        compose.mainClock.advanceTimeBy(700)
        // Idling after advancing the Compose clock delivers the queued torch callbacks before the
        // list is returned.
        shadowOf(Looper.getMainLooper()).idle()
        return torch
    }

    @Test
    fun flashSwitchOnLightsTheTorchWhileTheCallRingsAndAnsweringTurnsItOff() {
        assertEquals(listOf(true, false, true), ringWithFlashSwitch(true))
        val cameras = ApplicationProvider.getApplicationContext<Application>().getSystemService(CameraManager::class.java)!!
        // The last recorded state is on, so the torch is still lit when Answer is pressed.
        assertTrue(shadowOf(cameras).getTorchMode("0"))
        // Answering must switch the torch off; waitForIdle lets the click's work finish before the
        // torch mode is read.
        compose.onNodeWithContentDescription("Answer").performClick()
        compose.waitForIdle()
        assertFalse(shadowOf(cameras).getTorchMode("0"))
    }

    @Test
    fun flashSwitchOffNeverLightsTheTorch() {
        // With the switch off, no change to on may be recorded across the same 700 ms of ringing.
        assertFalse(ringWithFlashSwitch(false).contains(true))
    }
}
