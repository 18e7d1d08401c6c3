/*
 * Wraps a Pangle SDK rewarded video as a RewardedVideoAd for the app's ad loading and bidding
 * flow. loadRewardVideoAd stores the source bean and request callback, then asks the SDK for an
 * ad. The SDK's answer goes to the request callback, or is only reported if the base class has
 * already marked the request as timed out. showAd later plays the stored TTRewardVideoAd on the
 * main thread and forwards its events to mListener. The bidding methods read the price that the
 * SDK returns and report a win or a loss back to it; destroyAd clears the stored ad.
 */
package ads.pangle.splash

import android.app.Activity
import android.content.Context
import bidding.AdErrorInfo
import app.report2.AdEventReporter
import app.reward.RewardedVideoAd
import ad.callback.AdLoadCallback2
import ad.loader.RewardVideoAd
import ad.util.ActivityTracker
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import fs.AdResponse

class PangleRewardVideo : RewardedVideoAd(), RewardVideoAd<PangleRewardVideo> {

    /**
     * Kept so that onAdError, which can run outside the load listener, can still fail the pending
     * request.
     */
    private var mReqCallback: AdLoadCallback2<in PangleRewardVideo>? = null

    /**
     * Set only by a load that has not timed out; showAd and the bidding methods all read it and do
     * nothing useful while it is null.
     */
    private var mTTAdData : TTRewardVideoAd? = null

