/*
 * Loading goes through loadFromWebApi, which stores the bean and fills mWAAdData. Showing hands
 * that data to showWebApiView with an OcAdView.
 */
package webapi

import ad.callback.AdLoadCallback2
import ad.loader.FeedDrawAd
import ad.view.OcAdView
import android.content.Context
import android.view.ViewGroup
import bidding.AdErrorInfo
import cn.AbstractFeedDrawAd
import fs.AdResponse

/** A feed-draw ad from the ad host's web API, shown in its container as an OcAdView. */
class WebApiFeedDrawAd : AbstractFeedDrawAd(), FeedDrawAd<WebApiFeedDrawAd> {
    /**
     * Reads mAdBean, which loadFromWebApi sets during loading.
     */
    override fun getAdSourceType(): String = "WebApi FeedDraw ad ${mAdBean.codeId}"

    override fun loadFeedDrawAd(context: Context, adBean: AdResponse.SourceInfoListBean, reqCallback: AdLoadCallback2<WebApiFeedDrawAd>) =
        loadFromWebApi(adBean, reqCallback)

    override fun showAd(adContainer: ViewGroup?) = showWebApiView(adContainer, ::OcAdView)

    override fun release() {
        // Detaching the data's listener is all the cleanup done here.
        mWAAdData?.listener = null
    }

    override fun onTimeout(msg: String) = answerTimeout()

    override fun notifyBiddingWin(price: Double) {
    }

    override fun notifyBiddingLoss(reason: AdErrorInfo) {
    }

    /**
     * The bid level is the fixed eCPM from the source configuration, so win and loss notices need
     * no handling.
     */
    override fun getBiddingEcpmLevel(): Double = mAdBean.ecpm
}
