/*
 * Loading goes through loadFromWebApi, which stores the bean and fills mWAAdData. Showing hands
 * that data to showWebApiView with an EsAdView.
 */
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
    /**
     * Reads mAdBean, which loadFromWebApi sets during loading.
     */
    override fun getAdSourceType(): String = "WebApi Banner ad ${mAdBean.codeId}"

    override fun loadBannerAd(context: Context, adBean: AdResponse.SourceInfoListBean, reqCallback: AdLoadCallback2<WebApiBannerAd>) =
        loadFromWebApi(adBean, reqCallback)

    override fun showAd(adContainer: ViewGroup?) = showWebApiView(adContainer, ::EsAdView)

    override fun destroy() {
        // Detaching the data's listener is all the cleanup done here.
        mWAAdData?.listener = null
    }

    override fun onRequestTimeout(msg: String) = answerTimeout()

    override fun onBiddingWin(price: Double) {
    }

    override fun onBiddingLoss(reason: AdErrorInfo) {
    }

    /**
     * The bid level is the fixed eCPM from the source configuration, so win and loss need no
     * handling.
     */
    override fun getBiddingEcpmLevel(): Double = mAdBean.ecpm
}
