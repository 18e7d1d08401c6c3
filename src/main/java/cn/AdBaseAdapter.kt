package cn

import ad.event.AdEventListener2
import android.content.Context
import android.view.View
import app.ads2.NetworkAdBase
import bidding.AdErrorInfo

/**
 * A native feed ad of one network: bindAdView builds its view, its events go to mListener and
 * are reported as "sdk_feed_native". A bid's win and loss reach sendWinNotification/
 * sendLossNotification, and the request timeout onRequestTimeout.
 */
abstract class AdBaseAdapter : NetworkAdBase<AdEventListener2>("sdk_feed_native") {

    abstract fun bindAdView(context: Context, resId: Int): View?

    abstract fun isDownloadAd(): Boolean

    abstract fun destroy()

    abstract fun onRequestTimeout(msg: String)

    abstract fun sendWinNotification(price: Double)

    abstract fun sendLossNotification(reason: AdErrorInfo)

    override fun onAdError(msg: String) = onRequestTimeout(msg)

    override fun reportPrice(price: Double) = sendWinNotification(price)

    override fun reportFailure(reason: AdErrorInfo) = sendLossNotification(reason)
}
