/*
 * Loads a native ad through AppLovin MAX and reports its lifecycle to the surrounding ad
 * framework. loadFeedNativeAd stores the source bean and callback, starts the response-status
 * check, then reuses or creates a loader for the code id and attaches the load and revenue
 * listeners. A load result is passed to the request callback, unless the request has already timed
 * out, in which case it is only reported as an event. Clicks and revenue callbacks report an event
 * once each, guarded by hasClick and hasShow, and still forward every event to mListener.
 */
package ads.max

import android.content.Context
import android.view.View
import cn.AdBaseAdapter
import fs.AdResponse
import bidding.AdErrorInfo
import ad.callback.AdLoadCallback2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import ad.loader.FeedNativeAd
import re.cfall.R
import ad.util.EcpmFormatter
import ad.util.MaxAdManager

class MaxFeedNativeAd : AdBaseAdapter(), FeedNativeAd<MaxFeedNativeAd> {

    private lateinit var mReqCallback: AdLoadCallback2<in MaxFeedNativeAd>
    var hasClick = false
    var hasShow = false

    private var mMaxAdLoader: MaxNativeAdLoader? = null

    /**
     * The callback is used only if loadFeedNativeAd has already set it, because reading an unset
     * lateinit would throw.
     */
    override fun onRequestTimeout(msg: String) {
        val tip = "${getAdSourceType()}: Ad error, ad request timed out"
        if (::mReqCallback.isInitialized) {
            mReqCallback.onError(0, tip)
        }
    }

    private var mMaxListener = object : MaxNativeAdListener() {
        override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd?) {
            mMaxAdData = ad
            maxAdDataLog()

            // A late success is only reported as an event, so the caller never gets a second
            // result after the timeout.
            if (allianceAdReqIsTimeout) {
                innerReportEvent("ad_request_timeout_success", "Ad response timed out [30000] succeeded after")
                return
            }
            setAllianceAdReqResponseSuc()

            if (null == ad) {
                mReqCallback.onError(
                    0,
                    "${getAdSourceType()} The request was successful, but the ad returned ad=null"
                )
            } else {
                // Setting this sends a later load failure to mListener as an ad error, not to the
                // request callback.
                mAdReqIsSuc = true
                mReqCallback.onSuccess(this@MaxFeedNativeAd)
            }
        }

        override fun onNativeAdLoadFailed(adUnitId: String?, error: MaxError?) {
            if (allianceAdReqIsTimeout) {
                innerReportEvent("ad_request_timeout_failed", "Ad response timed out [30000] fails after")
                return
            }
            setAllianceAdReqResponseSuc()

            val tip =
                "${getAdSourceType()}: Advertising error: code=${error?.code},msg=${error?.message}"

            // After a successful load, a failure goes to mListener with an ad_error event. Before
            // that, it fails the request with the MAX error code, or 0 when the error is null.
            if (mAdReqIsSuc) {
                mListener?.onAdError(tip)
                innerReportEvent("ad_error", tip)
            } else {
                mReqCallback.onError(error?.code ?: 0, tip)
            }
        }

        override fun onNativeAdClicked(ad: MaxAd?) {
            // Only the first click reports ad_click and, for bidding sources, records maxEcpm.
            // mListener is still told of every click.
            if (!hasClick) {
                hasClick = true
                if (mAdBean.isBidding) {
                    mAdBean.target["maxEcpm"] =
                        EcpmFormatter.formatEcpm(getBiddingEcpmLevel())
                }
                innerReportEvent("ad_click")
            }
            mListener?.onAdClick()
        }
    }

    private fun getMaxRevenueRrice(): Double =
        try {
            // Missing ad data yields 0.0, so the ecpm level is 0 too.
            mMaxAdData?.revenue ?: 0.00
        } catch (e: Exception) {
            0.00
        }

    /**
     * Revenue is per impression and is scaled to per thousand: a revenue of 0.0025 gives 2.5.
     */
    override fun getBiddingEcpmLevel(): Double = getMaxRevenueRrice() * 1000

    /**
     * A revenue callback serves as the impression signal. Each one refreshes mMaxAdData and
     * notifies mListener, but only the first reports ad_show and records maxEcpm for bidding
     * sources.
     */
    private val mAdReviewListener = MaxAdRevenueListener { ad ->
        mMaxAdData = ad
        maxAdDataLog()
        if (!hasShow) {
            hasShow = true
            if (mAdBean.isBidding) {
                mAdBean.target["maxEcpm"] =
                    EcpmFormatter.formatEcpm(getBiddingEcpmLevel())
            }
            innerReportEvent("ad_show")
        }
        mListener?.onAdShow()
    }

    override fun loadFeedNativeAd(
        context: Context,
        adBean: AdResponse.SourceInfoListBean,
        reqCallback: AdLoadCallback2<MaxFeedNativeAd>
    ) {
        this.mAdBean = adBean
        mReqCallback = reqCallback

        startCheckAdResponseStatus()

        loadMaxAd(context)
    }

    private fun loadMaxAd(context: Context) {
        // The loader MaxAdManager already holds for this code id is reused, and a new one is
        // created only when none exists.
        mMaxAdLoader = MaxAdManager.getNativeAdLoader(mAdBean.codeId)
        if (null == mMaxAdLoader) {
            mMaxAdLoader = MaxAdManager.createNativeAdLoader(context, mAdBean.codeId)
        }

        mMaxAdLoader?.apply {
            setNativeAdListener(mMaxListener)
            loadAd()
            //For impression data
            setRevenueListener(mAdReviewListener)
        }
    }

    override fun bindAdView(context: Context, resId: Int): View? {
        // The loaded ad data is rendered into a view built from resId, with the listed view ids
        // bound to the ad's fields. With no loader, because none was loaded or it was destroyed,
        // an error is reported and null is returned.
        mMaxAdLoader?.let {
            val mMaxViewBinder = MaxNativeAdViewBinder.Builder(resId)
                .setTitleTextViewId(R.id.tv_ad_title)
                .setBodyTextViewId(R.id.tv_ad_desc)
                .setAdvertiserTextViewId(R.id.tv_ad_advertiser)
                .setIconImageViewId(R.id.iv_ad_icon_img)
                .setMediaContentViewGroupId(R.id.OoOoOOO)
                .setOptionsContentViewGroupId(R.id.O0ooooOo)
                .setCallToActionButtonId(R.id.btn_ad_details)
                .build()

            val mMaxAdView = MaxNativeAdView(mMaxViewBinder, context)

            //设置adView
            it.render(mMaxAdView, mMaxAdData)
            return mMaxAdView
        }
        val tip = "${getAdSourceType()}: Advertising error,mNativeAdView=null"
        mListener?.onAdError(tip)
        innerReportEvent("ad_error", tip)
        return null
    }

    override fun getAdSourceType(): String {
        return "Max FeedNative Ad ${mAdBean.codeId}"
    }

    override fun isDownloadAd(): Boolean {
        return false
    }

    override fun sendWinNotification(price: Double) {
    }

    override fun sendLossNotification(reason: AdErrorInfo) {
    }

    override fun destroy() {
        // Clearing the reference sends later bindAdView calls down the error path.
        mMaxAdLoader?.destroy()
        mMaxAdLoader = null
    }
}
