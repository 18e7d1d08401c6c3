package ad.loading

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.WindowManager

/** Turns an activity's window into a full-size, see-through host for an ad. */
object WindowUtils {
    @JvmStatic
    fun setupDialogWindow(activity: Activity, transparent: Boolean) {
        val window = activity.window
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        if (transparent) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
