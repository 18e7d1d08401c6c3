package bidding

import android.view.ViewGroup
import app.ads2.NetworkAdBase
import markers.ServiceMarker

/**
 * A banner ad of one network: shown in a container, its events go to mListener and are reported
 * as "sdk_banner". A bid's win and loss reach onBiddingWin/onBiddingLoss, and the request timeout
 * onRequestTimeout.
 */
abstract class BiddingAdData : NetworkAdBase<ServiceMarker>("sdk_banner") {

    abstract fun showAd(adContainer: ViewGroup?)

    abstract fun destroy()

    abstract fun onRequestTimeout(msg: String)

    abstract fun onBiddingWin(price: Double)

    abstract fun onBiddingLoss(reason: AdErrorInfo)

    override fun onAdError(msg: String) = onRequestTimeout(msg)

    override fun reportPrice(price: Double) = onBiddingWin(price)

    override fun reportFailure(reason: AdErrorInfo) = onBiddingLoss(reason)
}
