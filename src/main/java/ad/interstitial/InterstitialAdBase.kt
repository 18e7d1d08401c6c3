package ad.interstitial

import android.app.Activity
import app.ads2.NetworkAdBase
import bidding.AdErrorInfo
import markers.ServiceMarker

/**
 * An interstitial ad of one network: shown over an activity, its events go to mListener and are
 * reported as "sdk_interstitial". A bid's win and loss reach onBiddingPrice/onBiddingLoss, and
 * the request timeout onRequestTimeout.
 */
abstract class InterstitialAdBase : NetworkAdBase<ServiceMarker>("sdk_interstitial") {

    abstract fun showAd(activity: Activity?)

    abstract fun destroy()

    abstract fun onRequestTimeout(msg: String)

    abstract fun onBiddingPrice(price: Double)

    abstract fun onBiddingLoss(reason: AdErrorInfo)

    override fun onAdError(msg: String) = onRequestTimeout(msg)

    override fun reportPrice(price: Double) = onBiddingPrice(price)

    override fun reportFailure(reason: AdErrorInfo) = onBiddingLoss(reason)
}
