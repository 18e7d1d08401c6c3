/*
 * Loads one feed ad from the Pangle SDK for a configured code slot, reports its bidding price, and
 * renders it into a caller's container as a banner view. loadFeedDrawAd must run first. It stores
 * the source bean and callback, starts the inherited response-status check, and keeps the first
 * returned TTFeedAd in mTTAdData. The bidding methods, showAd and isDownloadAd all read that
 * field. SDK replies that arrive after the inherited timeout flag is set are only reported as
 * events, while onTimeout fails the stored callback. showAd builds an AdSlotConfig from the ad's
 * text, image and video, wraps it in an AdBannerView, registers it with the SDK for interaction
 * and swaps it into the container.
 */
package ads.pangle.splash

import android.content.Context
import android.view.View
import android.view.ViewGroup
import cn.AbstractFeedDrawAd
import bidding.AdErrorInfo
import ad.callback.AdLoadCallback2
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTImage
import model.AdSlotConfig
import ad.loader.FeedDrawAd
import fs.AdResponse
import app.report2.AdEventReporter
import ad.util.ActivityTracker
import render.util.DisplayUtils
import app.view3.AdBannerView

class PangleFeedDrawAd : AbstractFeedDrawAd(), FeedDrawAd<PangleFeedDrawAd> {

    override fun getAdSourceType(): String {
        // The code id is appended, and this string prefixes every error message built in this
        // class.
        return "Pangle Feed Template Ad ${mAdBean.codeId}"
    }

    /**
     * Kept so that onTimeout can still fail the request after loadFeedDrawAd has returned.
     */
    private var mReqCallback: AdLoadCallback2<in PangleFeedDrawAd>? = null
    /**
     * Holds only the first ad of the SDK list. It is null before a successful load and after
     * release; then win and loss calls do nothing and showAd takes its error branch.
     */
    private var mTTAdData: TTFeedAd? = null
    private var resId: Int = re.cfall.R.layout.bjycvgbv

    /**
     * Bidding price reported by the loaded ad, 0.0 when this source is not bidding
     */
    override fun getBiddingEcpmLevel(): Double {
        return if (mAdBean.isBidding) {
            try {
                return getTTBiddingRrice()
            } catch (e: Exception) {
                0.0
            }
        } else 0.0
    }

    override fun notifyBiddingLoss(reason: AdErrorInfo) {
        if (mAdBean.isBidding) {
            // The loss price is one below the reported price, with a floor of 1.0: price 5.0 gives
            // 4.0, while price 1.0 or 0.5 gives 1.0.
            val win_price = if ((reason.price - 1.0) > 0) reason.price - 1.0 else 1.0
            // Also passes the reason code as a string and the winning bidder.
            mTTAdData?.loss(win_price, reason.code.toString(), reason.winBidder)
        }
    }

    private fun getTTBiddingRrice(): Double {
        var price = 0.0
        if (mTTAdData == null) return 0.0
        try {
            // The cast throws if the "price" key is missing or its value is not a Double, for
            // example an Integer, and the catch below turns that into 0.0.
            price = (mTTAdData?.mediaExtraInfo?.get("price") as Double)
            // As a side effect, only positive prices are stored on the bean, so each
            // getBiddingEcpmLevel call can update its network eCPM.
            if (price > 0) mAdBean.setNetworkEcpm(price)
        } catch (e: Exception) {
            return 0.0
        }
        return price
    }

    override fun notifyBiddingWin(price: Double) {
        if (mAdBean.isBidding) {
            // Win is forwarded only for bidding sources.
            mTTAdData?.win(price)
        }
    }

