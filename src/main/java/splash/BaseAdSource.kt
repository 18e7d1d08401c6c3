package splash

import android.app.Activity
import app.ads2.NetworkAdBase
import bidding.AdErrorInfo
import sdk.ad.reward.AdInteractionListener

/**
 * A splash (app-open) ad of one network: shown over an activity, its events go to mListener and
 * are reported as "sdk_splash". A bid's win and loss reach onBiddingPriceUpdated/onBiddingFailed,
 * and the request timeout onAdTimeout.
 */
abstract class BaseAdSource : NetworkAdBase<AdInteractionListener>("sdk_splash") {

    abstract fun showAd(activity: Activity?)

    abstract fun releaseAd()

    abstract fun onAdTimeout(msg: String)

    abstract fun onBiddingPriceUpdated(price: Double)

    abstract fun onBiddingFailed(reason: AdErrorInfo)

    override fun onAdError(msg: String) = onAdTimeout(msg)

    override fun reportPrice(price: Double) = onBiddingPriceUpdated(price)

    override fun reportFailure(reason: AdErrorInfo) = onBiddingFailed(reason)
}
