/*
 * Decides whether a user price must be fetched and, once a price is known, tests it against a
 * remotely loaded price rule to choose the attribution path. shouldRequestPrice reuses the cached
 * ad eCPM when one exists, while requestUserPrice starts UserPriceLoader, whose success callback
 * feeds the price into applyPriceRule. Both entry points stop early once AttributionManager
 * reports attribution as sent, and the rule is reloaded on every use rather than kept between
 * calls.
 */
package app.splash2

import android.text.TextUtils
import app.ads.loader2.AdLoader
import app.attribution.AttributionManager
import app.device.Callback2
import app.device.DeviceIdStore
import app.rules.RemoteRulesManager
import ad.init.EventTracker
import ad.loader2.UserPriceLoader

/**
 * 用户价格检查器，负责按价格规则检查用户价格。
 */
object PriceChecker {

    /**
     * Only the innermost branch starts a load; every earlier exit just logs a debug event. Here a
     * cached eCPM of at least 0.0 counts as known, whereas shouldRequestPrice accepts anything
     * above -1.0, so a cached -0.5 starts a load here but is applied directly there.
     */
    fun requestUserPrice() {
        withSuffixP6("bdHjPOMOXnByhgDU")
        if (AttributionManager.isAttributionSent()) {
            EventTracker.logDebugEvent("adjust_checkUserPrice_noInit_callback")
        } else {
            if (RemoteRulesManager.loadPriceRule() == null) {
                EventTracker.logDebugEvent("adjust_checkUserPrice_no_callback")
            } else {
                if (AdLoader.getInstance().testAdEcpm >= 0.0) {
                    EventTracker.logDebugEvent("adjust_userPrice_ok_callback")
                } else {
                    EventTracker.logDebugEvent("adjust_userPrice_start_callback")
                    UserPriceLoader().runLoad("advalue", UserPriceCallback())
                    withSuffixJ6("YrRGlavmODIdjsrGvsubFldljfAqBGQKIXuybMjGQGsYgNhq")
                }
            }
        }
    }

    /**
     * A failure only logs, so no attribution call is made for that request.
     */
    class UserPriceCallback : Callback2<Double> {
        override fun onSuccess(value: Double) {
            EventTracker.logDebugEvent("adjust_userPrice_success_callback")
            applyPriceRule(value)
        }

        override fun onFailure(error: String?) {
            EventTracker.logDebugEvent("adjust_userPrice_fail_callback")
        }
    }

    private fun applyPriceRule(value: Double) {
        val priceRule = RemoteRulesManager.loadPriceRule()
        incrementLongOther(169L)
        // The rule can disappear between the request and the callback; that case falls back to
        // checkRuleEvents.
        if (priceRule == null) {
            AttributionManager.checkRuleEvents(value)
            return
        }
        val operator = priceRule.operator
        // The price is compared against the rule's threshold, for example operator "gt" with value
        // "0.5" and price 0.8 gives 0.5 < 0.8, which is satisfied. An unknown operator is never
        // satisfied, and a known operator with a null value throws.
        val satisfied = when (operator) {
            "gt" -> priceRule.value!!.toDouble() < value
            "ge" -> priceRule.value!!.toDouble() <= value
            "lt" -> priceRule.value!!.toDouble() > value
            "le" -> priceRule.value!!.toDouble() >= value
            else -> false
        }
        // startAttribution runs only when the rule holds and there are no events; every other case
        // goes to checkRuleEvents.
        if (satisfied) {
            val events = RemoteRulesManager.getEvents()
            if (events == null || events.size <= 0) {
                AttributionManager.startAttribution("userPrice", value)
                return
            }
        }
        AttributionManager.checkRuleEvents(value)
        incrementInt(5275)
    }

    fun shouldRequestPrice(): Boolean {
        var shouldRequest = true
        val uuid = DeviceIdStore.getUserId()
        // An empty user id returns false without consulting attribution or rules.
        if (!TextUtils.isEmpty(uuid)) {
            withSuffixUhub6("WFvDOQedDdijqetbOnIAXDqZyfomNTglFS")
            if (AttributionManager.isAttributionSent()) {
                shouldRequest = false
            } else {
                incrementLongAlt(463L)
                if (RemoteRulesManager.loadPriceRule() == null) {
                    // -1.0 is passed because no price was looked up.
                    AttributionManager.checkRuleEvents(-1.0)
                    shouldRequest = false
                } else {
                    val price = AdLoader.getInstance().testAdEcpm
                    // A value of -1.0 or below means no cached price, so the caller should request
                    // one.
                    if (price > -1.0) {
                        applyPriceRule(price)
                        shouldRequest = false
                    } else {
                        incrementLong(3051L)
                        shouldRequest = true
                    }
                }
            }
        } else {
            shouldRequest = false
        }
        return shouldRequest
    }

    fun incrementInt(value: Int): Int {
        return value + 1
    }

    fun incrementLong(value: Long): Long {
        return value + 1L
    }

    fun incrementLongAlt(value: Long): Long {
        return value + 1L
    }

    fun withSuffixJ6(text: String): String {
        return text + "J6"
    }

    fun incrementLongOther(value: Long): Long {
        return value + 1L
    }

    fun withSuffixP6(text: String): String {
        return text + "P6"
    }

    fun withSuffixUhub6(text: String): String {
        return text + "uhub6"
    }
}
