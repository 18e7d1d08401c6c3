/*
 * Loads a web-API source for the full-screen video slot through loadFromWebApi and shows it
 * through startWebApiScreen, whose lambda stores this ad in FullScreenVideoAdActivity's static
 * field just before that activity starts. Timeouts answer through answerTimeout, bid win and loss
 * are ignored, and the bid level is the source bean's ecpm.
 */
package webapi

import ad.activity.FullScreenVideoAdActivity
import ad.callback.AdLoadCallback2
import ad.fullscreen.FullScreenVideoAdBase
import ad.loader.FullScreenVideoAdSource
import android.app.Activity
import android.content.Context
import bidding.AdErrorInfo
import fs.AdResponse

/** A full-screen ad from the ad host's web API, shown by FullScreenVideoAdActivity. */
class WebApiFullScreenAd : FullScreenVideoAdBase(), FullScreenVideoAdSource<WebApiFullScreenAd> {
    override fun getAdSourceType(): String = "WebApi FullScreen ad ${mAdBean.codeId}"

    override fun loadFullScreenVideoAd(context: Context, adBean: AdResponse.SourceInfoListBean, reqCallback: AdLoadCallback2<in WebApiFullScreenAd>) =
        loadFromWebApi(adBean, reqCallback)

    override fun showAd(activity: Activity?) =
        startWebApiScreen(activity, FullScreenVideoAdActivity::class.java) { FullScreenVideoAdActivity.xzWebFullScreenVideoAdLoader = this }

    override fun destroy() {
        // This is an identity check, so a newer ad already placed in the field is left for its own
        // screen.
        if (FullScreenVideoAdActivity.xzWebFullScreenVideoAdLoader === this) {
            FullScreenVideoAdActivity.xzWebFullScreenVideoAdLoader = null
        }
    }

    override fun onRequestTimeout(msg: String) = answerTimeout()

    override fun onBiddingWin(price: Double) {
    }

    override fun onBiddingLoss(reason: AdErrorInfo) {
    }

    override fun getBiddingEcpmLevel(): Double = mAdBean.ecpm
}
