/*
 * Loads and shows a Pangle full-screen video for one source. Loading goes through the shared
 * loadPangleFullScreenVideo, which stores the SDK's ad in mTTAdData before the load callback
 * hears. showAd, on the main thread, checks the ad and the activity, attaches a listener and
 * shows. Bidding price, win and loss go through the shared Pangle helpers.
 */
package ads.pangle.splash

import ad.callback.AdLoadCallback2
import ad.fullscreen.FullScreenVideoAdBase
import ad.loader.FullScreenVideoAdSource
import android.app.Activity
import android.content.Context
import app.report2.AdEventReporter
import bidding.AdErrorInfo
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import fs.AdResponse

/** Pangle's full-screen video ad, in the shape of the other Pangle adapters. */
class PangleFullScreenVideoAd : FullScreenVideoAdBase(), FullScreenVideoAdSource<PangleFullScreenVideoAd> {
    private var mTTAdData: TTFullScreenVideoAd? = null

    override fun getAdSourceType(): String = "Pangle FullScreenVideo Ad ${mAdBean.codeId}"

    override fun loadFullScreenVideoAd(context: Context, adBean: AdResponse.SourceInfoListBean, reqCallback: AdLoadCallback2<in PangleFullScreenVideoAd>) =
        loadPangleFullScreenVideo(adBean, reqCallback) { mTTAdData = it }

    override fun showAd(activity: Activity?) {
        AdEventReporter.runOnMainThread {
            val ad = mTTAdData
            if (ad == null) {
                val msg = "${getAdSourceType()}: ad error,mTTAdData=null"
                mListener?.onAdError(msg)
                innerReportEvent("ad_error", msg)
                return@runOnMainThread
            }
            if (activity == null || activity.isFinishing) {
                // The flags say which check failed: a null activity gives (true, true), a
                // finishing one (false, true).
                mListener?.onActivityInvalid(this, activity == null, activity?.isFinishing ?: true)
                innerReportEvent("ad_error", "${getAdSourceType()} Display failed: activity exception")
                return@runOnMainThread
            }
            // Unlike the shared listener, this one forwards skips to mListener.
            ad.setFullScreenVideoAdInteractionListener(object : PangleVideoListener(this) {
                override fun onSkippedVideo() {
                    mListener?.onAdSkip()
                }
            })
            ad.showFullScreenVideoAd(activity)
        }
    }

    override fun getBiddingEcpmLevel(): Double = pangleBidPrice(mTTAdData)

    override fun onBiddingWin(price: Double) = pangleBidWin(mTTAdData, price)

    override fun onBiddingLoss(reason: AdErrorInfo) = pangleBidLoss(mTTAdData, reason)

    override fun onRequestTimeout(msg: String) = answerTimeout()

    override fun destroy() {
        // Only the reference is dropped, so a later showAd reports the null ad.
        mTTAdData = null
    }
}
