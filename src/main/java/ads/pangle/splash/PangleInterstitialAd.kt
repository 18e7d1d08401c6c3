/*
 * Loads and shows a Pangle full-screen video as an interstitial for one source. Loading stores the
 * SDK's ad through loadPangleFullScreenVideo. showAd, on the main thread, attaches the shared
 * video listener, whose skip does nothing, and shows. onBiddingPrice serves as the win notice here
 * and calls pangleBidWin.
 */
package ads.pangle.splash

import ad.callback.AdLoadCallback2
import ad.interstitial.InterstitialAdBase
import ad.loader.InterstitialAd
import android.app.Activity
import android.content.Context
import app.report2.AdEventReporter
import bidding.AdErrorInfo
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import fs.AdResponse

/** Pangle's interstitial, a full-screen video, in the shape of the other Pangle adapters. */
class PangleInterstitialAd : InterstitialAdBase(), InterstitialAd<PangleInterstitialAd> {
    private var mTTAdData: TTFullScreenVideoAd? = null

    override fun getAdSourceType(): String = "Pangle Interstitial Ad ${mAdBean.codeId}"

    override fun loadInterstitialAd(context: Context, adBean: AdResponse.SourceInfoListBean, reqCallback: AdLoadCallback2<PangleInterstitialAd>) =
        loadPangleFullScreenVideo(adBean, reqCallback) { mTTAdData = it }

    override fun showAd(activity: Activity?) {
        AdEventReporter.runOnMainThread {
            val ad = mTTAdData
            // A missing ad and an unusable activity share one error, sent to mListener and
            // reported.
            if (ad == null || activity == null || activity.isFinishing) {
                val msg = "${getAdSourceType()}: show failure, mTTAdData=$ad, activity=$activity"
                mListener?.onAdError(msg)
                innerReportEvent("ad_error", msg)
                return@runOnMainThread
            }
            ad.setFullScreenVideoAdInteractionListener(PangleVideoListener(this))
            ad.showFullScreenVideoAd(activity)
        }
    }

    override fun getBiddingEcpmLevel(): Double = pangleBidPrice(mTTAdData)

    override fun onBiddingPrice(price: Double) = pangleBidWin(mTTAdData, price)

    /**
     * Only for a bidding source, the loss passes the winning price minus 1, or 1.0 when that is
     * not positive: 5.0 gives 4.0, 0.8 gives 1.0.
     */
    override fun onBiddingLoss(reason: AdErrorInfo) = pangleBidLoss(mTTAdData, reason)

    override fun onRequestTimeout(msg: String) = answerTimeout()

    override fun destroy() {
        mTTAdData = null
    }
}
