/*
 * Loads and shows a MAX interstitial unit as a full-screen ad for one source. The load needs an
 * Activity; it reuses or creates the unit's interstitial, attaches one listener for load and
 * display events and one for revenue, then loads. The load listener answers through answerLoad or
 * answerLoadFailed; display, click and hide go to mListener, with show and click reported once and
 * display failures reported every time. showAd runs on the main thread and shows only a ready ad.
 */
package ads.max

import ad.callback.AdLoadCallback2
import ad.fullscreen.FullScreenVideoAdBase
import ad.loader.FullScreenVideoAdSource
import ad.util.MaxAdManager
import android.app.Activity
import android.content.Context
import app.report2.AdEventReporter
import bidding.AdErrorInfo
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import fs.AdResponse

/** A MAX full-screen ad (MAX's interstitial unit), in the shape of the other MAX adapters. */
class MaxFullScreenAd : FullScreenVideoAdBase(), FullScreenVideoAdSource<MaxFullScreenAd> {
    private var mMaxAd: MaxInterstitialAd? = null

    override fun getAdSourceType(): String = "Max FullScreen Ad ${mAdBean.codeId}"

    private val mMaxAdListener = object : MaxAdListener {
        override fun onAdLoaded(maxAd: MaxAd?) {
            mMaxAdData = maxAd
            maxAdDataLog()
            // A null MaxAd fails the load with the given message; after the timeout the answer is
            // only reported.
            answerLoad(" The request was successful, but the ad returned maxAd=null") { maxAd != null }
        }

        override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
            answerLoadFailed(error?.code ?: 0, "${getAdSourceType()} Ad loading error: adUnitId=$adUnitId,code=${error?.code},msg=${error?.message}")
        }

        override fun onAdDisplayed(maxAd: MaxAd?) {
            reportOnce("ad_show")
            mListener?.onAdShow()
        }

        override fun onAdClicked(maxAd: MaxAd?) {
            reportOnce("ad_click")
            mListener?.onAdClick()
        }

        override fun onAdHidden(maxAd: MaxAd?) {
            mListener?.onAdClose()
        }

        override fun onAdDisplayFailed(maxAd: MaxAd?, error: MaxError?) {
            val msg = "${getAdSourceType()} show failed: code=${error?.code},msg=${error?.message}"
            mListener?.onAdError(msg)
            innerReportEvent("ad_error", msg)
        }
    }

    private val mAdRevenueListener = MaxAdRevenueListener { maxAd ->
        mMaxAdData = maxAd
        maxAdDataLog()
    }

    override fun loadFullScreenVideoAd(context: Context, adBean: AdResponse.SourceInfoListBean, reqCallback: AdLoadCallback2<in MaxFullScreenAd>) {
        mAdBean = adBean
        loadCallback = reqCallback
        startCheckAdResponseStatus()
        if (context !is Activity) {
            // The request is marked answered, as answerLoad does, before the callback hears the
            // error; no MAX request is made.
            setAllianceAdReqResponseSuc()
            reqCallback.onError(0, "${getAdSourceType()} The request requires Activity (failed to start), the current context is not an Activity")
            return
        }
        mMaxAd = MaxAdManager.getInterstitialAd(adBean.codeId) ?: MaxAdManager.createInterstitialAd(context, adBean.codeId)
        mMaxAd?.setListener(mMaxAdListener)
        mMaxAd?.setRevenueListener(mAdRevenueListener)
        mMaxAd?.loadAd()
    }

    override fun showAd(activity: Activity?) {
        AdEventReporter.runOnMainThread {
            // A null isReady, when no ad was created, counts as not ready.
            if (mMaxAd?.isReady == true) {
                mMaxAd?.showAd()
            } else {
                val msg = "${getAdSourceType()} show failure: the ad is not ready"
                mListener?.onAdError(msg)
                innerReportEvent("ad_error", msg)
            }
        }
    }

    /**
     * Revenue times 1000, e.g. 0.004 gives 4.0; 0.0 when no MaxAd is stored.
     */
    override fun getBiddingEcpmLevel(): Double = (mMaxAdData?.revenue ?: 0.0) * 1000

    override fun onBiddingWin(price: Double) {
    }

    override fun onBiddingLoss(reason: AdErrorInfo) {
    }

    override fun onRequestTimeout(msg: String) = answerTimeout()

    override fun destroy() {
        // The MAX ad is released and dropped, so a later showAd reports not ready.
        mMaxAd?.destroy()
        mMaxAd = null
    }
}
