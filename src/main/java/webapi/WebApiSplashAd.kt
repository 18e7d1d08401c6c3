package webapi

import ad.activity.SplashAdActivity
import ad.callback.AdLoadCallback2
import ad.loader.SplashAdSource
import app.ad.AdEventListener
import android.app.Activity
import android.content.Context
import android.content.Intent
import bidding.AdErrorInfo
import fs.AdResponse
import splash.BaseAdSource

/** A splash ad from the ad host's web API, shown by SplashAdActivity. */
class WebApiSplashAd : BaseAdSource(), SplashAdSource<WebApiSplashAd> {
    private var reqCallback: AdLoadCallback2<in WebApiSplashAd>? = null

    override fun getAdSourceType(): String = "WebApi Splash ad ${mAdBean.codeId}"

    override fun loadSplashAd(context: Context, adBean: AdResponse.SourceInfoListBean, reqCallback: AdLoadCallback2<in WebApiSplashAd>) {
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
        SplashAdActivity.xzWebApiSplashAdLoader = this
        activity.startActivity(Intent(activity, SplashAdActivity::class.java))
    }

    override fun releaseAd() {
        if (SplashAdActivity.xzWebApiSplashAdLoader === this) {
            SplashAdActivity.xzWebApiSplashAdLoader = null
        }
    }

    override fun onAdTimeout(msg: String) {
        reqCallback?.onError(0, "${getAdSourceType()}: Ad error, ad request timed out")
    }

    override fun onBiddingPriceUpdated(price: Double) {
    }

    override fun onBiddingFailed(reason: AdErrorInfo) {
    }

    override fun getBiddingEcpmLevel(): Double = mAdBean.ecpm
}
