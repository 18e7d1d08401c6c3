package webapi

import ad.callback.AdLoadCallback2
import ad.loader.BannerAd
import ad.view.EsAdView
import android.content.Context
import android.view.ViewGroup
import bidding.AdErrorInfo
import bidding.BiddingAdData
import fs.AdResponse

/** A banner from the ad host's web API, shown in its container as an EsAdView. */
class WebApiBannerAd : BiddingAdData(), BannerAd<WebApiBannerAd> {
    private var reqCallback: AdLoadCallback2<WebApiBannerAd>? = null

    override fun getAdSourceType(): String = "WebApi Banner ad ${mAdBean.codeId}"

    override fun loadBannerAd(context: Context, adBean: AdResponse.SourceInfoListBean, reqCallback: AdLoadCallback2<WebApiBannerAd>) {
        this.reqCallback = reqCallback
        loadFromWebApi(adBean, reqCallback)
    }

    override fun showAd(adContainer: ViewGroup?) {
        val data = mWAAdData
        if (adContainer == null || data == null) {
            mListener?.onAdError("${getAdSourceType()}: no container or ad data")
            return
        }
        data.listener = WebApiViewListener({ mListener }) { innerReportEvent(it) }
        adContainer.removeAllViews()
        adContainer.addView(EsAdView(adContainer.context, data))
    }

    override fun destroy() {
        mWAAdData?.listener = null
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
