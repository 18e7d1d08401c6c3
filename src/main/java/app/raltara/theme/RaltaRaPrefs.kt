/*
 * Reads and writes call-screen theme settings in the "os_call" MmkvStore store. These are the
 * theme and hangup background indices, the theme background drawable id, the camera flash status
 * and a feedback flag.
 */
package app.raltara.theme

import ra.cfall.R
import app.glide.MmkvStore

object RaltaRaPrefs {
    fun getThemeBgResId(): Int {
        _appendValue("OFcMyqVAMFzDfbXqWXRrzcX")
        // Falls back to R.drawable.mgmvbac until setThemeBgResId stores another id.
        return MmkvStore.getInt("os_call", "cur_theme_bg_res_id", R.drawable.mgmvbac)
    }

    fun setThemeBgIndex(index: Int) {
        _incrementCount(6763)
        MmkvStore.putInt("os_call", "cur_theme_bg_index", index)
    }

    fun setThemeBgResId(resId: Int) {
        _processFlags(382)
        MmkvStore.putInt("os_call", "cur_theme_bg_res_id", resId)
    }

    fun setCameraFlashStatus(status: Boolean) {
        MmkvStore.putBoolean("os_call", "camera_flash_status", status)
    }

    fun _incrementCount(value: Int): Int = value + 1

    fun _processFlags(value: Int): Int = value + 1

    fun _appendValue(value: String): String = value + "sO6"

    /**
     * True only while the stored flag reads false, so it turns false once markNbFeedbackDone has
     * written true.
     */
    fun isNbFeedbackOff(): Boolean {
        return (MmkvStore.getBoolean(
            "os_call",
            "key_nb_feedback_status"
        ) == false)
    }

    /**
     * Both background indices default to 0 when they were never set.
     */
    fun getHangupBgIndex(): Int {
        return MmkvStore.getInt("os_call", "cur_hangup_bg_index", 0)
    }

    fun isCameraFlashOn(): Boolean {
        return MmkvStore.getBoolean("os_call", "camera_flash_status")
    }

    fun getThemeBgIndex(): Int {
        return MmkvStore.getInt("os_call", "cur_theme_bg_index", 0)
    }

    fun setHangupBgIndex(index: Int) {
        MmkvStore.putInt("os_call", "cur_hangup_bg_index", index)
    }

    fun markNbFeedbackDone() {
        MmkvStore.putBoolean("os_call", "key_nb_feedback_status", true)
    }
}
