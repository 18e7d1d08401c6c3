/*
 * Shows a full-screen call screen driven by static state. showOverlay stores the caller text,
 * avatar and ringing flag in the companion. onCreate records the instance and lets the window
 * appear over the lock screen and turn the screen on. Content then draws the theme background, the
 * caller info and the buttons. ringing is Compose state, so changing it recomposes the button row
 * and restarts the flash effect, while detail, displayName and avatar are plain fields and are
 * only picked up on composition.
 */
package app.permission.ui

import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.call2.CallController
import app.raltara.theme.CallThemeRepository
import app.raltara.theme.RaltaRaPrefs
import coil.compose.AsyncImage
import java.lang.ref.WeakReference
import kotlinx.coroutines.delay
import ra.cfall.R
import ra.cfall.ui.theme.White
import themes.ComposeActivity
import ym.CustomText

/** The notification of the in-call service opens the same screen. */
typealias EK = CallShowActivity

/** The chosen call theme shown over an incoming or ongoing call, with answer and hang-up. */
class CallShowActivity : ComposeActivity() {
    companion object {
        private var detail = ""
        private var displayName = ""
        /**
         * Held statically, so the last caller's avatar stays until the next showOverlay replaces
         * it.
         */
        private var avatar: Drawable? = null
        private val ringing = mutableStateOf(false)
        /**
         * Held weakly so the companion does not keep a finished activity alive. get() returns null
         * once the activity is collected, and close then only clears the flag.
         */
        private var shown: WeakReference<CallShowActivity>? = null

        fun showOverlay(detail: String, displayName: String, avatar: Drawable?, isRinging: Boolean) {
            this.detail = detail
            this.displayName = displayName
            this.avatar = avatar
            ringing.value = isRinging
        }

        /** Closes the screen once the call is gone. */
        fun close() {
            ringing.value = false
            shown?.get()?.finish()
        }
    }

    override fun onCreate() {
        shown = WeakReference(this)
        // These Activity methods exist from API 27, so older devices get neither.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        }
    }

    /** "Flash on incoming calls": blinks the first camera flash while the call rings; off once it stops or the screen goes. */
    private suspend fun blinkFlash() {
        // Returns at once when there is no camera service or no camera reports a flash, so the
        // call screen shows without blinking.
        val cameras = getSystemService(CameraManager::class.java) ?: return
        val id = cameras.cameraIdList.firstOrNull {
            cameras.getCameraCharacteristics(it).get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
        } ?: return
        try {
            // Loops until the coroutine is cancelled at one of the delays. At 300 ms on and 300 ms
            // off, one blink takes 600 ms, about 1.7 blinks a second.
            while (true) {
                cameras.setTorchMode(id, true)
                delay(300)
                cameras.setTorchMode(id, false)
                delay(300)
            }
        } finally {
            // This also runs on cancellation, so the torch is not left on when ringing changes or
            // the screen leaves composition.
            cameras.setTorchMode(id, false)
        }
    }

    @Composable
    override fun Content() {
        // Keyed on ringing, so each change of the flag cancels the running blink and starts a new
        // run. When the flag turns false, the new run does nothing.
        LaunchedEffect(ringing.value) {
            if (ringing.value && RaltaRaPrefs.isCameraFlashOn()) runCatching { blinkFlash() }
        }
        // As used below, icons[0] is the hang-up image and icons[1] the answer image.
        val icons = CallThemeRepository.getIconPair(RaltaRaPrefs.getHangupBgIndex())
        Box(Modifier.fillMaxSize()) {
            AsyncImage(
                RaltaRaPrefs.getThemeBgResId(), null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop
            )
            Column(Modifier.align(Alignment.TopCenter), horizontalAlignment = Alignment.CenterHorizontally) {
                Spacer(Modifier.height(100.dp))
                // Falls back to a bundled drawable when no avatar was given.
                AsyncImage(avatar ?: R.drawable.nyucnz, null, Modifier.size(95.dp))
                CustomText(text = displayName, fontSize = 26.sp, color = White, fontWeight = FontWeight.Bold)
                CustomText(text = detail, fontSize = 20.sp, color = White)
            }
            Row(
                Modifier.fillMaxWidth().align(Alignment.BottomCenter).padding(bottom = 60.dp),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // Hang-up clears the flag, which stops the flash, and closes the screen.
                AsyncImage(icons[0], stringResource(R.string.call_hang_up), Modifier.size(80.dp).clickable {
                    CallController.hangUp()
                    ringing.value = false
                    finish()
                })
                // The answer button is shown only while ringing. Answering clears the flag, which
                // removes this button and stops the flash, but unlike hang-up it leaves the screen
                // open.
                if (ringing.value) {
                    AsyncImage(icons[1], stringResource(R.string.call_answer), Modifier.size(80.dp).clickable {
                        CallController.answer()
                        ringing.value = false
                    })
                }
            }
        }
    }
}
