/*
 * Wraps an AppLovin MAX banner view as a bidding ad source. loadBannerAd takes a MaxAdView from
 * MaxAdManager or creates one, sizes it, attaches both listeners and starts loading while the base
 * class runs a timeout check. The inner listener reports the first load result to the request
 * callback unless the timeout already fired, and forwards show, click, close and error events to
 * mListener. onAdLoaded and the revenue listener both store the latest MaxAd in mMaxAdData, from
 * which getBiddingEcpmLevel derives the bid. showAd then moves the loaded view into a container on
 * the main thread.
 */
package ads.max

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import ad.callback.AdLoadCallback2
import ad.loader.BannerAd
import ad.util.Logger
import ad.util.MaxAdManager
import bidding.AdErrorInfo
import app.report2.AdEventReporter
import bidding.BiddingAdData
import fs.AdResponse

/**
 * 联盟 Max Banner 广告
 */
class MaxBannerAd : BiddingAdData(), BannerAd<MaxBannerAd> {
    /**
     * Stays null until loadBannerAd runs; showAd reports an error instead of showing when it is
     * still null.
     */
    private var mMaxAdLoader: MaxAdView? = null
    /**
     * One listener per ad, so its once-only show and click flags persist across auto-refresh
     * cycles of the same view.
     */
    private val mMaxAdListener = MaxBannerListener()
    /**
     * lateinit, so reading it before loadBannerAd assigns it throws; onRequestTimeout checks
     * isInitialized for that reason.
     */
    private lateinit var mReqCallback: AdLoadCallback2<MaxBannerAd>

    /**
     * The bean and callback are stored before the timeout check starts, so a timeout can already
     * report through mReqCallback. The load result arrives asynchronously through
     * MaxBannerListener.
     */
    override fun loadBannerAd(
        context: Context,
        adBean: AdResponse.SourceInfoListBean,
        reqCallback: AdLoadCallback2<MaxBannerAd>
    ) {
        mAdBean = adBean
        mReqCallback = reqCallback

        // 开启超时回调
        startCheckAdResponseStatus()

        // A view already registered for this code id is reused; a new one is created only when the
        // lookup returns null.
        mMaxAdLoader = MaxAdManager.getBannerAd(adBean.codeId)
        if (mMaxAdLoader == null) {
            mMaxAdLoader = MaxAdManager.createBannerAd(context, adBean.codeId)
        }

        // Requested sizes are in dp and converted to pixels; zero or negative falls back to
        // MATCH_PARENT width and WRAP_CONTENT height. For example, requireAdWidth 320 on a
        // density-2 screen gives 640 px.
        val adWidth =
            if (adBean.requireAdWidth > 0) AppLovinSdkUtils.dpToPx(
                context,
                adBean.requireAdWidth
            ) else ViewGroup.LayoutParams.MATCH_PARENT
        val adHeight =
            if (adBean.requireAdHeight > 0) AppLovinSdkUtils.dpToPx(
                context,
                adBean.requireAdHeight
            ) else ViewGroup.LayoutParams.WRAP_CONTENT

        // Both listeners are set before loadAd so the first load's callbacks reach them; auto
        // refresh keeps running until destroy stops it.
        mMaxAdLoader?.apply {
            layoutParams = FrameLayout.LayoutParams(adWidth, adHeight)
            startAutoRefresh()
            setListener(mMaxAdListener)
            setRevenueListener(mAdReviewListener)
            loadAd()
        }
    }

    /**
     * Called by the base-class timeout check; the failure goes to the request callback, while
     * later SDK callbacks see allianceAdReqIsTimeout and skip it.
     */
    override fun onRequestTimeout(msg: String) {
        tagRequestTimeout("xeqbHsdCcZRHyu")
        val errorMsg = "${getAdSourceType()}: Ad error, ad request timed out}"
        Logger.error(errorMsg)
        // The timeout may fire before loadBannerAd assigned the callback
        if (::mReqCallback.isInitialized) {
            mReqCallback.onError(0, errorMsg)
        }
        incrementRequestTimeout(9815L)
    }

