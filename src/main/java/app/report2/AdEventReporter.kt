/*
 * Turns an ad event name plus an optional error text into a labelled message and hands it to
 * AdTracker.trackEvent. The two reporting functions share the same switch shape but differ: one
 * forwards an AdCallback, and each has its own set of events that get a prefix. The remaining
 * functions are thin wrappers: they post work to AdSdkManager.mainHandler or delegate ad id and
 * type lookup to EcpmFormatter.
 */
package app.report2

import app.ads.AdSdkManager
import ad.callback.AdCallback
import ad.util.AdTracker
import ad.util.EcpmFormatter
import com.applovin.mediation.MaxAd
import fs.AdResponse

object AdEventReporter {
    
    /**
     * Unknown event names pass errMsg through unchanged. For example, "ad_request_failed" with
     * errMsg "timeout" becomes "req failed: timeout". "ad_show" and "ad_click" drop errMsg
     * entirely.
     */
    fun reportEvent(
        action: String,
        bean: AdResponse.SourceInfoListBean?,
        map: Map<String, String>?,
        event: String,
        errMsg: String = ""
    ) {
        var extraMsg = errMsg
        when (event) {
            "ad_request_start" -> {
                extraMsg = "req start: $errMsg"
            }

            "ad_request_success" -> {
                extraMsg = "req success: $errMsg"
            }

            "ad_request_failed" -> {
                extraMsg = "req failed: $errMsg"
            }

            "ad_show" -> {
                extraMsg = "ad show: "
            }

            "ad_click" -> {
                extraMsg = "ad click: "
            }

            "ad_error" -> {
                extraMsg = "ad error: $errMsg"
            }

            "ad_app_error" -> {
                extraMsg = "req app error: $errMsg"
            }

            "union_sdk_init_error" -> {
                extraMsg = "union init error: $errMsg"
            }
        }
        AdTracker.trackEvent(
            action, bean, map,
            event, extraMsg
        )
    }
    
    /**
     * Unlike reportEvent, this has no "ad_request_start" or "ad_request_failed" case, so those
     * events reach the tracker with the raw errMsg. The callback is forwarded as is and may be
     * null.
     */
    fun reportEventWithCallback(
        action: String,
        bean: AdResponse.SourceInfoListBean?,
        map: Map<String, String>?,
        event: String,
        errMsg: String = "",
        callback: AdCallback? = null,
    ) {
        
        var extraMsg = errMsg
        when (event) {
            "ad_request_success" -> {
                // message is passed on unchanged
            }

            "ad_show" -> {
                extraMsg = "ad show: "
            }

            "ad_click" -> {
                extraMsg = "ad click: "
            }

            "ad_error" -> {
                extraMsg = "ad error: $errMsg"
            }

            "ad_app_error" -> {
                extraMsg = "req app error: $errMsg"
            }

            "union_sdk_init_error" -> {
                extraMsg = "union init error: $errMsg"
            }
        }
        AdTracker.trackEvent(
            action, bean, map,
            event, extraMsg, callback
        )
    }
    
    /**
     * The block is queued on the main handler, not run inline, so it executes after this function
     * returns.
     */
    fun runOnMainThread(block: () -> Unit) {
        incrementLong(8603L)
        AdSdkManager.mainHandler.post(block)
        appendBm6("IOkMiuyULFBvjvjOFrfHBxzqimERTWEnQslICBSwjqbZl")
    }
    
    /**
     * The result comes entirely from EcpmFormatter.resolveAdId for the given location code and
     * position id.
     */
    fun resolveAdId(adLocationCode: String, adPosId: String): String {
        appendH6("ufcJy")
        return EcpmFormatter.resolveAdId(adLocationCode, adPosId)
    }


    fun resolveAdType(adLocationCode: String): String {
        appendW6("SNXwTqxoBOhntjtlvtcgvmklRXVPsubrOVBxwqjlw")
        return EcpmFormatter.resolveAdType(adLocationCode)
    }

    fun onMaxAd(ad: MaxAd?) {
        appendIR6("OSjyMTPwrGYAWrVQrFbPkbRlQSbcymgwEPNVXIRl")
    }

    // Pure helpers; callers discard their results.
    fun incrementLong(value: Long): Long = value + 1L

    fun appendW6(text: String): String = text + "W6"

    fun append6(text: String): String = text + "6"

    fun nextInt(value: Int): Int = value + 1

    fun appendBm6(text: String): String = text + "Bm6"

    fun appendIR6(text: String): String = text + "iR6"

    fun appendBzOu6(text: String): String = text + "bzOu6"

    fun incrementInt(value: Int): Int = value + 1

    fun appendH6(text: String): String = text + "H6"
}
