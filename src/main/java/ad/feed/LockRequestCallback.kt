/*
 * Forwards lock-ad request failures to the optional listener's onAdFailed with a fixed prefix.
 */
package ad.feed

import ad.callback.FailureCallback
import lockad.AdLoadListener

class LockRequestCallback(private val listener: AdLoadListener?) : FailureCallback {

    override fun onFailure(errMsg: String?) {
        listener?.onAdFailed("lock req failed: $errMsg")
    }
}
