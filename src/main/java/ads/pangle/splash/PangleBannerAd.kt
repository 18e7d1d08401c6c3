/*
 * Loads one Pangle express banner through TTAdSdk, reports the load result to the AdLoadCallback2
 * passed to loadBannerAd, and later renders that ad into a container. loadBannerAd must run first,
 * since it stores mAdBean and mReqCallback, which the timeout, bidding and source-type paths read.
 * The loaded TTNativeExpressAd is kept in mTTAdData and shared by the bidding win and loss
 * notices, showAd and destroy. SDK responses that arrive after allianceAdReqIsTimeout is set never
 * reach the callback and are only reported as events.
 */
package ads.pangle.splash

import android.content.Context
import android.view.ViewGroup
import bidding.BiddingAdData
import bidding.AdErrorInfo
import ad.callback.AdLoadCallback2
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import ad.loader.BannerAd
import fs.AdResponse
import app.report2.AdEventReporter
import render.util.DisplayUtils
import ad.util.ActivityTracker

class PangleBannerAd : BiddingAdData(), BannerAd<PangleBannerAd> {

    /**
     * Holds the single loaded ad, set in onNativeExpressAdLoad and cleared by destroy; null means
     * no ad is loaded or it has been destroyed.
     */
    private var mTTAdData: TTNativeExpressAd? = null

    /**
     * Assigned in loadBannerAd; onRequestTimeout checks isInitialized, so a timeout before any
     * load does not throw.
     */
    private lateinit var mReqCallback: AdLoadCallback2<in PangleBannerAd>

    /**
     * Request timeout.
     */
    override fun onRequestTimeout(msg: String) {
        // Ad request timeout
        var msg =  getAdSourceType() + ": Ad error, ad request timed out"
        if (::mReqCallback.isInitialized) {
            // Reports code 0 with the message built on the line above.
            mReqCallback.onError(0, msg)
        }
    }


    /**
     * Pangle bidding price, or 0.0 when the ad is not bidding.
     */
    override fun getBiddingEcpmLevel(): Double {
            // Non-bidding sources return 0.0, while bidding ones read the SDK price, which can
            // also update mAdBean.networkEcpm.
            if (mAdBean.isBidding) {
                try {
                    return ttBiddingRrice
                } catch (e: Exception) {
                }
            }
            return 0.0
        }

    /**
     * Get the ad bidding price from Pangle API.
     */
    private val ttBiddingRrice: Double
        get() {
            if (mTTAdData == null) return 0.0
            try {
                // The cast throws if "price" is missing or is not a Double, and the catch turns
                // that into 0.0.
                val price = mTTAdData?.mediaExtraInfo?.get("price") as Double
                // Only a positive price overwrites networkEcpm, so a price of 0 leaves the earlier
                // value in place.
                if (price > 0) mAdBean.networkEcpm = price
                return price
            } catch (e: Exception) {
            }
            return 0.0
        }