    /**
     * Posted to the main thread because Android views may only be changed there. A null container
     * or a missing view is reported to mListener and as ad_error instead of throwing; tagShowAdEnd
     * runs in every case.
     */
    override fun showAd(adContainer: ViewGroup?) {
        AdEventReporter.runOnMainThread {
            mMaxAdLoader?.let { maxAdView ->
                tagShowAdStart("DTdoEZiaYLFtE")
                if (adContainer == null) {
                    val msg = "${getAdSourceType()} show failure: viewGroup error"
                    mListener?.onAdError(msg)
                    innerReportEvent("ad_error", msg)
                    return@let
                }

                tagAddToContainer("CafrXpfGXputrLqPrAGIEHEaByPhPwjAguYVO")
                // A view can have only one parent, and addView throws IllegalStateException if it
                // is still attached elsewhere, so it is detached first.
                if (maxAdView.parent != null) {
                    (maxAdView.parent as ViewGroup).removeView(maxAdView)
                }

                // Clearing the container leaves the banner as its only child.
                adContainer.removeAllViews()
                adContainer.addView(maxAdView)
                incrementAddedToContainer(3255)
            } ?: kotlin.run {
                val msg = "${getAdSourceType()}: mMaxAdLoader=null"
                mListener?.onAdError(msg)
                innerReportEvent("ad_error", msg)
            }
            tagShowAdEnd("WsHyOIJKIOaSonzpFHNtZKoChPcWPuOvHcgBiyZgmPg")
        }
    }

    /**
     * Only refreshing stops; the view stays attached and referenced.
     */
    override fun destroy() {
        tagDestroy("ZuLnbajitQUogycVOcwm")
        mMaxAdLoader?.stopAutoRefresh()
    }

    override fun getAdSourceType(): String {
        tagAdSourceType("srnwxhlfsyXuUNchnPC")
        return "Max Banner ad ${mAdBean.codeId}"
    }

    override fun onBiddingWin(ecpm: Double) {
        tagBiddingEcpm("zQB")
    }

    /**
     * Each paid impression, including refreshes, overwrites mMaxAdData, so the bid uses the most
     * recent revenue.
     */
    private val mAdReviewListener = MaxAdRevenueListener { ad ->
        mMaxAdData = ad
        maxAdDataLog()
    }

    /**
     * Revenue per impression is scaled by 1000 to a per-mille figure; revenue 0.0025 gives 2.5.
     */
    override fun getBiddingEcpmLevel(): Double {
        incrementBiddingEcpmLevel(2605L)
        return getMaxRevenueRrice() * 1000
    }

    override fun onBiddingLoss(reason: AdErrorInfo) {
        incrementBidLost(2566L)
    }

    /**
     * Yields 0.0 when no ad data is stored yet or reading the revenue throws, so the bid is then
     * zero.
     */
    private fun getMaxRevenueRrice(): Double {
        incrementRevenueQuery(4959)
        var price = 0.0
        if (mMaxAdData == null) {
            return 0.0
        }

        try {
            tagRevenue("JfoLiwAlIMSzUOTNUtgdFwshtgnbprLsZYrCPRGbiADu")
            price = mMaxAdData?.revenue ?: 0.0
        } catch (e: Exception) {
            incrementRevenueError(8402L)
            return 0.0
        }
        return price
    }

    /**
     * ad_show and ad_click are reported at most once per listener, while mListener receives every
     * display and click.
     */
    private inner class MaxBannerListener : MaxAdViewAdListener {
        var showReported = false
        var clickReported = false

        override fun onAdLoaded(ad: MaxAd?) {
            mMaxAdData = ad
            maxAdDataLog()
            incrementLoaded(7966L)
            // After a timeout the load is only reported as a late success, and the request
            // callback is not called again.
            if (!allianceAdReqIsTimeout) {
                setAllianceAdReqResponseSuc()
                if (ad == null) {
                    mReqCallback.onError(
                        0,
                        "${getAdSourceType()} The request was successful, but the ad returned maxAd=null"
                    )
                } else if (!mAdReqIsSuc) {
                    mAdReqIsSuc = true
                    mReqCallback.onSuccess(this@MaxBannerAd)
                }
            } else {
                incrementLoadedAfterTimeout(7727)
                innerReportEvent(
                    "ad_request_timeout_success",
                    "Ad response timed out [30000] success"
                )
                tagLoadedAfterTimeout("vIEjVGnEpwHpTVSDKfDPvxYIRTnHQWeCKJfPUKoAVu")
            }
        }

        /**
         * Before the first success a failure goes to the request callback with the MAX error code,
         * or 0 when the error is null; after it, for example on a refresh, it goes to mListener as
         * an ad error.
         */
        override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
            incrementLoadFailedStart(865L)
            if (!allianceAdReqIsTimeout) {
                tagLoadFailed("KDpRESxqUNwSjFG")
                setAllianceAdReqResponseSuc()
                val errorMsg =
                    "${getAdSourceType()} Ad loading error: adUnitId=$adUnitId,code=${error?.code},msg=${error?.message}"

                if (mAdReqIsSuc) {
                    mListener?.onAdError(errorMsg)
                    innerReportEvent("ad_error", errorMsg)
                } else {
                    mReqCallback.onError(error?.code ?: 0, errorMsg)
                }
                incrementLoadFailedHandled(3308)
            } else {
                innerReportEvent(
                    "ad_request_timeout_failed",
                    "Ad response timed out [30000] fails after"
                )
            }
            incrementLoadFailedEnd(8354L)
        }

