/*
 * Forwards request failures to the optional feed listener's onAdError with a source prefix.
 */
package ad.feed

import ad.callback.FailureCallback
import basad.FeedAdListener

class BasAdCallback(private val listener: FeedAdListener?) : FailureCallback {

    override fun onFailure(errMsg: String?) {
        listener?.onAdError("bas adSource error: $errMsg")
    }
}
