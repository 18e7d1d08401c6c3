/*
 * Acts as the in-call service: each added call is handed to CallController, watched by one shared
 * callback and shown in a call overlay. Each removed call is unregistered, cleared from the
 * controller and closes EK. With contacts permission, the caller's name and photo are loaded on an
 * IO coroutine before the overlay opens on the main thread. Without it, the overlay opens at once
 * with an empty name and no avatar.
 */
package ot

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.telecom.Call
import android.telecom.InCallService
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.call2.CallController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.permission.ui.EK
import ra.cfall.R
import app.raltara.theme.ApplicationHolder
import app.raltara.theme.ContactLookup
import app.raltara.theme.IntentLauncher
import app.raltara.theme.PermissionChecker

/**
 * In-call service that tracks the current call and shows the call overlay for it.
 */
class NV : InCallService() {
  private val callback = CallStateCallback()

  override fun onCallAdded(call: Call?) {
    super.onCallAdded(call)
    // A null call gives -1, which never equals STATE_RINGING, so the overlay is then shown as not
    // ringing.
    val state = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      // Android 12
      call?.details?.state ?: -1
    } else {
      call?.state ?: -1
    }

    call?.registerCallback(callback)
    CallController.instance.setCall(call)

    var contactName = ""
    var avatar: Drawable? = null
    // Contact name and photo are only looked up when the contacts permission is granted
    if (PermissionChecker.hasContactsPermission(ApplicationHolder.getApplication())) {
      // contactName and avatar are reassigned inside the coroutine and read only after the lookup
      // returns.
      CoroutineScope(Dispatchers.IO).launch {
        val contactInfo = withContext(Dispatchers.IO) {
          ContactLookup.loadContactInfo(
            this@NV,
            call?.details?.handle?.schemeSpecificPart.orEmpty()
          )
        }

        // A null lookup result keeps the empty name and null avatar, so the overlay still appears.
        if (contactInfo != null) {
          contactName = contactInfo.displayName
          contactInfo.avatar?.let {
            avatar = BitmapDrawable(resources, it)
          }
        }

        withContext(Dispatchers.Main) {
          IntentLauncher.showCallOverlay(
            this@NV,
            call?.details?.handle?.schemeSpecificPart.orEmpty(),
            avatar,
            contactName,
            state == Call.STATE_RINGING
          )
        }
      }
    } else {
      IntentLauncher.showCallOverlay(
        this@NV,
        call?.details?.handle?.schemeSpecificPart.orEmpty(),
        avatar,
        contactName,
        state == Call.STATE_RINGING
      )
    }
  }

  override fun onCallRemoved(call: Call?) {
    super.onCallRemoved(call)

    // Needed because the same callback instance is registered on every added call.
    call?.unregisterCallback(callback)

    // Clears the controller's call whichever call was removed.
    CallController.instance.setCall(null)

    EK.close()
  }

  /**
   * Defers to the base implementation only, so state changes trigger nothing here.
   */
  class CallStateCallback : Call.Callback() {
    override fun onStateChanged(call: Call?, state: Int) {
      super.onStateChanged(call, state)
    }
  }

  /**
   * Shows a high-priority notification that opens [EK] and puts the service in the foreground.
   */
  fun showNotification(title: String, text: String) {
    val notifyManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    // Drops any earlier notification with this id before reposting.
    notifyManager.cancel(NOTIFY_PROTECT_ID)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Creating a channel with an existing id only updates its name and description, not its
      // importance.
      val channel = NotificationChannel(
        NOTIFY_CHANNEL_ID,
        title,
        NotificationManager.IMPORTANCE_HIGH
      ).apply {
        description = text
      }
      notifyManager.createNotificationChannel(channel)
    }
    val intent = Intent(this, EK::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    val pendingIntent = PendingIntent.getActivity(
      this, 0, intent,
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE
      else PendingIntent.FLAG_UPDATE_CURRENT
    )
    val notification =
      NotificationCompat.Builder(this, NOTIFY_CHANNEL_ID).setContentTitle(title)
        .setSmallIcon(R.drawable.zdhdwc)
        .setContentTitle(title)
        .setContentText(text)
        .setContentIntent(pendingIntent)
        .setFullScreenIntent(pendingIntent, true)
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .build()
    NotificationManagerCompat.from(this).notify(NOTIFY_PROTECT_ID, notification)
    // Reuses the id just posted, so the foreground service owns that single notification.
    startForeground(NOTIFY_PROTECT_ID, notification)
  }

  /**
   * Only cancels the posted notification and leaves the foreground state set by showNotification
   * unchanged.
   */
  fun cancelNotification() {
    val notifyManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    notifyManager.cancel(NOTIFY_PROTECT_ID)
  }

  companion object {
    private const val NOTIFY_CHANNEL_ID = "CallNotice"

    /**
     * Shared by both helpers, so each replaces or cancels the same notification.
     */
    private const val NOTIFY_PROTECT_ID = 2
  }

}
