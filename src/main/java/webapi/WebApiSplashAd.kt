/*
 * Loads a web-API source for the splash slot through loadFromWebApi and shows it through
 * startWebApiScreen, whose lambda stores this ad in SplashAdActivity's static field before that
 * activity starts. releaseAd empties the field only when it still holds this instance, timeouts go
 * to answerTimeout, and the bid level is the bean's ecpm.
 */
package webapi

import ad.activity.SplashAdActivity
import ad.callback.AdLoadCallback2
import ad.loader.SplashAdSource
import android.app.Activity
import android.content.Context
import bidding.AdErrorInfo
import fs.AdResponse
import splash.BaseAdSource

/** A splash ad from the ad host's web API, shown by SplashAdActivity. */
class WebApiSplashAd : BaseAdSource(), SplashAdSource<WebApiSplashAd> {
    override fun getAdSourceType(): String = "WebApi Splash ad ${mAdBean.codeId}"

    override fun loadSplashAd(context: Context, adBean: AdResponse.SourceInfoListBean, reqCallback: AdLoadCallback2<in WebApiSplashAd>) =
        loadFromWebApi(adBean, reqCallback)

    override fun showAd(activity: Activity?) =
        startWebApiScreen(activity, SplashAdActivity::class.java) { SplashAdActivity.xzWebApiSplashAdLoader = this }

    override fun releaseAd() {
        if (SplashAdActivity.xzWebApiSplashAdLoader === this) {
            SplashAdActivity.xzWebApiSplashAdLoader = null
        }
    }

    override fun onAdTimeout(msg: String) = answerTimeout()

    override fun onBiddingPriceUpdated(price: Double) {
    }

    override fun onBiddingFailed(reason: AdErrorInfo) {
    }

    override fun getBiddingEcpmLevel(): Double = mAdBean.ecpm
}