    override fun loadFeedDrawAd(
      context: Context,
      adBean: AdResponse.SourceInfoListBean,
      reqCallback: AdLoadCallback2<PangleFeedDrawAd>
    ) {
        mAdBean = adBean
        mReqCallback = reqCallback
        // The callback is stored before this call, so onTimeout, which reads mReqCallback, has a
        // target.
        super.startCheckAdResponseStatus()
        // A required width of -1 means the full screen width of the application, in dp.
        val width =
            if (adBean.getRequireAdWidth() == -1) DisplayUtils.pxToDip(context, DisplayUtils.getScreenWidth(ActivityTracker.getApplication()).toFloat()) else adBean.getRequireAdWidth()
        // A required height of -1 becomes 0. For example, a requirement of 320 by -1 gives an
        // accepted size of 320f by 0f.
        val height = if (adBean.getRequireAdHeight() == -1) 0 else adBean.getRequireAdHeight()
        val adSlot = AdSlot.Builder()
            .setCodeId("" + adBean.getCodeId())
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(width.toFloat(), height.toFloat())
            .build()
        val iMgrAdNative =
            TTAdSdk.getAdManager().createAdNative(ActivityTracker.getApplication())
        iMgrAdNative.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, msg: String?) {
                // Once the request is marked timed out, a late error is only reported as an event
                // and reqCallback is not called.
                if (!allianceAdReqIsTimeout) {
                    setAllianceAdReqResponseSuc()
                    // mAdReqIsSuc is set only in onFeedAdLoad, so an error after a success goes to
                    // mListener and a report instead of the load callback.
                    if (mAdReqIsSuc) {
                        val errMsg = "${getAdSourceType()}: AD Error: " + "code=$code,msg=$msg"
                        mListener?.onAdError(errMsg)
                        innerReportEvent("ad_error", errMsg)
                    } else {
                        val errMsg = "${getAdSourceType()}: AD Error: " + "code=$code,msg=$msg"
                        when (code) {
                            20001 -> reqCallback.onError(code, errMsg)
                            else -> reqCallback.onError(code, errMsg)
                        }
                    }
                } else {
                    val message = "Ad response timed out [30000] fails after"
                    innerReportEvent("ad_request_timeout_failed", message)
                }
            }

