package ad.fullscreen

import bidding.AdErrorInfo
import fullscreen.FullScreenAd

/**
 * A full-screen video ad of one network (a fullscreen.FullScreenAd). A bid's win and loss reach
 * onBiddingWin/onBiddingLoss, and the request timeout onRequestTimeout.
 */
abstract class FullScreenVideoAdBase : FullScreenAd() {

    abstract fun destroy()

    abstract fun onRequestTimeout(msg: String)

    abstract fun onBiddingWin(price: Double)

    abstract fun onBiddingLoss(reason: AdErrorInfo)

    override fun onAdError(msg: String) = onRequestTimeout(msg)

    override fun reportPrice(price: Double) = onBiddingWin(price)

    override fun reportFailure(reason: AdErrorInfo) = onBiddingLoss(reason)
}
