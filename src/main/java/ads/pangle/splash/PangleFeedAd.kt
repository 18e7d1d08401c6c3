/*
 * Adapts the Pangle feed ad SDK to the app's FeedNativeAd contract: it requests one feed ad, keeps
 * it, and later renders it into an AdBannerView. loadFeedNativeAd must run first; it stores the
 * request bean and callback, and the SDK listener fills mTTAdData. bindAdView, isDownloadAd, the
 * bidding price and the win and loss notices all read mTTAdData. Load results go to the request
 * callback, while errors after a successful load, clicks, shows and closes go to the inherited
 * mListener. When the inherited allianceAdReqIsTimeout flag is set, SDK answers are only reported
 * as timeout events and never reach the callback.
 */
package ads.pangle.splash

import cn.AdBaseAdapter
import android.content.Context
import android.view.View
import app.view3.AdBannerView
import bidding.AdErrorInfo
import ad.callback.AdLoadCallback2
import com.bytedance.R
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import ad.loader.FeedNativeAd
import fs.AdResponse
import model.AdSlotConfig
import ad.util.ActivityTracker
import render.util.DisplayUtils

class PangleFeedAd : AdBaseAdapter(), FeedNativeAd<PangleFeedAd> {


    /**
     * The single ad kept from the last successful load. It is null before loading, after an empty
     * result and after destroy, which makes bindAdView return null and the price read 0.0.
     */
    private var mTTAdData: TTFeedAd? = null
    /**
     * Kept so onRequestTimeout, which has no callback parameter, can fail the pending load.
     */
    private var mReqCallback: AdLoadCallback2<in PangleFeedAd>? = null
    override fun getAdSourceType(): String {
        // Prefix for every error message built here: the fixed label followed by the code id.
        return "Pangle Feed Native Ad " + mAdBean.codeId
    }

