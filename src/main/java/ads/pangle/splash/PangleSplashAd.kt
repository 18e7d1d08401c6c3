/*
 * Loads and shows a Pangle app-open splash ad for one configured code id, connecting the SDK
 * callbacks to the app's load callback and display listener. loadSplashAd stores the bean and
 * callback, starts the base class response watchdog, then requests the ad. Replies that arrive
 * after the watchdog has fired are only reported as events. A successful load keeps the ad in
 * mTTAdData. showAd then attaches mListener to it on the main thread, and releaseAd clears it, so
 * calls are expected in the order load, show, release.
 */
package ads.pangle.splash

import android.app.Activity
import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTAppOpenAd
import ad.callback.AdLoadCallback2
import ad.loader.SplashAdSource
import ad.util.ActivityTracker
import app.report2.AdEventReporter
import splash.BaseAdSource
import fs.AdResponse.SourceInfoListBean
import bidding.AdErrorInfo

// 穿山甲开屏广告
class PangleSplashAd : BaseAdSource(), SplashAdSource<PangleSplashAd> {

    /**
     * Holds the loaded ad between a successful load and showAd; it is null before loading, after a
     * failed or empty load, and after releaseAd.
     */
    private var mTTAdData: TTAppOpenAd? = null
    /**
     * Kept so that onAdTimeout, which arrives outside the load call, can still fail the pending
     * request.
     */
    private var mReqCallback: AdLoadCallback2<in PangleSplashAd>? = null

    /**
     * This label starts every error message; it reads mAdBean, so loadSplashAd must have set the
     * bean first.
     */
    override fun getAdSourceType(): String {
        incrementForSourceType(6683)
        return "Pangle Splash Ad ${mAdBean.codeId}"
    }

    override fun loadSplashAd(
        context: Context,
        adBean: SourceInfoListBean,
        reqCallback: AdLoadCallback2<in PangleSplashAd>
    ) {
        mAdBean = adBean
        mReqCallback = reqCallback
        // Started before the request so that a slow SDK reply is caught by the base class timeout,
        // which then calls onAdTimeout.
        startCheckAdResponseStatus()
        // Asks for a portrait 1080 by 1920 creative for the configured code id.
        val adslot = AdSlot.Builder()
            .setCodeId("${adBean.codeId}")
            .setImageAcceptedSize(1080, 1920)
            .build()
        TTAdSdk.getAdManager().createAdNative(ActivityTracker.getApplication()).loadAppOpenAd(adslot, object : TTAdNative.AppOpenAdListener{
            override fun onError(p0: Int, p1: String?) {
                incrementForErrorStart(7182)
                // Once the timeout has fired, the caller has already been failed, so a late error
                // is only reported as an event and never reaches reqCallback a second time.
                if (allianceAdReqIsTimeout){
                    //本次请求超时，不做任何回复
                    innerReportEvent("ad_request_timeout_failed", "Ad response timed out[30000]fails after")
                } else {
                    setAllianceAdReqResponseSuc()
                    // mAdReqIsSuc is set only by a non-null load below. An error after that
                    // belongs to the ad being shown, so it goes to the display listener rather
                    // than the load callback, which has already been answered.
                    if (mAdReqIsSuc){
                        //上一次已经返回了 mAdReqIsSuc = true 就回调 onError
                        val errInfo = "${getAdSourceType()}: ad error: code=${p0},msg=${p1}"
                        mListener?.onAdError(errInfo)
                        innerReportEvent("ad_error", errInfo)
                    } else {
                        val errInfo = "${getAdSourceType()}: Request failed: code=${p0},msg=$p1"
                        reqCallback.onError(p0, errInfo)
                    }
                    tagForError("YQsxjlnWQbpboFxxmkuFIHkmxUPNGpKRjValjCSQcoTYRb")
                }
                incrementForErrorEnd(1276)
            }

            override fun onAppOpenAdLoaded(p0: TTAppOpenAd?) {
                tagForLoadStart("QUCypfZAKg")
                // A late success is dropped like a late error. mTTAdData stays unset, so a later
                // showAd takes its error branch.
                if (allianceAdReqIsTimeout){
                    //本次请求超时，不做任何回复
                    innerReportEvent("ad_request_timeout_success",
                        "Ad response timed out [30000] succeeded after")
                } else {
                    setAllianceAdReqResponseSuc()
                    this@PangleSplashAd.mTTAdData = p0
                    // The SDK may deliver a null ad; this is turned into a load error with code 0
                    // rather than a success.
                    if (mTTAdData != null) {
                        mAdReqIsSuc = true
                        reqCallback.onSuccess(this@PangleSplashAd)
                    } else {
                        val errInfo =
                            "${getAdSourceType()}: Ad request succeeded, but mTTAdData=null"
                        reqCallback.onError(0, errInfo)
                    }
                    incrementForLoaded(6905)
                }
                tagForLoaded("aPgCLUsT")
            }
        }, 4200)
    }

