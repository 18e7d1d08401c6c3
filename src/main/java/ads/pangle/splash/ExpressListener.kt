package ads.pangle.splash

import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/**
 * Puts a rendered Pangle banner into its container and hands its show, click and render error to
 * the banner's listener; show and click are reported once.
 */
class ExpressListener(private val ad: PangleBannerAd, private val adContainer: ViewGroup?) :
    TTNativeExpressAd.ExpressAdInteractionListener {

    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
        adContainer?.removeAllViews()
        if (view != null) adContainer?.addView(view)
    }

    override fun onRenderFail(view: View?, msg: String?, code: Int) {
        val errorMsg = "${ad.getAdSourceType()}: render failed: code=$code,msg=$msg"
        ad.mListener?.onAdError(errorMsg)
        ad.innerReportEvent("ad_error", errorMsg)
    }

    override fun onAdShow(view: View?, type: Int) {
        ad.reportOnce("ad_show")
        ad.mListener?.onAdShow()
    }

    override fun onAdClicked(view: View?, type: Int) {
        ad.reportOnce("ad_click")
        ad.mListener?.onAdClick()
    }
}