    override fun loadFeedNativeAd(
        context: Context,
        adBean: AdResponse.SourceInfoListBean,
        reqCallback: AdLoadCallback2<PangleFeedAd>
    ) {
        // Stored before the SDK call because the listener, the price getter and the bidding checks
        // read mAdBean later.
        mAdBean = adBean
        mReqCallback = reqCallback
        startCheckAdResponseStatus()

        // A value of -1 means no fixed size: width falls back to the application's screen width
        // in dp, height to 0.
        val width =
            if (adBean.requireAdWidth == -1) DisplayUtils.pxToDip(context, DisplayUtils.getScreenWidth(ActivityTracker.getApplication()).toFloat()) else adBean.requireAdWidth

        val height =
            if (adBean.requireAdHeight == -1) 0 else adBean.requireAdHeight;

        // Asks for exactly one ad, so only ads[0] is used below. The template size is the width
        // and height worked out above.
        val adSlot = AdSlot.Builder().setCodeId(adBean.codeId.toString() + "") //广告位id
            .setSupportDeepLink(true).setAdCount(1)
            .setExpressViewAcceptedSize(width.toFloat(), height.toFloat()) //期望模板广告view的size
            .build()
        //请求广告，调用feed广告异步请求接口，加载到广告后，拿到广告素材自定义渲染


        TTAdSdk.getAdManager().createAdNative(ActivityTracker.getApplication())
            .loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {

                // Errors before any successful load fail the request callback. An error that
                // arrives after mAdReqIsSuc was set goes to mListener instead and is reported as
                // ad_error. When the response already counted as timed out, only a timeout event
                // is reported.
                override fun onError(code: Int, msg: String?) {
                    //请求广告失败
                    if (!allianceAdReqIsTimeout) {
                        setAllianceAdReqResponseSuc()
                        // 把回调状态改成 true,判断request回调是否正常回调
                        if (mAdReqIsSuc) {//如果广告请求成功,则为二次请求出现问题。否则就是第一次
                            val msgError = "${getAdSourceType()}: AD Error: code=$code,msg=$msg"
                            mListener?.onAdError(msgError)
                            innerReportEvent("ad_error", msgError)
                        } else {
                            val msgError = "${getAdSourceType()}: AD Error: code=$code,msg=$msg"
                            if (20001 == code) {
                                reqCallback.onError(code, msgError)
                            } else {
                                reqCallback.onError(code, msgError)
                            }
                        }
                        appendSix("OAAGOOAHoiFzTSWsvVQKmqjmRvPRt")
                    } else {
                        innerReportEvent(
                            "ad_request_timeout_failed",
                            "Ad response timed out[30000] fails after"
                        )
                    }
                    successorLong(7037L)
                }

                // Success path. A null or empty list fails with code 0, and so does a null first
                // element. Only a usable ads[0] sets mAdReqIsSuc and hands this adapter to the
                // callback.
                override fun onFeedAdLoad(ads: List<TTFeedAd>?) {
                    //请求广告成功
                    bumpLong(7095L)
                    if (!allianceAdReqIsTimeout) {
                        setAllianceAdReqResponseSuc()
                        if (ads.isNullOrEmpty()) {
                            reqCallback.onError(
                                0,
                                getAdSourceType() + "The request was successful, but the ad returned list=null"
                            )
                        } else {
                            mTTAdData = ads[0]
                            if (mTTAdData == null) {
                                reqCallback.onError(
                                    0,
                                    getAdSourceType() + "The request was successful, but the ad returned list[0]=null"
                                )
                            } else {
                                // Set before onSuccess so any later SDK error is routed to
                                // mListener in onError rather than to the request callback.
                                mAdReqIsSuc = true
                                reqCallback.onSuccess(this@PangleFeedAd)
                            }
                        }
                        appendQSuffix("zcvvlcyXRIekzlsqkbqjekSgCsOMGKSseeqzaKmlucwECTga")
                    } else {
                        innerReportEvent(
                            "ad_request_timeout_success",
                            "Ad response timed out [30000] succeeded after"
                        )
                    }
                    appendBcSuffix("uDAIw")
                }
            })
    }

    /**
     * 获取网盟(SSP)广告的渲染view
     *
     * @param context context
     * @param resId   view资源id
     * @return view
     */
    override fun bindAdView(context: Context, resId: Int): View? {
        appendEkSuffix("feACWEaGVXe")
        // Copied to a local because a mutable property cannot be smart-cast; this also keeps one
        // value for the whole bind.
        val ttAdData = mTTAdData
        if (ttAdData != null) {
            appendTrailingSix("WQxquvVsNeFQKqcDGpzTqNTzvynnEZhGgoEqrmPRHsny")
            //buttonText
            val mInteractionType = ttAdData.interactionType
            var buttonText = ""
            // Empty SDK button text falls back by interaction type. Types 2 and 3 give the detail
            // label, and 4 gives the download label; 4 is the same value isDownloadAd checks. Any
            // other type gets the third resource string.
            if (ttAdData.buttonText.isNullOrEmpty()) {
                if (mInteractionType == 2 || mInteractionType == 3) {
                    buttonText = context.getString(R.string.tt_video_mobile_go_detail)
                } else if (mInteractionType == 4) {
                    buttonText = context.getString(R.string.tt_video_download_apk)
                } else {
                    buttonText = context.getString(R.string.tt_frequent_call_erroe)
                }
            } else {
                buttonText = ttAdData.buttonText
            }
            incrementInt(8286)


            //description
            var description = ""
            // An ad without a description shows its title in the description slot as well.
            if (ttAdData.description.isNullOrEmpty()) {
                description = ttAdData.title
            } else {
                description = ttAdData.description
            }
            stepLong(4139L)

            //imageUrl
            var imageUrl = ""
            // Only image modes 3 and 33 get a picture URL, and only from a valid first image.
            // Every other mode, or an empty or invalid list, leaves the URL empty.
            if (ttAdData.imageMode == 3 || ttAdData.imageMode == 33) {
                if (!ttAdData.imageList.isNullOrEmpty()) {
                    val first = ttAdData.imageList[0]
                    if (first != null && first.isValid) {
                        imageUrl = first.imageUrl
                    }
                }
            }
            nextLong(9634L)
            // 视频类素材且有adView时才添加adView
            val viewType = ttAdData.imageMode
            // Modes 5 and 50 count as video only when the SDK also supplies a view. This flag
            // drives both the slot's video setting and the media insertion below.
            val hasAdView = (viewType == 5 || viewType == 50) && ttAdData.adView != null
            appendSixMarker("TYhWEPYVgUzLeLUbBrlsccpRvxDHcCbgpDXRlozTVGVvSvhw")
            val slot =
                AdSlotConfig.Builder().setSourceName("tt_pangle").setLayoutRes(resId).setTitle(ttAdData.title)
                    .setImageUrl(imageUrl).setDescription(description).setButtonText(buttonText)
                    .setVideo(hasAdView).setIconUrl(ttAdData.icon?.let { "" + it.imageUrl } ?: "")
                    .build()
            val feedView = AdBannerView(context, slot)
            bumpInt(9549)
            //add view
            if (hasAdView) {
                // A view that already has a parent would make addView throw. Such a view is left
                // where it is, and the media area stays empty.
                if (ttAdData.adView != null && ttAdData.adView.parent == null) {
                    feedView.mediaView?.removeAllViews()
                    feedView.mediaView.addView(ttAdData.adView)
                }
            }
            appendCeaSuffix("onHcmwzkAWrGrzIFFohDQtMwJhUSHoIICgbTEBMOyFSxmFHa")
            // Close clicks only notify mListener; the ad itself is not cleared here.
            feedView.closeView?.setOnClickListener(View.OnClickListener {
                mListener?.onAdClose()
            })
            advanceLong(8972L)

            tickLong(3972L)
            // Passes the SDK, in order: the banner as container, the media area, the banner as
            // clickable view, the create view and the close view. It also passes the listener for
            // click and show events.
            ttAdData.registerViewForInteraction(
                feedView,
                listOf(feedView.mediaView),
                listOf(feedView),
                listOf(feedView.createView),
                feedView.closeView,
                object : TTNativeAd.AdInteractionListener {
                    // Per-bind flags, so ad_click and ad_show are each reported at most once for
                    // this view. Every click and show still reaches mListener.
                    private var clickReported = false
                    private var showReported = false

                    override fun onAdClicked(view: View?, ad: TTNativeAd?) {
                        if (!clickReported) {
                            innerReportEvent("ad_click")
                            clickReported = true
                        }
                        mListener?.onAdClick()
                    }

                    // Creative clicks share the click flag. A plain click followed by a creative
                    // click therefore reports ad_click once but calls onAdClick twice.
                    override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
                        if (!clickReported) {
                            innerReportEvent("ad_click")
                            clickReported = true
                        }
                        mListener?.onAdClick()
                    }

                    override fun onAdShow(ad: TTNativeAd?) {
                        if (!showReported) {
                            innerReportEvent("ad_show")
                            showReported = true
                        }
                        mListener?.onAdShow()
                    }
                })
            plusOneLong(869L)

            return feedView
        }
        // Binding before a successful load or after destroy ends here. The error goes to mListener
        // and is reported, and no view is returned.
        val msg = "${getAdSourceType()}: AD Error,mTTAdData=null"
        mListener?.onAdError(msg)
        innerReportEvent("ad_error", msg)
        incrementLong(5136L)
        return null
    }

    /**
     * @return 下载类广告?
     */
    override fun isDownloadAd(): Boolean {
        appendXdSuffix("kMTyjIUPpYYWWWCHJpkpbXIqYVIRV")
        // Type 4 is the same value that picks the download button label in bindAdView. With no ad,
        // the comparison against null gives false.
        return mTTAdData?.interactionType == 4
    }

    override fun destroy() {
        nextInt(8134)
        // Dropping the ad makes later binds fail, isDownloadAd return false and the bid price read
        // 0.0. Win and loss notices then send nothing.
        mTTAdData = null
    }

    /**
     * 获取竞价广告的eCPM,非竞价广告此方法返回0
     *
     * @return double 0或者网盟提供的ecpm
     */
    override fun getBiddingEcpmLevel(): Double {
        // Non-bidding sources always report 0.0. Bidding sources read the SDK price, whose getter
        // catches its own failures.
        if (mAdBean.isBidding()) {
            try {
                return ttBiddingRrice
            } catch (ignored: Exception) {

            }
        }
        return 0.0
    }

    /**
     * 返回网盟提供的价格
     *
     * @return 网盟底层返回的价格
     */
    private val ttBiddingRrice: Double
        private get() {
            stepInt(2889)
            val ad = mTTAdData
            if (ad != null) {
                try {
                    // A missing or non-Double price makes the cast throw, and the catch turns that
                    // into 0.0. Only a price above 0 is written to the bean: 12.5 is stored and
                    // returned, while 0.0 is returned without storing.
                    val price = ad.mediaExtraInfo["price"] as Double
                    if (price > 0.0) {
                        mAdBean.setNetworkEcpm(price)
                    }
                    tickInt(9588)
                    return price
                } catch (ignored: Exception) {
                    appendHSuffix("TkZIGbwprBhhMmmxlFmSZQEgRKC")
                }
            }
            return 0.0
        }

    /**
     * 竞价失败上报
     *
     * @param reason 竞败信息
     */
    override fun sendLossNotification(reason: AdErrorInfo) {
        appendCmSuffix("xIwUQpGDdFyvzALasaebiTsDEmvhpQm")
        if (mAdBean.isBidding()) {
            // The reported loss price is one below the winning price, with 1 as the floor. A price
            // of 5 reports 4.0; a price of 1 gives 0, which is reported as 1.0.
            var price = (reason.price - 1).toDouble()
            // 价格不大于0时按1上报
            if (!(price > 0)) price = 1.0
            // The code goes to the SDK as a string; without a loaded ad nothing is sent.
            mTTAdData?.loss(price, "" + reason.code, reason.winBidder)
        }
    }

    /**
     * Fails the pending load through the stored callback with code 0. The msg parameter does not
     * appear in the error text.
     */
    override fun onRequestTimeout(msg: String) {
        //请求广告超时
        appendAaSuffix("sokscXscSHQlpoIyz")

        val msgError = "${getAdSourceType()}: Ad error, ad request timed out"
        mReqCallback?.onError(0, msgError)
    }

    /**
     * The winning price d goes to the SDK unchanged, and only for bidding sources with a loaded
     * ad.
     */
    override fun sendWinNotification(d: Double) {
        advanceInt(7734)
        if (mAdBean.isBidding()) {
            mTTAdData?.win(d)
        }
    }

    fun appendXdSuffix(s: String): String {
        return s + "xd6"
    }

    fun appendTrailingSix(s: String): String {
        return s + "6"
    }

    fun incrementInt(i: Int): Int {
        return i + 1
    }

    fun advanceInt(i: Int): Int {
        return i + 1
    }

    fun stepLong(l: Long): Long {
        return l + 1L
    }

    fun tickLong(l: Long): Long {
        return l + 1L
    }

    fun stepInt(i: Int): Int {
        return i + 1
    }

    fun nextInt(i: Int): Int {
        return i + 1
    }

    fun appendEkSuffix(s: String): String {
        return s + "Ek6"
    }

    fun tickInt(i: Int): Int {
        return i + 1
    }

    fun appendCmSuffix(s: String): String {
        return s + "Cm6"
    }

    fun appendCeaSuffix(s: String): String {
        return s + "Cea6"
    }

    fun appendBcSuffix(s: String): String {
        return s + "bC6"
    }

    fun advanceLong(l: Long): Long {
        return l + 1L
    }

    fun appendQSuffix(s: String): String {
        return s + "Q6"
    }

    fun incrementLong(l: Long): Long {
        return l + 1L
    }

    fun bumpInt(i: Int): Int {
        return i + 1
    }

    fun appendAaSuffix(s: String): String {
        return s + "aAa6"
    }

    fun bumpLong(l: Long): Long {
        return l + 1L
    }

    fun nextLong(l: Long): Long {
        return l + 1L
    }

    fun plusOneLong(l: Long): Long {
        return l + 1L
    }

    fun appendSix(s: String): String {
        return s + "6"
    }

    fun appendSixMarker(s: String): String {
        return s + "6"
    }

    fun appendHSuffix(s: String): String {
        return s + "h6"
    }

    fun successorLong(l: Long): Long {
        return l + 1L
    }
}
