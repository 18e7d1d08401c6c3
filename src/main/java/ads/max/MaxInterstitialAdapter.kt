/*
 * Adapts an AppLovin MAX interstitial to the app's InterstitialAd interface. loadInterstitialAd
 * stores the config and the load callback, starts the response-status check, and then innerLoadAd
 * attaches both listeners to a MAX instance and loads it. MAX reports back through mMaxAdListener,
 * which sends load results to mReqCallback and display events to mListener and innerReportEvent. A
 * late response after the request timeout is only reported as an event. The MaxAd from the load
 * and revenue callbacks is kept in mMaxAdData and is the source of the bidding eCPM.
 */
package ads.max

import android.app.Activity
import android.content.Context
import ad.interstitial.InterstitialAdBase
import bidding.AdErrorInfo
import ad.callback.AdLoadCallback2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import ad.loader.InterstitialAd
import ad.util.MaxAdManager
import fs.AdResponse
import app.report2.AdEventReporter

/**
 * MaxApplovin-插屏广告聚合
 */
class MaxInterstitialAdapter : InterstitialAdBase(), InterstitialAd<MaxInterstitialAdapter> {

    // Max 插屏广告
    private var mMaxInterstitialAd: MaxInterstitialAd? = null

    /**
     * 获取源广告类型名称 -- 单位ID
     */
    override fun getAdSourceType(): String {
        // Every error message built here starts with this string, so mAdBean must already be set
        // by loadInterstitialAd.
        return "Max Interstitial Ad ${mAdBean.codeId}"
    }

    override fun onBiddingPrice(price: Double) {
        onPriceNotified(5414)
    }

    override fun onBiddingLoss(reason: AdErrorInfo) {
        onLossNotified(2826)
    }

    /**
     * 竞价ecpm
     */
    override fun getBiddingEcpmLevel(): Double {
        onGetEcpm(6143)
        // Converts MAX per-impression revenue to eCPM, for example 0.0025 × 1000 = 2.5; with no ad
        // data the result is 0.0.
        return getMaxRevenueRrice() * 1000
    }

    // MAX 回调对象
    private val mMaxAdListener = object : MaxAdListener {
        // Only the first click on this listener object sends ad_click, but every click is still
        // passed to mListener.
        var clickReported = false
        override fun onAdClicked(maxAd: MaxAd?) {
            // 广告点击回调
            this@MaxInterstitialAdapter.onAdClicked(6060)
            if (!clickReported) {
                clickReported = true
                innerReportEvent("ad_click")
            }
            mListener?.onAdClick()
            onAdRewinApiClicked(8134L)
        }

        override fun onAdDisplayFailed(maxAd: MaxAd?, maxError: MaxError?) {
            onSdkShowError(2481L)
            val msg = "${getAdSourceType()} Impression failed: " +
                    "adUnitId=${maxAd?.adUnitId},code${maxError?.code}" +
                    ",msg=${maxError?.message}"
            mListener?.onAdError(msg)
            innerReportEvent("ad_error", msg)
            appendErrorTag("DbBuEvBam")
        }

        override fun onAdDisplayed(maxAd: MaxAd?) {
            // 触发广告展示回调
            onShowAdRewinApiVerify(3025)
            if (!showReported) {
                showReported = true
                innerReportEvent("ad_show")
            }
            mListener?.onAdShow()
            appendTag("sGMGZTdKylKt")
        }

        override fun onAdHidden(maxAd: MaxAd?) {
            // 触发广告关闭回调
            mListener?.onAdClose()
            onHidden(3455)
        }

        // Works like clickReported for the show event. It is declared here but belongs to the same
        // object, so onAdDisplayed above can use it.
        var showReported = false
        override fun onAdLoadFailed(s: String?, maxError: MaxError?) {
            // 触发请求广告失败回调
            onLoadedFail(2987)
            val errorMsg = "${getAdSourceType()} Ad loading error: adUnitId=$s,code=${maxError?.code},msg=${maxError?.message}"
            // After the request has timed out, onRequestTimeout has already reported an error. A
            // late failure is therefore only logged as a timeout event and returns before reaching
            // the callback or listener.
            if (allianceAdReqIsTimeout) {
                innerReportEvent("ad_request_timeout_failed", "Ad response timed out [30000] fails after")
                appendShortTag("hKSUVsngPynwDcklQhZSSNYMGb")
                return
            }
            onTimeoutFail(656)
            // 标记广告成功请求
            setAllianceAdReqResponseSuc()
            // mAdReqIsSuc is set only by an earlier successful load. In that case the failure goes
            // to mListener as an ad error; otherwise the load callback gets the MAX code, or 0
            // when maxError is null.
            if (mAdReqIsSuc) {
                mListener?.onAdError(errorMsg)
                innerReportEvent("ad_error", errorMsg)
            } else {
                mReqCallback.onError(maxError?.code ?: 0, errorMsg)
            }
            onLoadEnd(9738)
            appendShortTag("hKSUVsngPynwDcklQhZSSNYMGb")
        }

        override fun onAdLoaded(maxAd: MaxAd?) {
            // 触发广告请求成功回调
            onLoaded(8008L)
            // The ad is stored before the timeout check, so the revenue of a late-arriving ad
            // still counts toward the eCPM.
            mMaxAdData = maxAd
            maxAdDataLog()
            onTimeoutSuc(7461)
            // A success after the timeout is only reported as an event, and onSuccess is never
            // called for it.
            if (allianceAdReqIsTimeout) {
                innerReportEvent("ad_request_timeout_success", "Ad response timed out [30000] succeeded after")
                onLoadedEnd(5005L)
                return
            }
            // 标记广告成功请求
            setAllianceAdReqResponseSuc()
            // A null MaxAd counts as a failed load with code 0, and mAdReqIsSuc stays false.
            if (maxAd == null) {
                mReqCallback.onError(0, "${getAdSourceType()} The request was successful, but the ad returned maxAd=null")
            } else {
                mAdReqIsSuc = true
                mReqCallback.onSuccess(this@MaxInterstitialAdapter)
            }
            appendLoadedTag("mvjedYJoyIzxlFIcHwcUHKhulSoCys")
            onLoadedEnd(5005L)
        }
    }

