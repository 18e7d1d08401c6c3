/*
 * Loads a MAX native ad for one source and renders it into a container given at show time.
 * loadFeedDrawAd keeps the source and its load callback, starts the response check, then reuses or
 * creates the unit's native loader and loads. The load listener stores the MaxAd and answers
 * through answerLoad or answerLoadFailed. showAd, on the main thread, builds a view from the
 * layout binder, has the loader render the stored MaxAd into it, and wires the close button. Shows
 * are reported from the revenue callback and clicks from the click callback, each once.
 */
package ads.max

import ad.callback.AdLoadCallback2
import ad.loader.FeedDrawAd
import ad.util.MaxAdManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.report2.AdEventReporter
import bidding.AdErrorInfo
import cn.AbstractFeedDrawAd
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import fs.AdResponse
import re.cfall.R

/** A MAX native ad rendered as a feed-draw ad into a container, in the shape of the other MAX adapters. */
class MaxFeedDrawAd : AbstractFeedDrawAd(), FeedDrawAd<MaxFeedDrawAd> {
    private var mMaxAdLoader: MaxNativeAdLoader? = null

    override fun getAdSourceType(): String = "Max Feed Draw Ad ${mAdBean.codeId}"

    private val mMaxListener = object : MaxNativeAdListener() {
        override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd?) {
            mMaxAdData = ad
            // The MaxAd is stored before answerLoad, so it is kept even when the answer comes
            // after the timeout; the lambda makes a null ad fail the load.
            answerLoad(" The request was successful, but the ad returned maxAd=null") { ad != null }
        }

        override fun onNativeAdLoadFailed(adUnitId: String?, error: MaxError?) {
            // A missing error yields code 0.
            answerLoadFailed(error?.code ?: 0, "${getAdSourceType()}: Advertising error: code=${error?.code},msg=${error?.message}")
        }

        override fun onNativeAdClicked(ad: MaxAd?) {
            reportOnce("ad_click")
            mListener?.onAdClick()
        }
    }

    /**
     * The show is taken from MAX's revenue callback, which also refreshes mMaxAdData so
     * getBiddingEcpmLevel reads the ad MAX reported.
     */
    private val mAdRevenueListener = MaxAdRevenueListener { ad ->
        mMaxAdData = ad
        reportOnce("ad_show")
        mListener?.onAdShow()
    }

    override fun loadFeedDrawAd(context: Context, adBean: AdResponse.SourceInfoListBean, reqCallback: AdLoadCallback2<MaxFeedDrawAd>) {
        // Bean and callback are set first because getAdSourceType, the timeout answer and the
        // listener's answers all read them.
        mAdBean = adBean
        loadCallback = reqCallback
        startCheckAdResponseStatus()
        mMaxAdLoader = MaxAdManager.getNativeAdLoader(adBean.codeId) ?: MaxAdManager.createNativeAdLoader(context, adBean.codeId)
        mMaxAdLoader?.setNativeAdListener(mMaxListener)
        mMaxAdLoader?.setRevenueListener(mAdRevenueListener)
        mMaxAdLoader?.loadAd()
    }

    override fun showAd(adContainer: ViewGroup?) {
        AdEventReporter.runOnMainThread {
            val loader = mMaxAdLoader
            if (loader == null || adContainer == null) {
                val msg = "${getAdSourceType()}: show failure, mMaxAdLoader=$loader, container=$adContainer"
                mListener?.onAdError(msg)
                innerReportEvent("ad_error", msg)
                return@runOnMainThread
            }
            val binder = MaxNativeAdViewBinder.Builder(R.layout.bjycvgbv)
                .setTitleTextViewId(R.id.tv_ad_title)
                .setBodyTextViewId(R.id.tv_ad_desc)
                .setIconImageViewId(R.id.iv_ad_icon_img)
                .setMediaContentViewGroupId(R.id.mv_ad_video_view)
                .setCallToActionButtonId(R.id.btn_ad_details)
                .build()
            val adView = MaxNativeAdView(binder, adContainer.context)
            adView.findViewById<View>(R.id.iv_ad_close)?.setOnClickListener {
                mListener?.onAdClose()
                adContainer.removeAllViews()
            }
            adContainer.visibility = View.VISIBLE
            // Old content is cleared so the container holds only this ad view.
            adContainer.removeAllViews()
            adContainer.addView(adView)
            loader.render(adView, mMaxAdData)
            // The close button is made visible 2000 ms after rendering.
            adView.findViewById<View>(R.id.iv_ad_close)?.postDelayed({ adView.findViewById<View>(R.id.iv_ad_close)?.visibility = View.VISIBLE }, 2000)
        }
    }

    /**
     * Revenue times 1000, e.g. 0.0025 gives 2.5; 0.0 before any MaxAd is stored.
     */
    override fun getBiddingEcpmLevel(): Double = (mMaxAdData?.revenue ?: 0.0) * 1000

    override fun notifyBiddingWin(price: Double) {
    }

    override fun notifyBiddingLoss(reason: AdErrorInfo) {
    }

    override fun onTimeout(msg: String) = answerTimeout()

    override fun release() {
        mMaxAdLoader?.destroy()
        mMaxAdLoader = null
    }
}
