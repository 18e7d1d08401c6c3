package webapi

import ad.activity.InterstitialAdActivity
import ad.callback.AdLoadCallback2
import ad.interstitial.InterstitialAdBase
import ad.loader.InterstitialAd
import android.app.Activity
import android.content.Context
import android.content.Intent
import bidding.AdErrorInfo
import fs.AdResponse

/** An interstitial from the ad host's web API, shown by InterstitialAdActivity. */
class WebApiInterstitialAd : InterstitialAdBase(), InterstitialAd<WebApiInterstitialAd> {
    private var reqCallback: AdLoadCallback2<WebApiInterstitialAd>? = null

    override fun getAdSourceType(): String = "WebApi Interstitial ad ${mAdBean.codeId}"

    override fun loadInterstitialAd(context: Context, adBean: AdResponse.SourceInfoListBean, reqCallback: AdLoadCallback2<WebApiInterstitialAd>) {
        this.reqCallback = reqCallback
        loadFromWebApi(adBean, reqCallback)
    }

    override fun showAd(activity: Activity?) {
        val data = mWAAdData
        if (activity == null || data == null) {
            mListener?.onAdError("${getAdSourceType()}: no activity or ad data")
            return
        }
        data.listener = WebApiViewListener({ mListener }) { innerReportEvent(it) }
        InterstitialAdActivity.xzWebApiInterstitialAdLoader = this
        activity.startActivity(Intent(activity, InterstitialAdActivity::class.java))
    }

    override fun destroy() {
        if (InterstitialAdActivity.xzWebApiInterstitialAdLoader === this) {
            InterstitialAdActivity.xzWebApiInterstitialAdLoader = null
        }
    }

    override fun onRequestTimeout(msg: String) {
        reqCallback?.onError(0, "${getAdSourceType()}: Ad error, ad request timed out")
    }

    override fun onBiddingPrice(price: Double) {
    }

    override fun onBiddingLoss(reason: AdErrorInfo) {
    }

    override fun getBiddingEcpmLevel(): Double = mAdBean.ecpm
}
