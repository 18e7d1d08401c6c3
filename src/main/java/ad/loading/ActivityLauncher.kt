package ad.loading

import android.app.Activity
import android.content.Context
import android.content.Intent

/** Starts an ad screen, in a new task when the context is not an activity. */
object ActivityLauncher {
    fun launch(context: Context, intent: Intent) {
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
