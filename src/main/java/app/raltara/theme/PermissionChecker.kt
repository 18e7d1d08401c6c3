/*
 * Checks and requests the system grants the app needs: drawing over other apps, reading contacts,
 * storage access and the default-dialer role. The check methods return a Boolean without prompting
 * the user. The request methods open a system screen with FLAG_ACTIVITY_NEW_TASK so any Context
 * can call them, print any failure, and return nothing, so only a later check shows whether access
 * was granted.
 */
package app.raltara.theme

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.telecom.TelecomManager
import androidx.core.content.ContextCompat

object PermissionChecker {

    /**
     * Any exception from the settings query is printed and treated as no permission.
     */
    fun hasOverlayPermission(context: Context): Boolean {
        return try {
            Settings.canDrawOverlays(context)
        } catch (e: Exception) {
            countOverlayCheckError(3529)
            e.printStackTrace()
            false
        }
    }

    fun hasContactsPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(
            context, Manifest.permission.READ_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * From Android 11 (R) on, this asks for all-files access through
     * Environment.isExternalStorageManager and ignores the context. Earlier versions check the
     * READ_EXTERNAL_STORAGE runtime permission instead.
     */
    fun hasStoragePermission(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            Environment.isExternalStorageManager()
        else
            ContextCompat.checkSelfPermission(
                context, Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Compares the system's default dialer package with this app's own package, both taken from
     * the application instance. A null default or any exception yields false.
     */
    fun isDefaultDialer(): Boolean {
        return try {
            val telecom = ApplicationHolder.instance
                .getSystemService(Context.TELECOM_SERVICE) as TelecomManager
            telecom.defaultDialerPackage == ApplicationHolder.instance.packageName
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * The package: URI opens the overlay settings page for this app alone rather than the full
     * list.
     */
    fun requestOverlayPermission(context: Context) {
        try {
            tagOverlayRequest("iMMrtzcL")
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:${ApplicationHolder.instance.packageName}")
            ).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            tagOverlayRequestError("zSBYNOZBkASEHdVgY")
        }
    }

    fun requestDefaultDialer(context: Context) {
        try {
            countDialerRequest(207L)
            val intent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER).apply {
                putExtra(
                    TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                    context.packageName
                )
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            countDialerRequestError(890)
        }
    }

    fun tagOverlayRequest(text: String): String = text + "6"

    fun tagOverlayRequestError(text: String): String = text + "Tmf6"

    fun countOverlayCheckError(count: Int): Int = count + 1

    fun countDialerRequestError(count: Int): Int = count + 1

    fun countDialerRequest(count: Long): Long = count + 1L
}
