package cn

import ad.event.AdEventListener2
import android.content.Context
import android.view.View
import app.ads2.AbstractAdLoader
import app.report2.AdEventReporter
import bidding.AdErrorInfo

/**
 * A native feed ad of one network: bindAdView builds its view, its events go to mListener and
 * are reported as "sdk_feed_native". A bid's win and loss reach sendWinNotification/
 * sendLossNotification, and the request timeout onRequestTimeout.
 */
abstract class AdBaseAdapter : AbstractAdLoader() {

    var mListener: AdEventListener2? = null

    fun setAdInteractionListener(interactionListener: AdEventListener2?) {
        mListener = interactionListener
    }

    fun innerReportEvent(event: String, errMsg: String = "") {
        AdEventReporter.reportEvent("sdk_feed_native", mAdBean, mAdBean.target, event, errMsg)
    }

    abstract fun getAdSourceType(): String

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
