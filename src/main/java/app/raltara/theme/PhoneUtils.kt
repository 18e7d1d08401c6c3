package app.raltara.theme

import android.os.Build
import java.util.Locale

/** Device details for the feedback mail. */
object PhoneUtils {
    fun getDeviceModel(): String = "${Build.MANUFACTURER} ${Build.MODEL}"

    fun getSdkVersion(): Int = Build.VERSION.SDK_INT

    fun getSystemLocale(): Locale = Locale.getDefault()
}