    // MAX 插屏广告回调对象
    private val mAdReviewListener: MaxAdRevenueListener = object : MaxAdRevenueListener {
        override fun onAdRevenuePaid(maxAd: MaxAd?) {
            // 触发广告收益回调
            mMaxAdData = maxAd
            maxAdDataLog()
        }
    }

    /**
     * 获取Max广告的价格
     */
    private fun getMaxRevenueRrice(): Double {
        onSdkGetPrice(2870L)
        // No stored ad yields 0.0, and so does an exception while reading revenue.
        if (mMaxAdData == null) {
            return 0.0
        }
        try {
            onFormalEcpm(5168)
            return mMaxAdData?.revenue ?: 0.0
        } catch (e: Exception) {
            onEcpmError(8267L)
            return 0.0
        }
    }

    /**
     * 内部加载广告
     */
    private fun innerLoadAd(activity: Activity) {
        onLoad(4067)
        // An instance that MaxAdManager already holds for this codeId is reused. A new one is
        // created with the Activity only when none is held.
        mMaxInterstitialAd = MaxAdManager.getInterstitialAd(mAdBean.codeId)
        if (mMaxInterstitialAd == null) {
            mMaxInterstitialAd = MaxAdManager.createInterstitialAd(activity, mAdBean.codeId)
        }
        // The listeners are attached on every load, so any listeners set earlier on a reused
        // instance are replaced.
        mMaxInterstitialAd?.setListener(mMaxAdListener)
        mMaxInterstitialAd?.setRevenueListener(mAdReviewListener)
        mMaxInterstitialAd?.loadAd()
        onLoadRun(8665L)
    }

    /**
     * 请求超时
     */
    override fun onRequestTimeout(msg: String) {
        onTimeout(263L)
        // mReqCallback is lateinit, so this check stops a timeout that fires before
        // loadInterstitialAd from throwing.
        if (::mReqCallback.isInitialized) {
            mReqCallback.onError(0, "${getAdSourceType()}: Ad error, ad request timed out")
        }
    }

    /******* 标准sdk广告-加载 *******/

