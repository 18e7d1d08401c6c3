/*
 * Loads a web-API source for the interstitial slot through loadFromWebApi and shows it through
 * startWebApiScreen. That call sets the view listener and then lets the lambda store this ad in
 * InterstitialAdActivity's static field before starting that activity. Timeouts go to
 * answerTimeout, bid notices are ignored and the bid level is the bean's ecpm.
 */
package webapi

import ad.activity.InterstitialAdActivity
import ad.callback.AdLoadCallback2
import ad.interstitial.InterstitialAdBase
import ad.loader.InterstitialAd
import android.app.Activity
import android.content.Context
import bidding.AdErrorInfo
import fs.AdResponse

/** An interstitial from the ad host's web API, shown by InterstitialAdActivity. */
class WebApiInterstitialAd : InterstitialAdBase(), InterstitialAd<WebApiInterstitialAd> {
    override fun getAdSourceType(): String = "WebApi Interstitial ad ${mAdBean.codeId}"

    override fun loadInterstitialAd(context: Context, adBean: AdResponse.SourceInfoListBean, reqCallback: AdLoadCallback2<WebApiInterstitialAd>) =
        loadFromWebApi(adBean, reqCallback)

    override fun showAd(activity: Activity?) =
        startWebApiScreen(activity, InterstitialAdActivity::class.java) { InterstitialAdActivity.xzWebApiInterstitialAdLoader = this }

    override fun destroy() {
        // The field is cleared only while it still points to this ad, so releasing an older ad
        // cannot detach a newer one.
        if (InterstitialAdActivity.xzWebApiInterstitialAdLoader === this) {
            InterstitialAdActivity.xzWebApiInterstitialAdLoader = null
        }
    }

    override fun onRequestTimeout(msg: String) = answerTimeout()

    override fun onBiddingPrice(price: Double) {
    }

    override fun onBiddingLoss(reason: AdErrorInfo) {
    }

    override fun getBiddingEcpmLevel(): Double = mAdBean.ecpm
}
