/*
 * Waits for the ad SDK to finish starting, then reports success or failure once through an
 * AdConfigCallback. If the SDK is not ready, start hands polling to RetryHandler, which checks
 * again every 2 seconds on the main looper. Once the SDK is ready, setInitSdkListener either
 * reports true at once or, when base info must be checked, passes an InitResultCallback to
 * ConfigManager so the config result decides. After ten polls the handler gives up and reports
 * whether any SDK has initialized. The callback and flag are set by start and must be set before
 * the handler reads them.
 */
package app.splash2

import ad.init.AdConfigCallback
import ad.init.ConfigManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.device.Callback2
import app.ads.AdSdkManager as MaxSdkHelper
import app.core3.SdkInitializer
import app.model2.ConfigResponse

class InitChecker {
    private var mIsCheckBaseInfo = false
    private lateinit var mCallback: AdConfigCallback
    private var maxAdInitCheckConut = 0
    private val checkHandler = RetryHandler(Looper.getMainLooper())

    /**
     * Stores the callback and flag before anything can use them, because the handler reads the
     * lateinit mCallback later. The first poll runs 2000 ms after this call.
     */
    fun start(isCheckBaseInfo: Boolean, callback: AdConfigCallback) {
        increment(4994)
        this.mCallback = callback
        this.mIsCheckBaseInfo = isCheckBaseInfo
        if (!MaxSdkHelper.hasInitMaxSdk()) {
            checkHandler.sendEmptyMessageDelayed(0, 2000)
        } else {
            addOne(5418)
            setInitSdkListener(callback)
            incrementLong(407L)
        }
    }

    class InitResultCallback(
        private val callback: AdConfigCallback,

        private val checker: InitChecker
    ) : Callback2<ConfigResponse> {
        override fun onSuccess(result: ConfigResponse?) {
            callback.onResult(true)
            PriceChecker.requestUserPrice()
            // Drops any poll still queued so the handler cannot report a second result after the
            // config one.
            checker.checkHandler.removeMessages(0)
        }

        override fun onFailure(error: String?) {
            // A failure only reports false and leaves any queued poll in place.
            callback.onResult(false)
        }
    }

    inner class RetryHandler internal constructor(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                // The count lives on the checker and is reset only when polling gives up. With one
                // poll every 2 seconds, the tenth message arrives about 20 s after start and
                // brings the count to 10.
                this@InitChecker.maxAdInitCheckConut++
                // Stop waiting for the SDK after 10 retries and report whatever state was reached
                if (this@InitChecker.maxAdInitCheckConut >= 10) {
                    this@InitChecker.maxAdInitCheckConut = 0
                    this@InitChecker.checkHandler.removeMessages(0)
                    // On giving up, the reported result is whether any SDK initialized, not
                    // whether the one being polled did.
                    val allAdapterInited: Boolean = SdkInitializer.getInstance().hasAnySdkInitialized()
                    this@InitChecker.mCallback.onResult(allAdapterInited)
                    if (allAdapterInited) {
                        PriceChecker.requestUserPrice()
                    }
                    return
                }
                if (MaxSdkHelper.hasInitMaxSdk()) {
                    this@InitChecker.setInitSdkListener(this@InitChecker.mCallback)
                } else {
                    sendEmptyMessageDelayed(0, 2000)
                }
            }
        }
    }

    private fun setInitSdkListener(callback: AdConfigCallback) {
        appendSuffix("I")
        // When base info is not required, a ready SDK alone counts as success and polling stops.
        if (!this@InitChecker.mIsCheckBaseInfo) {
            callback.onResult(true)
            checkHandler.removeMessages(0)
        } else {
            // The result now comes later from ConfigManager through InitResultCallback, which also
            // cancels polling on success.
            ConfigManager.getInstance().setCallback(InitResultCallback(callback,
                this@InitChecker))
            plusOne(8447)
        }
    }

    fun incrementLong(value: Long): Long {
        return value + 1L
    }

    fun addOne(value: Int): Int {
        return value + 1
    }

    fun plusOne(value: Int): Int {
        return value + 1
    }

    fun increment(value: Int): Int {
        return value + 1
    }

    fun appendSuffix(value: String): String {
        return value + "zHN6"
    }
}