    override fun loadBannerAd(
        context: Context,
        adBean: AdResponse.SourceInfoListBean,
        reqCallback: AdLoadCallback2<PangleBannerAd>
    ) {
        mAdBean = adBean
        mReqCallback = reqCallback
        startCheckAdResponseStatus()

        // If requireAdWidth is -1, the screen width in dp is used; any other value is passed
        // through as the dp width.
        var requireAdWidth = adBean.requireAdWidth
        // A width of -1 means the full screen width, converted from pixels to dp.
        if (adBean.requireAdWidth == -1) {
            requireAdWidth = DisplayUtils.pxToDip(context, DisplayUtils.getScreenWidth(ActivityTracker.getApplication()).toFloat())
        }
        // The height falls back to 50, so requireAdHeight 90 gives 90 and -1 gives 50.
        var requireAdHeight = 50
        if (adBean.requireAdHeight != -1) requireAdHeight = adBean.requireAdHeight
        // One ad is requested, and only ads[0] is used.
        val adSlot = AdSlot.Builder()
            .setCodeId("${adBean.codeId}")
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(
                requireAdWidth.toFloat(),
                requireAdHeight.toFloat(),
            )
            .build()
        TTAdSdk.getAdManager().createAdNative(ActivityTracker.getApplication())
            .loadBannerExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
                override fun onError(code: Int, msg: String?) {
                    // Once the request has timed out, a late error is only logged as an event and
                    // never reaches reqCallback.
                    if (!allianceAdReqIsTimeout) {
                        setAllianceAdReqResponseSuc()
                        // Ad was already loaded
                        if (mAdReqIsSuc) {
                            val errorMsg = "${getAdSourceType()}: AD Error: code=$code,msg=$msg"
                            if (mListener != null) mListener!!.onAdError(errorMsg)
                            innerReportEvent("ad_error", errorMsg)
                        } else {
                            val errorMsg = "${getAdSourceType()}: AD Error: code=$code,msg=$msg"
                            if (20001 == code) {
                                reqCallback.onError(code, errorMsg)
                            } else {
                                reqCallback.onError(code, errorMsg)
                            }
                        }
                    } else {
                        // Response arrived after the request had timed out
                        innerReportEvent(
                            "ad_request_timeout_failed",
                            "Ad response timed out [30000] fails after"
                        )
                    }
                }

                override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                    if (!allianceAdReqIsTimeout) {
                        setAllianceAdReqResponseSuc()
                        // A null or empty list still ends the request, through onError with code
                        // 0.
                        if (ads == null || ads.isEmpty()) {
                            reqCallback.onError(0,"${getAdSourceType()}" +
                                    "The request was successful, but the ad returned list=null"
                            )
                            return
                        }
                        mTTAdData = ads[0]
                        if (null == mTTAdData) {
                            reqCallback.onError(0,"${getAdSourceType()}" +
                                    "The request was successful, but the ad returned list[0]=null"
                            )
                            return
                        }
                        // The flag is set before onSuccess, so any later SDK error goes to
                        // mListener rather than to reqCallback.
                        mAdReqIsSuc = true
                        reqCallback.onSuccess(this@PangleBannerAd)
                    } else {
                        innerReportEvent(
                            "ad_request_timeout_success",
                            "Ad response timed out [30000] succeeded after"
                        )
                    }
                }
            })
    }

    /**
     * provide channel ECPM to Pangle
     *
     * @param price Bid price
     */
    override fun onBiddingWin(price: Double) {
        // The win notice is sent only for bidding sources that hold a loaded ad.
        if (mAdBean.isBidding) {
            if (null != mTTAdData) {
                mTTAdData?.win(price)
            }
        }
    }

    /**
     * Notifies Pangle that its bid lost.
     *
     * @param reason        Failure reason
     */
    override fun onBiddingLoss(reason: AdErrorInfo) {
        if (mAdBean.isBidding) {
            // The loss price is one below the reported price and at least 1.0, so 5.0 gives 4.0,
            // while 1.0 or 0.5 gives 1.0.
            val loseEcmp = reason.price - 1
            if (null != mTTAdData) {
                mTTAdData?.loss(
                    if (loseEcmp > 0) loseEcmp else 1.0,
                    reason.code.toString(),
                    reason.winBidder
                )
            }
        }
    }

    /**
     * Reads mAdBean.codeId, so it needs mAdBean to be set before it runs; it prefixes every error
     * message and event.
     */
    override fun getAdSourceType(): String = "Pangle Banner AD " + mAdBean.codeId

    override fun destroy() {
        // Clearing the field after destroy makes a later showAd report an error, and makes bidding
        // notices skip the ad.
        mTTAdData?.destroy()
        mTTAdData = null
    }

    
    /**
     * Renders the loaded ad for the given container.
     *
     * @param adContainer Ad view container
     */
    override fun showAd(
        adContainer: ViewGroup?
    ) {
        // The render and the listener setup run inside AdEventReporter.runOnMainThread.
        AdEventReporter.runOnMainThread {
            if (mTTAdData != null) {
                // The listener is attached before render(), with this ad and the container, which
                // may be null.
                mTTAdData?.setExpressInteractionListener(
                    ExpressListener(
                        this@PangleBannerAd,
                        adContainer
                    )
                )
                mTTAdData?.render()
            } else {
                // Showing without a loaded ad reports the error to mListener and the event log,
                // not to the load callback.
                val errorMsg = "${getAdSourceType()}: AD Error,mTTAdData=null"
                if (mListener != null) mListener!!.onAdError(
                    errorMsg
                )
                innerReportEvent("ad_error", errorMsg)
            }
        }
    }

}
