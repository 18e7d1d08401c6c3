/*
 * Wraps an AppLovin MAX app-open ad as a splash ad source. loadSplashAd stores the request data
 * and callback, then starts the base status check. It reuses or creates a MaxAppOpenAd, attaches
 * the load and revenue listeners, and loads it. Load results reach mReqCallback only while
 * allianceAdReqIsTimeout is false; later results are only reported as events. Display, click,
 * close and show errors go to mListener, and the revenue in mMaxAdData, refreshed by load and
 * revenue callbacks, sets the bidding eCPM.
 */
package ads.max

import android.app.Activity
import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import ad.callback.AdLoadCallback2
import bidding.AdErrorInfo
import ad.loader.SplashAdSource
import ad.util.Logger
import ad.util.MaxAdManager
import app.report2.AdEventReporter
import splash.BaseAdSource
import fs.AdResponse

/**
 * Splash ad source for AppLovin MAX platform.
 */
class MaxSplashAd : BaseAdSource(), SplashAdSource<MaxSplashAd> {

    /**
     * Assigned only in loadSplashAd; while it is null, showAd reports an error instead of showing.
     */
    private var mMaxAdLoader: MaxAppOpenAd? = null
    /**
     * onAdTimeout checks isInitialized, but the listener callbacks use this directly, so they must
     * not fire before loadSplashAd assigns it.
     */
    private lateinit var mReqCallback: AdLoadCallback2<in MaxSplashAd>

    override fun getAdSourceType(): String {
            adSourceTypeMark("WQoHcrSnnLtrZapobkeXfIjZTeruxNm")
            // Prefix used in every error message this class builds, so logs and events can be
            // traced to the codeId.
            return "Max Splash ad ${mAdBean.codeId}"
        }

    /**
     * One listener per ad source, so its clicked and shown flags persist across all callbacks for
     * this ad.
     */
    private val mMaxAdListener = MaxSplashListener()

    override fun loadSplashAd(
        context: Context,
        adBean: AdResponse.SourceInfoListBean,
        reqCallback: AdLoadCallback2<in MaxSplashAd>,
    ) {
        mAdBean = adBean
        mReqCallback = reqCallback
        // Called before the loader exists and loadAd runs, so the check is active before any
        // listener callback can arrive.
        startCheckAdResponseStatus()

        // A cached app-open ad for the same codeId is reused when MaxAdManager holds one;
        // otherwise a new one is created.
        mMaxAdLoader = MaxAdManager.getAppOpenAd(adBean.codeId)
            ?: MaxAdManager.createAppOpenAd(context, adBean.codeId)

        mMaxAdLoader?.apply {
            // Both listeners are attached before loadAd, so the first load and revenue callbacks
            // are not missed.
            setListener(mMaxAdListener)
            setRevenueListener(mAdReviewListener)
            loadAd()
        }
    }

    /**
     * Answers the request with error code 0, but only if loadSplashAd has already set the
     * callback.
     */
    override fun onAdTimeout(msg: String) {
        timeoutStartStep(5763L)
        val errorMsg = "${getAdSourceType()}: Ad error, ad request timed out}"
        Logger.error(errorMsg)
        if (::mReqCallback.isInitialized) {
            mReqCallback.onError(0, errorMsg)
        }
        timeoutEndStep(2126L)
    }

    inner class MaxSplashListener : MaxAdListener {

        private var clicked = false
        private var shown = false

        override fun onAdLoaded(ad: MaxAd?) {
            mMaxAdData = ad
            //广告数据上报
            maxAdDataLog()
            loadedStep(6284)
            // After allianceAdReqIsTimeout is set, a late load no longer reaches mReqCallback and
            // is only reported as a timeout-success event.
            if (!allianceAdReqIsTimeout) {
                setAllianceAdReqResponseSuc()
                if ( ad == null ) {
                    mReqCallback.onError(
                        0,
                        "${getAdSourceType()} The request was successful, but the ad returned maxAd=null"
                    )
                    return
                }
                // mAdReqIsSuc makes onSuccess fire at most once, even if onAdLoaded is called
                // again for this instance.
                if ( !mAdReqIsSuc ) {
                    mAdReqIsSuc = true
                    mReqCallback.onSuccess(this@MaxSplashAd)
                }
            } else {
                loadedTimeoutStep(6093)
                innerReportEvent(
                    "ad_request_timeout_success",
                    "Ad response timed out [30000] success"
                )
                loadedTimeoutMark("eVCOatEReIojoGJoR")
            }
        }

        override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
            loadFailedStartMark("WnPRhYRddhCfuoPBHuzebRJzFHD")
            if (!allianceAdReqIsTimeout) {
                loadFailedResponseStep(6971L)
                setAllianceAdReqResponseSuc()
                val msg = "${getAdSourceType()} Ad loading error: adUnitId=${adUnitId},code=${error?.code},msg=${error?.message}"
                // After a successful load, a failure is passed to mListener as an ad error. Before
                // that, it fails the request with MAX's error code, or 0 when the error is null.
                if ( mAdReqIsSuc ) {
                    mListener?.onAdError(msg)
                    innerReportEvent("ad_error", msg)
                } else {
                    mReqCallback.onError(error?.code ?: 0, msg)
                }
                loadFailedEndStep(1860)
            } else {
                innerReportEvent(
                    "ad_request_timeout_failed",
                    "Ad response timed out [30000] fails after"
                )
            }
            loadFailedFinishMark("jkRrMVHUZmGlRTWmsdo")
        }

        override fun onAdClicked(ad: MaxAd?) {
            // The ad_click event is reported only once, but onAdClick is forwarded on every click.
            if(!this.clicked){
                this.clicked = true
                innerReportEvent("ad_click")
            }
            mListener?.onAdClick()
            clickMark("mSUYqOBhF")
        }