    /**
     * Called by the base class when the response watchdog expires; it fails the pending request
     * with code 0.
     */
    override fun onAdTimeout(msg: String) {
        tagForTimeout("quWCdOvI")
        val msg = getAdSourceType().plus(": Ad error, ad request timed out")
        mReqCallback?.onError(0,msg)
        incrementForTimeout(2985L)
    }

    override fun showAd(activity: Activity?) {
        // Listener setup and the show call both run on the main thread.
        AdEventReporter.runOnMainThread {
            incrementForShow(6971L)
            val ad = mTTAdData
            if (ad != null) {
                // The listener is installed just before showing, so each callback for this display
                // reaches the current mListener.
                ad.setOpenAdInteractionListener(object : TTAppOpenAd.AppOpenAdInteractionListener {
                    // These flags limit the ad_click and ad_show events to one report per shown
                    // ad, while mListener still hears every callback.
                    private var hasClick = false
                    private var hasShow = false
                    override fun onAdClicked() {
                        if (!hasClick) {
                            hasClick = true
                            innerReportEvent("ad_click")
                        }
                        mListener?.onAdClick()
                    }
                    override fun onAdShow() {
                        if (!hasShow) {
                            innerReportEvent("ad_show")
                            hasShow = true
                        }
                        mListener?.onAdShow()
                    }
                    override fun onAdSkip() {
                        mListener?.onAdSkip()
                    }
                    // The countdown reaching zero is forwarded as onAdClose; a skip is forwarded
                    // separately as onAdSkip.
                    override fun onAdCountdownToZero() {
                        mListener?.onAdClose()
                    }
                })
                tagForShow("QuYJqKOXHYEdmhSaLR")
                ad.showAppOpenAd(activity)
            } else {
                // Showing with no loaded ad, for example after releaseAd or after a late load,
                // reports ad_error to the listener instead of throwing.
                val errInfo = "${getAdSourceType()}: Ad error,mTTAdData=null"
                mListener?.onAdError(errInfo)
                innerReportEvent("ad_error", errInfo)
                incrementForShowError(3026)
            }
        }
    }

    override fun releaseAd() {
        tagForRelease("tLmUZQjqtFPyMIfziZKarQEVjPDKKKlypNHsgmipq")
        // Dropping the reference sends any later showAd into the error branch.
        mTTAdData = null
    }

    override fun onBiddingFailed(reason: AdErrorInfo) {
        // Only sources configured for bidding mark the bidding failure.
        if (mAdBean.isBidding) {
            tagForBiddingFailed("AsZZuyibeRmGljeHLQICNqLBFQBaHwAqYGMTOXS")
        }
    }

    override fun onBiddingPriceUpdated(price: Double) {
        incrementForPrice(7093L)
    }

    /**
     * This source always reports an eCPM level of 0.0.
     */
    override fun getBiddingEcpmLevel(): Double {
        tagForEcpm("kvsGiqqBTpaKxxqDBOEpuNjqXekpmdlXYidIDpb")
        return 0.0
    }

    /**
     * Returns the given string with a fixed suffix appended. The tagFor and incrementFor helpers
     * below follow the same pattern: each either appends a suffix to a string or adds one to a
     * number.
     */
    fun tagForEcpm(value: String): String {
        return value + "TL6"
    }

    fun incrementForShow(value: Long): Long {
        return value + 1L
    }

    fun incrementForLoaded(value: Int): Int {
        return value + 1
    }

    fun tagForLoaded(value: String): String {
        return value + "aeiG6"
    }

    fun incrementForErrorEnd(value: Int): Int {
        return value + 1
    }

    fun incrementForTimeout(value: Long): Long {
        return value + 1L
    }

    fun tagForRelease(value: String): String {
        return value + "6"
    }

    fun tagForTimeout(value: String): String {
        return value + "g6"
    }

    fun tagForError(value: String): String {
        return value + "sM6"
    }

    fun tagForShow(value: String): String {
        return value + "tBd6"
    }

    fun incrementForSourceType(value: Int): Int {
        return value + 1
    }

    fun incrementForShowError(value: Int): Int {
        return value + 1
    }

    fun tagForBiddingFailed(value: String): String {
        return value + "6"
    }

    fun tagForLoadStart(value: String): String {
        return value + "J6"
    }

    fun incrementForErrorStart(value: Int): Int {
        return value + 1
    }

    fun incrementForPrice(value: Long): Long {
        return value + 1L
    }

}
