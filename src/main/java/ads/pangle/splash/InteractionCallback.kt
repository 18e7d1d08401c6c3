package ads.pangle.splash

import android.view.View
import com.bytedance.sdk.openadsdk.TTNativeAd

/** Hands a Pangle feed-draw ad's show and clicks to its listener; each is reported once. */
class InteractionCallback(private val ad: PangleFeedDrawAd) : TTNativeAd.AdInteractionListener {
    override fun onAdClicked(view: View?, nativeAd: TTNativeAd?) = click()

    override fun onAdCreativeClick(view: View?, nativeAd: TTNativeAd?) = click()

    override fun onAdShow(nativeAd: TTNativeAd?) {
        ad.reportOnce("ad_show")
        ad.mListener?.onAdShow()
    }

    private fun click() {
        ad.reportOnce("ad_click")
        ad.mListener?.onAdClick()
    }
}
