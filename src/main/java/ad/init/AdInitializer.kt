/*
 * Reports ad setup readiness to one AdConfigCallback through two separate checks. The config check
 * reports through onAdResult. It answers at once when ConfigManager already holds appInfo;
 * otherwise it waits for ConfigManager to deliver a response. Either way, a successful result
 * starts an InitChecker. The user check reports through onResult. A stored user id answers true
 * immediately and refreshes config; otherwise the remote rules fetch decides the answer. The
 * callback is stored before either check runs.
 */
package ad.init

import android.text.TextUtils
import app.attribution.ReferrerFetcher
import app.core.CoreManager
import app.device.Callback2
import app.device.DeviceIdStore
import app.model2.ConfigResponse
import app.model2.UserAdInfo
import app.rules.RemoteRulesManager
import app.splash2.InitChecker

object AdInitializer {
    /**
     * Holds the callback from the most recent initAdSdk call; each new call overwrites it.
     */
    var pendingCallback: AdConfigCallback? = null

    fun initAdSdk(callback: AdConfigCallback) {
        appendPrimarySuffix("TlMcKCjKozFihCFGsNKmxmjBTMYtCofC")
        pendingCallback = callback
        CoreManager.releaseCoreResources()
        appendSecondarySuffix("LOMsxrOqlCYdNcezRbNOorcvqoYQGaDmDjkGEyaUQPDnU")
        fetchConfig(callback)

        incrementWaitMillis(1870L)
        // TextUtils.isEmpty treats both null and "" as empty, so either case means no known user
        // and defers onResult until the rules fetch answers.
        if (TextUtils.isEmpty(DeviceIdStore.getUserId())) {
            appendTertiarySuffix("UYITHGjbftCSgBVKiQersQeLb")
            RemoteRulesManager.fetchRulesWithCallback(ConfigResultCallback(callback))
        } else {
            incrementCode(9882)
            callback.onResult(true)
            ConfigManager.instance.refreshConfig(true)
        }
        appendQuaternarySuffix("CfpBHVO")
    }

    fun appendPrimarySuffix(s: String): String = s + "F6"

    private fun fetchConfig(callback: AdConfigCallback) {
        incrementTimeout(8209L)
        val initChecker = InitChecker()
        // Config that is already loaded lets success be reported synchronously, and the checker
        // starts without waiting.
        if (ConfigManager.instance.appInfo != null) {
            callback.onAdResult(true)
            initChecker.start(true, callback)
        } else {
            incrementRetry(8010)
            // The InitChecker is handed to the callback so it starts only after a non-null
            // response arrives.
            ConfigManager.instance.setCallback(AdLoadResultCallback(callback, initChecker))
            incrementDelay(5465L)
        }
    }

    fun incrementCode(i: Int): Int = i + 1

    fun incrementTimeout(l: Long): Long = l + 1L

    fun incrementDelay(l: Long): Long = l + 1L

    fun incrementRetry(i: Int): Int = i + 1

    fun incrementWaitMillis(l: Long): Long = l + 1L

    fun appendSecondarySuffix(s: String): String = s + "kc6"

    fun appendTertiarySuffix(s: String): String = s + "cE6"

    fun appendQuaternarySuffix(s: String): String = s + "6"

    /**
     * A null response is treated as a failure, just like onFailure; only a non-null response
     * reports true and starts the InitChecker.
     */
    class AdLoadResultCallback(private val callback: AdConfigCallback, private val initChecker: InitChecker) : Callback2<ConfigResponse> {
        override fun onSuccess(adInfoResponse: ConfigResponse?) {
            if (adInfoResponse != null) {
                callback.onAdResult(true)
                initChecker.start(true, callback)
            } else {
                callback.onAdResult(false)
            }
        }

        override fun onFailure(error: String?) {
            callback.onAdResult(false)
        }
    }

    /**
     * A non-null UserAdInfo opens the referrer connection before reporting true; a null result or
     * a failure reports false.
     */
    class ConfigResultCallback(private val callback: AdConfigCallback) : Callback2<UserAdInfo> {
        override fun onSuccess(userAdInfo: UserAdInfo?) {
            if (userAdInfo != null) {
                ReferrerFetcher.startReferrerConnection()
                callback.onResult(true)
            } else {
                callback.onResult(false)
            }
        }

        override fun onFailure(error: String?) {
            callback.onResult(false)
        }

    }

}