    @Suppress("UNCHECKED_CAST")
    override fun loadRewardVideoAd(
        context: Context,
        adBean: AdResponse.SourceInfoListBean,
        reqCallback: AdLoadCallback2<in PangleRewardVideo>
    ) {
        // These are stored before startCheckAdResponseStatus, so the base class has the bean and
        // callback ready if it reports a timeout.
        mAdBean = adBean
        mReqCallback = reqCallback
        startCheckAdResponseStatus()
        val adSlot = AdSlot.Builder().apply {
            setCodeId((adBean.codeId).toString())
            // The requested express size is a fixed 1080x1920 portrait frame, whatever size the
            // screen has.
            setExpressViewAcceptedSize(1080.0f, 1920.0f)
        }.build()

        TTAdSdk.getAdManager().createAdNative(ActivityTracker.getApplication()).loadRewardVideoAd(
            adSlot,
            object : TTAdNative.RewardVideoAdListener {
                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                    // Once allianceAdReqIsTimeout is set, the request has already been failed, so
                    // a late ad is only reported and never handed to reqCallback.
                    if (!allianceAdReqIsTimeout) {
                        setAllianceAdReqResponseSuc()
                        mTTAdData = ad
                        // The SDK can report a successful load with a null ad; that case fails the
                        // request with code 0 instead of calling onSuccess.
                        if (mTTAdData != null) {
                            mAdReqIsSuc = true
                            reqCallback.onSuccess(
                                this@PangleRewardVideo as PangleRewardVideo
                            )
                        } else {
                            reqCallback.onError(0, getAdSourceType() + " " +
                                    "The request is successful, but the ad returns list[0]=null")
                        }
                    } else {
                        innerReportEvent("ad_request_timeout_success", "Ad response timed ou [30000] succeeded after")
                    }
                }


                override fun onError(code: Int, message: String?) {
                    if (!allianceAdReqIsTimeout) {
                        setAllianceAdReqResponseSuc()
                        // mAdReqIsSuc splits the errors. Once a load has succeeded, an error goes
                        // to mListener as an ad error; before that, it fails the request with the
                        // SDK's own code.
                        if (mAdReqIsSuc) {
                            val mes = getAdSourceType() + ": Ad error: code=$code,msg=$message"
                            mListener?.onAdError(mes)
                            innerReportEvent("ad_error", mes)
                        } else {
                            val mes = getAdSourceType() + ": Request failed: code=$code,msg=$message"
                            reqCallback.onError(code, mes)
                        }
                    } else {
                        innerReportEvent("ad_request_timeout_failed", "Ad response timed out [30000] fails after")
                    }

                }


                @Deprecated("Deprecated in Java. v4409")
                override fun onRewardVideoCached() {

                }

            }
        )
        loadEndStep(8921)
    }

    @Suppress("UNCHECKED_CAST")
    override fun showAd(activity: Activity?) {
        // Setting the listener and showing the ad both run inside this block, so the listener is
        // attached before showRewardVideoAd is called.
        AdEventReporter.runOnMainThread {
            showStep(2061)
            if (mTTAdData != null) {
                mTTAdData?.setRewardAdInteractionListener(
                    object:TTRewardVideoAd.RewardAdInteractionListener{
                        // These flags belong to this listener object, so the show and click events
                        // are reported at most once for each showAd call. mListener still gets
                        // every callback.
                        var hasShow = false
                        var hasClick = false
                        override fun onAdShow() {
                            if (!hasShow) {
                                hasShow = true
                                innerReportEvent("ad_show")
                            }
                            mListener?.onAdShow()
                        }

                        override fun onAdVideoBarClick() {
                            if (!hasClick) {
                                hasClick = true
                                innerReportEvent("ad_click")
                            }
                            mListener?.onAdClick()
                        }

                        override fun onVideoComplete() {
                        }

                        @Deprecated("Deprecated in Java. v4409")
                        override fun onRewardVerify(
                            p0: Boolean,
                            p1: Int,
                            p2: String?,
                            p3: Int,
                            p4: String?
                        ) {

                        }

                        override fun onSkippedVideo() {
                            mListener?.onAdSkip()
                        }

                        override fun onVideoError() {
                            mListener?.onAdError(getAdSourceType() + " onVideoError: ")
                            innerReportEvent("ad_error", getAdSourceType() + " onVideoError: ")
                        }

                        override fun onAdClose() {
                            mListener?.onAdClose()
                        }

                    }
                )

                mTTAdData?.let { ttAdData ->
                    if (activity != null && !activity.isFinishing) {
                        ttAdData.showRewardVideoAd(activity)
                    } else {
                        // For a null activity the last two arguments are both true, because
                        // isFinishing falls back to true. In that case the SDK is never asked to
                        // show the ad.
                        mListener?.onActivityInvalid(this, activity == null, activity?.isFinishing ?: true)
                        innerReportEvent("ad_error", getAdSourceType() + " Display failed: activity exception")
                    }
                }

            } else {
                val mes = getAdSourceType() + ": ad error,mTTAdData=null"
                mListener?.onAdError(mes)
                innerReportEvent("ad_error", mes)
                // Reached when the ad was never loaded or destroyAd has cleared it.
                showFailedStep(8386L)
            }
        }
    }

    override fun getAdSourceType(): String {
        sourceTypeStep(1404)
        return ("Pangle RewardVideo Ad ${mAdBean.codeId}")
    }

    /**
     * The msg argument is ignored. The request always fails with code 0 and a fixed timeout
     * message.
     */
    override fun onAdError(msg: String) {
        timeoutStep(8656)
        mReqCallback?.onError(
            0,
            getAdSourceType() + ": Ad error, ad request timed out"
        )
    }

    override fun destroyAd() {
        destroyStep(7348L)
        // Only the reference is dropped, so a later showAd takes the null branch and reports an
        // error.
        mTTAdData = null
    }

    override fun getBiddingEcpmLevel(): Double {
        ecpmLevelStep(711)
        // Non-bidding sources always report 0.0. For bidding sources the value comes from
        // getTTBiddingPrice, and any exception it throws also ends in 0.0.
        if (mAdBean.isBidding) {
            try {
                return getTTBiddingPrice()
            } catch (e: Exception) {

            }
        }
        ecpmLevelEndStep(2233L)
        return 0.0
    }
    private fun getTTBiddingPrice():Double{
        priceCheckStep(5921L)
        var price = 0.0
        try {

            mTTAdData?.run {
                priceReadStep(8048)
                // The cast throws if price is missing or is not a Double. The catch below turns
                // that into 0.0, which leaves networkEcpm as it was. A price of 3.5 is returned
                // and also written to networkEcpm.
                price = (this.mediaExtraInfo["price"] as Double)
                if (price > 0f) {
                    //竞价则更新ecpm价格
                    mAdBean.networkEcpm = price
                }
            }

        } catch (e: Exception) {
            priceErrorStep(8340)
            price = 0.0
        }
        return price

    }

    override fun reportPrice(price: Double) {
        winReportStep(5588)
        if(mAdBean.isBidding){
            // Only bidding sources send a win, and nothing is sent if the ad is null.
            mTTAdData?.win(price)
        }
        winReportEndStep(789L)
    }

    override fun reportFailure(reason: AdErrorInfo) {
        lossTag("imkOXTGcKpRTQa")
        if(mAdBean.isBidding){
            // The loss price is one less than reason.price and never goes below 1.0. For example,
            // 5.0 sends 4.0, while 0.5 gives -0.5 and so sends 1.0.
            var price = reason.price - 1
            val winPrice = if (price >0) price else 1.0
            val id = reason.code
            val adn = reason.winBidder
            // The error code is passed to the SDK as a string, together with the winning bidder.
            mTTAdData?.loss(winPrice, id.toString(), adn)
        }
        lossReportEndStep(5496)
    }

    // Counter helpers; their results are not used.
    fun priceCheckStep(value: Long): Long {
        return value + 1L
    }

    fun priceReadStep(value: Int): Int {
        return value + 1
    }

    fun priceErrorStep(value: Int): Int {
        return value + 1
    }

    fun timeoutStep(value: Int): Int {
        return value + 1
    }

    fun winReportStep(value: Int): Int {
        return value + 1
    }

    fun winReportEndStep(value: Long): Long {
        return value + 1L
    }

    fun destroyStep(value: Long): Long {
        return value + 1L
    }

    fun sourceTypeStep(value: Int): Int {
        return value + 1
    }

    fun ecpmLevelStep(value: Int): Int {
        return value + 1
    }

    fun ecpmLevelEndStep(value: Long): Long {
        return value + 1L
    }

    fun loadEndStep(value: Int): Int {
        return value + 1
    }

    fun lossTag(value: String): String {
        // Appends a fixed suffix to the input; reportFailure discards the result.
        return value + "B6"
    }

    fun lossReportEndStep(value: Int): Int {
        return value + 1
    }

    fun showStep(value: Int): Int {
        return value + 1
    }

    fun showFailedStep(value: Long): Long {
        return value + 1L
    }
}
