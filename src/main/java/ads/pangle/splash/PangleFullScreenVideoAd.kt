package ads.pangle.splash

import ad.callback.AdLoadCallback2
import ad.fullscreen.FullScreenVideoAdBase
import ad.loader.FullScreenVideoAdSource
import ad.util.ActivityTracker
import android.app.Activity
import android.content.Context
import app.report2.AdEventReporter
import bidding.AdErrorInfo
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import fs.AdResponse

/** Pangle's full-screen video ad, in the shape of the other Pangle adapters. */
class PangleFullScreenVideoAd : FullScreenVideoAdBase(), FullScreenVideoAdSource<PangleFullScreenVideoAd> {
    private var mReqCallback: AdLoadCallback2<in PangleFullScreenVideoAd>? = null
    private var mTTAdData: TTFullScreenVideoAd? = null

    override fun getAdSourceType(): String = "Pangle FullScreenVideo Ad ${mAdBean.codeId}"

    override fun loadFullScreenVideoAd(context: Context, adBean: AdResponse.SourceInfoListBean, reqCallback: AdLoadCallback2<in PangleFullScreenVideoAd>) {
        mAdBean = adBean
        mReqCallback = reqCallback
        startCheckAdResponseStatus()
        val adSlot = AdSlot.Builder().setCodeId(adBean.codeId).setExpressViewAcceptedSize(1080.0f, 1920.0f).build()
        TTAdSdk.getAdManager().createAdNative(ActivityTracker.getApplication())
            .loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                    if (allianceAdReqIsTimeout) {
                        innerReportEvent("ad_request_timeout_success", "Ad response timed out [30000] succeeded after")
                        return
                    }
                    setAllianceAdReqResponseSuc()
                    mTTAdData = ad
                    if (ad == null) {
                        reqCallback.onError(0, "${getAdSourceType()} The request was successful, but the ad returned null")
                    } else {
                        mAdReqIsSuc = true
                        reqCallback.onSuccess(this@PangleFullScreenVideoAd)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    if (allianceAdReqIsTimeout) {
                        innerReportEvent("ad_request_timeout_failed", "Ad response timed out [30000] fails after")
                        return
                    }
                    setAllianceAdReqResponseSuc()
                    reqCallback.onError(code, "${getAdSourceType()}: Request failed: code=$code,msg=$message")
                }
            })
    }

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
                mListener?.onActivityInvalid(this, activity == null, activity?.isFinishing ?: true)
                innerReportEvent("ad_error", "${getAdSourceType()} Display failed: activity exception")
                return@runOnMainThread
            }
            ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                private var showReported = false
                private var clickReported = false

                override fun onAdShow() {
                    if (!showReported) {
                        showReported = true
                        innerReportEvent("ad_show")
                    }
                    mListener?.onAdShow()
                }

                override fun onAdVideoBarClick() {
                    if (!clickReported) {
                        clickReported = true
                        innerReportEvent("ad_click")
                    }
                    mListener?.onAdClick()
                }

                override fun onAdClose() {
                    mListener?.onAdClose()
                }

                override fun onVideoComplete() {
                }

                override fun onSkippedVideo() {
                    mListener?.onAdSkip()
                }
            })
            ad.showFullScreenVideoAd(activity)
        }
    }

    override fun getBiddingEcpmLevel(): Double {
        if (!mAdBean.isBidding) return 0.0
        val price = mTTAdData?.mediaExtraInfo?.get("price") as? Double ?: return 0.0
        if (price > 0) mAdBean.networkEcpm = price
        return price
    }

    override fun onBiddingWin(price: Double) {
        if (mAdBean.isBidding) mTTAdData?.win(price)
    }

    override fun onBiddingLoss(reason: AdErrorInfo) {
        if (mAdBean.isBidding) {
            val price = reason.price - 1
            mTTAdData?.loss(if (price > 0) price else 1.0, reason.code.toString(), reason.winBidder)
        }
    }

    override fun onRequestTimeout(msg: String) {
        mReqCallback?.onError(0, "${getAdSourceType()}: Ad error, ad request timed out")
    }

    override fun destroy() {
        mTTAdData = null
    }
}
