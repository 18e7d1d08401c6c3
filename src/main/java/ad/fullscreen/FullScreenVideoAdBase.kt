package ad.fullscreen

import android.app.Activity
import app.ads2.NetworkAdBase
import bidding.AdErrorInfo
import sdk.ad.reward.AdInteractionListener

/**
 * A full-screen video ad of one network: shown over an activity, its events go to mListener and
 * are reported as "sdk_full_screen_video". A bid's win and loss reach onBiddingWin/onBiddingLoss,
 * and the request timeout onRequestTimeout.
 */
abstract class FullScreenVideoAdBase : NetworkAdBase<AdInteractionListener>("sdk_full_screen_video") {

    abstract fun showAd(activity: Activity?)

    abstract fun destroy()

    abstract fun onRequestTimeout(msg: String)

    abstract fun onBiddingWin(price: Double)

    abstract fun onBiddingLoss(reason: AdErrorInfo)

    override fun onAdError(msg: String) = onRequestTimeout(msg)

    override fun reportPrice(price: Double) = onBiddingWin(price)

    override fun reportFailure(reason: AdErrorInfo) = onBiddingLoss(reason)
}