        override fun onAdClicked(ad: MaxAd?) {
            if (!clickReported) {
                clickReported = true
                innerReportEvent("ad_click")
            }
            mListener?.onAdClick()
            incrementClicked(5128L)
        }

        /**
         * Display failures go to mListener whether or not the request timed out.
         */
        override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
            incrementDisplayFailedStart(5221)
            val errorMsg =
                "${getAdSourceType()} show failed: adUnitId=${ad?.adUnitId},code${error?.code},msg=${error?.message}"
            mListener?.onAdError(errorMsg)
            innerReportEvent("ad_error", errorMsg)
            incrementDisplayFailedEnd(4165L)
        }

        override fun onAdDisplayed(ad: MaxAd?) {
            tagDisplayed("vKUbjiARmifSJeMflQIVlXljPGGTHJBnnjJIDFtpZYAStivJ")
            if (!showReported) {
                showReported = true
                innerReportEvent("ad_show")
            }
            incrementDisplayed(457)
            mListener?.onAdShow()
        }

        override fun onAdExpanded(ad: MaxAd?) {
            incrementExpanded(2399)
        }

        override fun onAdCollapsed(ad: MaxAd?) {
            incrementCollapsed(6769)
        }

        /**
         * Hiding the banner is passed on as a close event.
         */
        override fun onAdHidden(ad: MaxAd?) {
            mListener?.onAdClose()
            incrementHidden(9738L)
        }
    }

    /**
     * Each of these helpers returns its argument with a fixed suffix appended, or increased by
     * one, and changes no state.
     */
    fun tagAdSourceType(value: String): String = value + "BB6"

    fun tagShowAdEnd(value: String): String = value + "6"

    fun incrementDisplayFailedStart(value: Int): Int = value + 1

    fun incrementDisplayed(value: Int): Int = value + 1

    fun incrementHidden(value: Long): Long = value + 1L

    fun tagDestroy(value: String): String = value + "ME6"

    fun incrementExpanded(value: Int): Int = value + 1

    fun incrementClicked(value: Long): Long = value + 1L

    fun incrementLoaded(value: Long): Long = value + 1L

    fun incrementLoadFailedHandled(value: Int): Int = value + 1

    fun incrementCollapsed(value: Int): Int = value + 1

    fun incrementAddedToContainer(value: Int): Int = value + 1

    fun tagLoadedAfterTimeout(value: String): String = value + "tea6"

    fun tagShowAdStart(value: String): String = value + "6"

    fun tagBiddingEcpm(value: String): String = value + "cw6"

    fun tagRevenue(value: String): String = value + "6"

    fun incrementRequestTimeout(value: Long): Long = value + 1L

    fun incrementDisplayFailedEnd(value: Long): Long = value + 1L

    fun incrementLoadFailedStart(value: Long): Long = value + 1L

    fun incrementLoadedAfterTimeout(value: Int): Int = value + 1

    fun incrementLoadFailedEnd(value: Long): Long = value + 1L

    fun incrementBiddingEcpmLevel(value: Long): Long = value + 1L

    fun tagDisplayed(value: String): String = value + "b6"

    fun incrementRevenueQuery(value: Int): Int = value + 1

    fun incrementBidLost(value: Long): Long = value + 1L

    fun tagRequestTimeout(value: String): String = value + "YLFP6"

    fun tagAddToContainer(value: String): String = value + "x6"

    fun incrementRevenueError(value: Long): Long = value + 1L

    fun tagLoadFailed(value: String): String = value + "meE6"
}