            override fun onFeedAdLoad(ads: List<TTFeedAd>?) {
                if (!allianceAdReqIsTimeout) {
                    setAllianceAdReqResponseSuc()
                    // A null or empty list fails the load with code 0.
                    if (ads.isNullOrEmpty()) {
                        reqCallback.onError(0, "${getAdSourceType()}The request was successful, but the ad returned list=null")
                        return
                    }
                    // Any ads after the first are ignored.
                    mTTAdData = ads[0]
                    if (mTTAdData != null) {
                        // Set before onSuccess so that any later SDK error takes the listener
                        // branch above.
                        mAdReqIsSuc = true
                        reqCallback.onSuccess(this@PangleFeedDrawAd)
                    } else {
                        reqCallback.onError(0, "${getAdSourceType()}The request was successful, but the ad returned list[0]=null")
                        return
                    }
                } else {
                    //The ad lingered timeout and successfully came back
                    val message = "Ad response timed out [30000] succeeded after"
                    innerReportEvent("ad_request_timeout_success", message)
                }
            }
        })
    }

    override fun release() {
        // After release, showAd reports an error and the bidding notifications do nothing.
        mTTAdData = null
    }

    override fun onTimeout(msg: String) {
        val errMsg = "${getAdSourceType()}: Ad error, ad request timed out"
        // Fails with code 0. If loadFeedDrawAd was never called, the callback is null and nothing
        // happens.
        mReqCallback?.onError(0, errMsg)
    }


    override fun showAd(adContainer: ViewGroup?) {
        // Views are built and attached on the main thread, as Android view changes require.
        AdEventReporter.runOnMainThread {
            mTTAdData?.also { mTTAdData ->
                val imageMode = mTTAdData.imageMode
                val application = ActivityTracker.getApplication()
                // Without a button text from the ad, label the button by its interaction type
                val btnText =
                    if (mTTAdData.buttonText.isNullOrEmpty()) when (mTTAdData.interactionType) {
                        2, 3 -> {
                            application.getString(com.bytedance.R.string.tt_video_mobile_go_detail)
                        }

                        // 4 is the same interaction type that isDownloadAd checks.
                        4 -> {
                            application.getString(com.bytedance.R.string.tt_video_download_apk)
                        }

                        else -> {
                            application.getString(com.bytedance.R.string.tt_frequent_call_erroe)
                        }
                    } else mTTAdData.buttonText

                // Falls back to the title when the description is null or empty.
                val description =
                    if (mTTAdData.description.isNullOrEmpty()) mTTAdData.title else mTTAdData.description
                val desc = description

                // Only image modes 3 and 33 take the first image as cover
                var imageUrl = ""
                if (imageMode == 3 || imageMode == 33) {
                    val imgList: List<TTImage>? = mTTAdData.getImageList()
                    imgList?.also {
                        if (imgList.isEmpty().not()) {
                            val img = imgList[0]
                            // A null or invalid first image leaves the URL empty, and every other
                            // image mode keeps it empty.
                            imageUrl = if (img != null && img.isValid) img.imageUrl else ""
                        }
                    }
                }

                // Image modes 5 and 50 show the ad's own video view
                val isVideo: Boolean =
                    (imageMode == 5 || imageMode == 50) && mTTAdData.adView != null

                val adSlotConfig: AdSlotConfig =
                    AdSlotConfig.Builder().setSourceName("tt_pangle").setLayoutRes(resId).setTitle(mTTAdData.title).setImageUrl(imageUrl).setDescription(desc).setButtonText(btnText).setVideo(isVideo).setIconUrl("${mTTAdData.getIcon()?.imageUrl ?: ""}").setAdLogoView(mTTAdData.adLogoView).build()
                val adBannerView = AdBannerView(application, adSlotConfig)

                if (isVideo) {
                    val videoView = mTTAdData.adView
                    // A video view that is still attached elsewhere is skipped, because Android's
                    // addView throws for a child that already has a parent.
                    videoView?.takeUnless { it.parent != null }?.also{
                        // Clears the media area so the ad's video is its only child.
                        adBannerView.getMediaView()?.removeAllViews()
                        adBannerView.getMediaView().addView(mTTAdData.adView)
                    }

                }

                if (adBannerView.getCloseView() != null) {
                    // A click on the close view notifies the listener and empties the container,
                    // if one was given.
                    adBannerView.getCloseView()?.setOnClickListener { v: View? ->
                        this@PangleFeedDrawAd.mListener?.onAdClose()
                        adContainer?.removeAllViews()
                    }
                }

                val extraviewList = listOf(adBannerView)
                // Registers the banner with the SDK, passing the media view and the create view as
                // separate lists alongside the banner list and the close view. Clicks and
                // impressions then go to InteractionCallback.
                mTTAdData.registerViewForInteraction(
                    adBannerView,
                    listOf<View>(adBannerView.getMediaView()),
                    extraviewList,
                    listOf<View>(adBannerView.getCreateView()),
                    adBannerView.getCloseView(),
                    InteractionCallback(this@PangleFeedDrawAd)
                )

                adContainer?.also {
                    it.visibility = View.VISIBLE
                    // Old content is removed so only this banner remains.
                    it.removeAllViews()
                    it.addView(adBannerView)
                    // Reveal the close button after two seconds
                    adBannerView.getCloseView()?.apply {
                        this.postDelayed({ adBannerView.getCloseView()?.visibility = View.VISIBLE }, 2000)
                    }
                }
            } ?: run {
                // Reached when no ad was loaded or it was released; the error goes to the listener
                // and the event report.
                val errMsg = "${getAdSourceType()}: AD Error,mTTAdData=null"
                this@PangleFeedDrawAd.mListener?.onAdError(errMsg)
                innerReportEvent("ad_error", errMsg)
            }
        }
    }

    fun isDownloadAd(): Boolean {
        // Returns false when no ad is loaded, because null never equals 4.
        return mTTAdData?.interactionType == 4
    }

}
