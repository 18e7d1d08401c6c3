package webapi

import ad.activity.FullScreenVideoAdActivity
import ad.callback.AdLoadCallback2
import ad.fullscreen.FullScreenVideoAdBase
import ad.loader.FullScreenVideoAdSource
import app.ad.AdEventListener
import android.app.Activity
import android.content.Context
import android.content.Intent
import bidding.AdErrorInfo
import fs.AdResponse

/** A full-screen ad from the ad host's web API, shown by FullScreenVideoAdActivity. */
class WebApiFullScreenAd : FullScreenVideoAdBase(), FullScreenVideoAdSource<WebApiFullScreenAd> {
    private var reqCallback: AdLoadCallback2<in WebApiFullScreenAd>? = null

    override fun getAdSourceType(): String = "WebApi FullScreen ad ${mAdBean.codeId}"

    override fun loadFullScreenVideoAd(context: Context, adBean: AdResponse.SourceInfoListBean, reqCallback: AdLoadCallback2<in WebApiFullScreenAd>) {
        this.reqCallback = reqCallback
        loadFromWebApi(adBean, reqCallback)
    }

    override fun showAd(activity: Activity?) {
        val data = mWAAdData
        if (activity == null || data == null) {
            mListener?.onAdError("${getAdSourceType()}: no activity or ad data")
            return
        }
        data.listener = object : AdEventListener {
            override fun onAdShow() {
                innerReportEvent("ad_show")
                mListener?.onAdShow()
            }

            override fun onAdClose() {
                mListener?.onAdClose()
            }

            override fun onAdClick() {
                innerReportEvent("ad_click")
                mListener?.onAdClick()
            }
        }
        FullScreenVideoAdActivity.xzWebFullScreenVideoAdLoader = this
        activity.startActivity(Intent(activity, FullScreenVideoAdActivity::class.java))
    }

    override fun destroy() {
        if (FullScreenVideoAdActivity.xzWebFullScreenVideoAdLoader === this) {
            FullScreenVideoAdActivity.xzWebFullScreenVideoAdLoader = null
        }
    }

    override fun onRequestTimeout(msg: String) {
        reqCallback?.onError(0, "${getAdSourceType()}: Ad error, ad request timed out")
    }

    override fun onBiddingWin(price: Double) {
    }

    override fun onBiddingLoss(reason: AdErrorInfo) {
    }

    override fun getBiddingEcpmLevel(): Double = mAdBean.ecpm
}