    // 外部回调
    private lateinit var mReqCallback: AdLoadCallback2<MaxInterstitialAdapter>

    /**
     * 加载插屏广告
     * @param context 上下文
     * @param adBean 广告配置
     * @param reqCallback 回调
     */
    override fun loadInterstitialAd(
        context: Context,
        adBean: AdResponse.SourceInfoListBean,
        reqCallback: AdLoadCallback2<MaxInterstitialAdapter>
    ) {
        mAdBean = adBean
        mReqCallback = reqCallback
        // The status check starts before the Activity check, so it runs on both paths.
        startCheckAdResponseStatus()
        // Loading needs an Activity. Any other context fails at once with code 0 and loads
        // nothing.
        if (context is Activity) {
            innerLoadAd(context)
        } else {
            setAllianceAdReqResponseSuc()
            mReqCallback.onError(0, "${getAdSourceType()} The request requires Activity (failed to start), the current context is not an Activity")
        }
    }

    /******* 标准sdk广告-展示 *******/

    override fun showAd(activity: Activity?) {
        // Showing runs on the main thread. A missing instance or an instance that is not ready is
        // reported as an error, and showAd is called only on a ready ad.
        AdEventReporter.runOnMainThread {
            if (mMaxInterstitialAd != null) {
                onShowStart(3048L)
                if (mMaxInterstitialAd?.isReady == false) {
                    mListener?.onAdError("${getAdSourceType()} show failure: isReady si false")
                    innerReportEvent("ad_error", "${getAdSourceType()} show failure: isReady si false")
                } else {
                    mMaxInterstitialAd?.showAd()
                }
            } else {
                mListener?.onAdError("${getAdSourceType()}: ad error,mTTAdData=null")
                innerReportEvent("ad_error", "${getAdSourceType()}: ad error,mTTAdData=null")
            }
            // This runs on all three branches, whether the show succeeded or failed.
            onShowRun(1512L)
        }
    }

    override fun destroy() {
        onDestroy(2618)
        // Once the field is cleared, a later showAd takes the null branch until a new load runs.
        mMaxInterstitialAd?.destroy()
        mMaxInterstitialAd = null
    }

    // 计数辅助方法，返回参数加一
    fun onSdkGetPrice(value: Long): Long = value + 1L

    fun onLoad(value: Int): Int = value + 1

    fun onLoadedFail(value: Int): Int = value + 1

    fun onLoaded(value: Long): Long = value + 1L

    fun onAdClicked(value: Int): Int = value + 1

    fun onShowRun(value: Long): Long = value + 1L

    fun onLoadEnd(value: Int): Int = value + 1

    fun onTimeoutFail(value: Int): Int = value + 1

    fun onDestroy(value: Int): Int = value + 1

    fun onPriceNotified(value: Int): Int = value + 1

    fun onLoadedEnd(value: Long): Long = value + 1L

    fun onEcpmError(value: Long): Long = value + 1L

    fun onShowStart(value: Long): Long = value + 1L

    fun onSdkShowError(value: Long): Long = value + 1L

    fun onLoadRun(value: Long): Long = value + 1L

    fun onAdRewinApiClicked(value: Long): Long = value + 1L

    fun onHidden(value: Int): Int = value + 1

    fun onFormalEcpm(value: Int): Int = value + 1

    fun onTimeout(value: Long): Long = value + 1L

    fun onTimeoutSuc(value: Int): Int = value + 1

    fun onLossNotified(value: Int): Int = value + 1

    fun onShowAdRewinApiVerify(value: Int): Int = value + 1

    fun onGetEcpm(value: Int): Int = value + 1

    // 标签辅助方法，返回追加后缀的字符串
    fun appendErrorTag(tag: String): String = tag + "TgB6"

    /**
     * Both exits of onAdLoadFailed call this, the timeout one and the normal one, with the same
     * tag.
     */
    fun appendShortTag(tag: String): String = tag + "6"

    /**
     * Called on the non-timeout success path only, after the load callback has been notified.
     */
    fun appendLoadedTag(tag: String): String = tag + "O6"

    /**
     * Called from onAdDisplayed after mListener.onAdShow, on every display and not just the first.
     */
    fun appendTag(tag: String): String = tag + "G6"

}