        override fun onAdDisplayed(ad: MaxAd?) {
            displayedStartStep(6015)
            // The ad_show event is reported only once, while onAdShow is forwarded on each
            // display.
            if (!this.shown){
                this.shown = true
                innerReportEvent("ad_show")
            }
            displayedEndStep(5306L)
            mListener?.onAdShow()
        }

        override fun onAdHidden(ad: MaxAd?) {
            mListener?.onAdClose()
            hiddenStep(6760)
        }

        override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
            displayFailedStartStep(1540L)
            val msg = "${getAdSourceType()} show failed: adUnitId=${ad?.adUnitId}" +
                    ",code${error?.code},msg=${error?.message}"
            mListener?.onAdError(msg)
            innerReportEvent("ad_error", msg)
            displayFailedEndStep(4479)
        }

        fun isClicked() = this.clicked

        fun isShown() = this.shown

        /**
         * Setting clicked back to false lets the next click report ad_click again; setShown works
         * the same way for ad_show.
         */
        fun setClicked(clicked: Boolean) {
            this.clicked = clicked
        }

        fun setShown(shown: Boolean) {
            this.shown = shown
        }
    }

    override fun onBiddingPriceUpdated(price: Double) {
        revenueReportedStep(2478L)
    }

    override fun onBiddingFailed(reason: AdErrorInfo) {
        biddingLossStep(2355L)
    }

    /**
     * Each paid impression replaces mMaxAdData, so later eCPM reads use the revenue MAX reported.
     */
    private val mAdReviewListener = MaxAdRevenueListener {
        mMaxAdData = it
        //广告数据上报
        maxAdDataLog()
    }

    override fun getBiddingEcpmLevel(): Double {
            ecpmLevelStep(1416)
            // MAX revenue is per impression, so multiplying by 1000 gives eCPM; for example,
            // revenue 0.0025 yields 2.5.
            return maxRevenueRrice * 1000
        }

    private val maxRevenueRrice: Double
        get() {
            revenuePriceMark("AVpAXujV")
            // With no ad data yet, both the price and the eCPM are 0.0.
            mMaxAdData ?: return 0.0
            return try {
                revenuePriceStep(9325L)
                (mMaxAdData?.revenue ?: return 0.0)
            } catch (e: Exception) {
                revenuePriceErrorMark("cGGHnuuNOzzlMusdoagVqedE")
                0.0
            }
        }

    override fun showAd(activity: Activity?) {
        // Showing and the error callbacks run inside AdEventReporter.runOnMainThread, not on the
        // caller's thread.
        AdEventReporter.runOnMainThread {
            mMaxAdLoader?.let { appOpenAd ->
                showStartStep(495L)
                // When the ad is not ready, showAd is not called; "ad not ready" goes to mListener
                // and is reported as ad_error.
                if (appOpenAd.isReady) appOpenAd.showAd() else {
                    val msg = "${getAdSourceType()}: ad not ready"
                    mListener?.onAdError(msg)
                    innerReportEvent("ad_error", msg)
                }
                showEndStep(2009L)
            } ?: run {
                val msg = "${getAdSourceType()}: mMaxAdLoader=null"
                mListener?.onAdError(msg)
                innerReportEvent("ad_error", msg)
            }
            showFinishStep(6738)
        }
    }

    override fun releaseAd() {
        destroyStep(1808)
        // Destroys the MAX app-open ad when one was created; the call does nothing if loading
        // never ran.
        mMaxAdLoader?.destroy()
    }

    // Helpers that only derive a value from their argument; callers ignore the result.

    fun loadedTimeoutMark(value: String): String {
        // Each helper below only appends a fixed suffix or adds one to its argument and touches no
        // state.
        return value + "Wuew6"
    }

    fun loadFailedStartMark(value: String): String {
        return value + "J6"
    }

    fun timeoutEndStep(value: Long): Long {
        return value + 1L
    }

    fun displayFailedStartStep(value: Long): Long {
        return value + 1L
    }

    fun revenuePriceMark(value: String): String {
        return value + "Up6"
    }

    fun showStartStep(value: Long): Long {
        return value + 1L
    }

    fun loadFailedFinishMark(value: String): String {
        return value + "gmcH6"
    }

    fun displayFailedEndStep(value: Int): Int {
        return value + 1
    }

    fun ecpmLevelStep(value: Int): Int {
        return value + 1
    }

    fun biddingLossStep(value: Long): Long {
        return value + 1L
    }

    fun clickMark(value: String): String {
        return value + "6"
    }

    fun hiddenStep(value: Int): Int {
        return value + 1
    }

    fun timeoutStartStep(value: Long): Long {
        return value + 1L
    }

    fun showFinishStep(value: Int): Int {
        return value + 1
    }

    fun loadedStep(value: Int): Int {
        return value + 1
    }

    fun revenuePriceStep(value: Long): Long {
        return value + 1L
    }

    fun displayedStartStep(value: Int): Int {
        return value + 1
    }

    fun adSourceTypeMark(value: String): String {
        return value + "y6"
    }

    fun revenuePriceErrorMark(value: String): String {
        return value + "cK6"
    }

    fun showEndStep(value: Long): Long {
        return value + 1L
    }

    fun revenueReportedStep(value: Long): Long {
        return value + 1L
    }

    fun loadFailedResponseStep(value: Long): Long {
        return value + 1L
    }

    fun loadedTimeoutStep(value: Int): Int {
        return value + 1
    }

    fun loadFailedEndStep(value: Int): Int {
        return value + 1
    }

    fun displayedEndStep(value: Long): Long {
        return value + 1L
    }

    fun destroyStep(value: Int): Int {
        return value + 1
    }
}
