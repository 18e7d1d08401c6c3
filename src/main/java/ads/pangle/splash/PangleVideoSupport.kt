package ads.pangle.splash

import ad.callback.AdLoadCallback2
import ad.util.ActivityTracker
import app.ads2.NetworkAdBase
import app.ads2.ShownAdListener
import bidding.AdErrorInfo
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import fs.AdResponse

// What the Pangle full-screen video and interstitial adapters share: both are full-screen videos.

/** Loads a Pangle full-screen video for this ad; keep takes the SDK's ad before reqCallback hears. */
internal fun <T : NetworkAdBase<*>> T.loadPangleFullScreenVideo(adBean: AdResponse.SourceInfoListBean, reqCallback: AdLoadCallback2<in T>, keep: (TTFullScreenVideoAd?) -> Unit) {
    mAdBean = adBean
    loadCallback = reqCallback
    startCheckAdResponseStatus()
    val adSlot = AdSlot.Builder().setCodeId(adBean.codeId).setExpressViewAcceptedSize(1080.0f, 1920.0f).build()
    TTAdSdk.getAdManager().createAdNative(ActivityTracker.getApplication())
        .loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) =
                answerLoad(" The request was successful, but the ad returned null") { keep(ad); ad != null }

            override fun onError(code: Int, message: String?) =
                answerLoadFailed(code, "${getAdSourceType()}: Request failed: code=$code,msg=$message")
        })
}

/** A shown Pangle video's events, handed to the ad's listener; its show and click are reported once. */
internal open class PangleVideoListener(private val ad: NetworkAdBase<out ShownAdListener>) :
    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    override fun onAdShow() {
        ad.reportOnce("ad_show")
        ad.mListener?.onAdShow()
    }

    override fun onAdVideoBarClick() {
        ad.reportOnce("ad_click")
        ad.mListener?.onAdClick()
    }

    override fun onAdClose() {
        ad.mListener?.onAdClose()
    }

    override fun onVideoComplete() {
    }

    override fun onSkippedVideo() {
    }
}

/** The price a bidding ad carries (kept as its network eCPM); 0 when it does not bid. */
internal fun NetworkAdBase<*>.pangleBidPrice(ad: TTFullScreenVideoAd?): Double {
    if (!mAdBean.isBidding) return 0.0
    val price = ad?.mediaExtraInfo?.get("price") as? Double ?: return 0.0
    if (price > 0) mAdBean.networkEcpm = price
    return price
}

internal fun NetworkAdBase<*>.pangleBidWin(ad: TTFullScreenVideoAd?, price: Double) {
    if (mAdBean.isBidding) ad?.win(price)
}

internal fun NetworkAdBase<*>.pangleBidLoss(ad: TTFullScreenVideoAd?, reason: AdErrorInfo) {
    if (mAdBean.isBidding) {
        val price = reason.price - 1
        ad?.loss(if (price > 0) price else 1.0, reason.code.toString(), reason.winBidder)
    }
}
