package cn

import android.view.ViewGroup
import app.ads2.NetworkAdBase
import bidding.AdErrorInfo
import markers.ServiceMarker

/**
 * A feed-draw (template) ad of one network: shown in a container, its events go to mListener and
 * are reported as "sdk_feed_draw". A bid's win and loss reach notifyBiddingWin/notifyBiddingLoss,
 * and the request timeout onTimeout.
 */
abstract class AbstractFeedDrawAd : NetworkAdBase<ServiceMarker>("sdk_feed_draw") {

    abstract fun showAd(adContainer: ViewGroup?)

    abstract fun release()

    abstract fun onTimeout(msg: String)

    abstract fun notifyBiddingWin(price: Double)

    abstract fun notifyBiddingLoss(reason: AdErrorInfo)

    override fun onAdError(msg: String) = onTimeout(msg)

    override fun reportPrice(price: Double) = notifyBiddingWin(price)

    override fun reportFailure(reason: AdErrorInfo) = notifyBiddingLoss(reason)
}
