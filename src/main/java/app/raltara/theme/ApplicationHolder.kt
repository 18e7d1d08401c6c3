/*
 * Keeps one process-wide Application reference in a companion object, set through setApplication
 * or found lazily by reflection. The instance property and getApplication both go through
 * fetchApplication, so a value set early skips the reflective lookup.
 */
package app.raltara.theme

import android.annotation.SuppressLint
import android.app.Application

class ApplicationHolder {
    companion object {
        private var application: Application? = null

        val instance: Application get() = fetchApplication()

        fun getApplication(): Application = fetchApplication()

        fun setApplication(application: Application) {
            ApplicationHolder.application = application
        }

        // Falls back to the hidden ActivityThread.currentApplication() when nothing was set
        @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
        fun fetchApplication(): Application {
            // The lookup only runs while the field is null, and any value it finds is cached for
            // later calls.
            if (application == null) {
                try {
                    val activityThread = Class.forName("android.app.ActivityThread")
                    val currentApplicationMethod =
                        activityThread.getDeclaredMethod("currentApplication")
                    application = currentApplicationMethod.invoke(null) as Application?
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                }
            }
            // Throws NullPointerException if nothing was set and the reflective call failed or
            // returned null.
            return application!!
        }
    }
}
