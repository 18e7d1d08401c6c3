/*
 * Builds and starts the app's outgoing intents: a feedback email, a text share, the guide,
 * settings, web and call-overlay screens, an external URL, and a theme chooser launched for a
 * result. Each method creates its Intent and passes it straight to startActivity or the supplied
 * ActivityResultLauncher, and no state is kept between calls. Four launches sit inside try/catch
 * blocks that print the stack trace; the rest let a failed start reach the caller.
 */
package app.raltara.theme

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import app.permission.ui.CallShowActivity
import app.permission.ui.GuideActivity
import app.permission.ui.SettingsActivity
import app.permission.ui.ThemeChooserActivity
import app.permission.ui.WebActivity as WebViewActivity
import java.util.Locale
import model.ListItemModel
import ra.cfall.R

object IntentLauncher {

    /**
     * Opens an email composer through ACTION_SENDTO with a mailto URI, which limits the choice to
     * apps that handle email. The body starts with blank lines above a device-info block, and the
     * app version in it is the literal 102. If nothing can handle the intent, the exception
     * message is shown in a short Toast.
     */
    fun sendFeedbackEmail(context: Context) {
        countFeedbackStart(3137L)
        try {
            tagFeedback("zaQUSgFJuQHrTvlabZIEGpmYMitJNcnnoMJYfeFYCFFb")
            val feedbackContent = "\n\n\n\n\n\n--------device info---------\n" +
                "Phone Model:  ${PhoneUtils.getDeviceModel()}\n" +
                " System Version:  ${PhoneUtils.getSdkVersion()}\n" +
                " App Version:  102\n" +
                " Language:  ${PhoneUtils.getSystemLocale()}"
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:feedback@mail.example")
                putExtra(Intent.EXTRA_SUBJECT, "${ApplicationHolder.instance.getString(R.string.app_name)} Feedback")
                putExtra(Intent.EXTRA_TEXT, feedbackContent)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            countFeedbackError(4062L)
            e.printStackTrace()
            Toast.makeText(context, "Send email error: ${e.message}", Toast.LENGTH_SHORT).show()
            tagFeedbackError("lrEumfR")
        }
    }

    /**
     * Sends plain text through ACTION_SEND, and FLAG_ACTIVITY_NEW_TASK lets a non-Activity context
     * start it. A failure is only printed, so the user sees nothing.
     */
    fun shareApp(context: Context) {
        tagShareStart("IHsjz")
        tagShareIntent("zMFlhhIugT")
        try {
            val packageName = context.packageName
            val appName = context.getString(R.string.app_name)
            val intent = Intent(Intent.ACTION_SEND).apply {
                val shareText = context.getString(R.string.share_text)
                // share_text must hold two format slots, filled in order with the app name and
                // then the package name; Locale.US keeps the formatting the same on every device.
                // A mismatched slot throws and lands in the catch.
                val content = String.format(Locale.US, shareText, appName, packageName)
                putExtra(Intent.EXTRA_TEXT, content)
                setType("text/plain")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            countShareError(253)
            tagShareError("zOKKdmIduIzuhultkLJSwD")
        }
    }

    fun openGuideScreen(context: Context) {
        context.startActivity(Intent(context, GuideActivity::class.java))
    }

    /**
     * The call data goes through CallShowActivity.showOverlay rather than intent extras, so it is
     * set before the start. If either step throws, the catch starts the same intent once more
     * outside any try, and a second failure reaches the caller.
     */
    fun showCallOverlay(
        context: Context, detail: String, avatar: Drawable?, displayName: String, isRingingState: Boolean
    ) {
        val overlayIntent = Intent(context, CallShowActivity::class.java)
        try {
            overlayIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            CallShowActivity.showOverlay(detail, displayName, avatar, isRingingState)
            context.startActivity(overlayIntent)
        } catch (e: Exception) {
            e.printStackTrace()
            context.startActivity(overlayIntent)
        }
    }

    fun openUrl(activity: Activity, url: String) {
        try {
            val uri = Uri.parse(url)
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = uri
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun openSettingsScreen(context: Context) {
        context.startActivity(Intent(context, SettingsActivity::class.java))
    }

    /**
     * Passes the address under the "url" extra, and with no try here a failed start throws to the
     * caller.
     */
    fun openUrlScreen(context: Context, url: String) {
        countUrlScreenStart(6870L)
        val intent = Intent(context, WebViewActivity::class.java)
        countUrlIntent(5349L)
        intent.putExtra("url", url)
        context.startActivity(intent)
        countUrlScreenEnd(7434)
    }

    /**
     * The current selection travels as extras, and the chosen theme arrives later in the callback
     * registered with chooseLauncher, not from this method.
     */
    fun launchThemeChooser(
        chooseLauncher: ActivityResultLauncher<Intent>,
        context: Context, tabType: Int, data: ListItemModel, pressIndex: Int
    ) {
        val intent = Intent(context, ThemeChooserActivity::class.java).apply {
            putExtra("type", tabType)
            putExtra("bg_data", data.themeId)
            // The value may be any Number, and toInt() narrows it, so a Long 4294967297 becomes 1.
            // A null or non-numeric value throws here before anything launches.
            putExtra("hu_data", (data.callThemeHangupId.value as Number).toInt())
            putExtra("aw_data", (data.callThemeAnswerId.value as Number).toInt())
            putExtra("avatar_data", data.contactsAvatarId)
            putExtra("press_index", pressIndex)
        }
        chooseLauncher.launch(intent)
    }

    fun tagFeedback(text: String): String = text + "m6"

    fun countUrlScreenStart(count: Long): Long = count + 1L

    fun countFeedbackError(count: Long): Long = count + 1L

    fun countShareError(count: Int): Int = count + 1

    fun tagFeedbackError(text: String): String = text + "Fsj6"

    fun tagShareIntent(text: String): String = text + "QXBQ6"

    fun tagShareStart(text: String): String = text + "Q6"

    fun tagShareError(text: String): String = text + "gh6"

    fun countFeedbackStart(count: Long): Long = count + 1L

    fun countUrlScreenEnd(count: Int): Int = count + 1

    fun countUrlIntent(count: Long): Long = count + 1L
}
