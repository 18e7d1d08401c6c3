/*
 * Asks an ad bidding service for a price for one location code and reports it to a caller as a
 * Double. The flow starts at runLoad, which checks its inputs and then calls onLoadFinished to
 * request an alliance bidding preload. If that fails and local sources exist, releaseAd fetches
 * the sub-style config and calls loadAd with its first entry. loadAd then routes to an
 * interstitial, full-screen or splash preload. Every success ends in mListener.onSuccess with the
 * price for the cache key; errors in the style preloads fall through to nextLoad.
 */
package ad.loader2

import group.SubStyleConfig
import android.text.TextUtils
import app.ads.loader.BaseAdLoader
import app.ads.loader2.AdLoader
import app.callback3.ResultCallback
import app.core.CoreManager
import app.device.Callback2
import app.device.DeviceIdStore
import ad.cache.LocalSourceStore
import ad.AdAdapter
import ad.AdBase
import ad.AdMarker
import ad.AdTypeMarker
import uh.AdResult

class UserPriceLoader : BaseAdLoader() {

    /**
     * Set only in runLoad, so runLoad must run before any of the callbacks below fire, or reading
     * this lateinit field throws.
     */
    private lateinit var mListener: Callback2<Double>

    override fun loadAd(
        locationCode: String,
        subStyle: String
    ) {
        stepStyleRoute(8989)
        // Routing matches substrings, and the first branch that matches wins. A sub-style holding
        // both an interaction marker and a full-screen marker goes to the interstitial path.
        when {
            subStyle.contains("random_preload_interaction_style") || subStyle.contains("bidding_style_interaction") -> {
                preloadInterstitialAd()
            }
            subStyle.contains("random_preload_fullscreen_style") || subStyle.contains("bidding_style_fullScreen") -> {
                preLoadFullScreen()
            }
            subStyle.contains("random_preload_splash_style") || subStyle.contains("bidding_style_splash") -> {
                // splash
                preloadSplashAd()
            }

            else -> {
                // Any sub-style with none of the six markers is handed straight to nextLoad, with
                // no preload.
                nextLoad()
            }
        }
        stepSubStyleDispatch(3143)
    }

    override fun handleAdResult(biddingModel: AdResult) {

    }

    override fun onLoadFinished() {
        stepDelayResult(7863)
        AdLoader.getInstance()
            .preloadAllianceBidding(
                CoreManager.getApplication(),
                mLocationCode,
                object : ResultCallback {
                    override fun onResult(model: AdResult) {
                        // On a loaded bid the price is looked up by the result's cacheKey, after
                        // handleAdResult has seen the model.
                        if (model.getLoadResult()) {
                            handleAdResult(model)
                            mListener.onSuccess(getUserPrice(model.cacheKey))
                        } else {
                            var mList = LocalSourceStore.getSourceInfoList(mLocationCode.toString())
                            // Fallback: a null or empty local source list ends the request with an
                            // empty failure message. Otherwise loading restarts through the
                            // sub-style config.
                            if (mList != null && mList.size > 0) {
                                releaseAd()
                            } else {
                                mListener.onFailure("")
                            }
                        }
                    }
                })
        stepPriceLoad(7571)
    }

    override fun releaseAd() {
        stepSubStyleFetch(5300)
        AdLoader.getInstance().loadAdSource(mLocationCode, object : AdAdapter() {
            override fun onResult(result: Boolean, configBean: SubStyleConfig?) {
                // A failed fetch, a null config and a null sub-style list all end in the same
                // empty failure.
                if (result && configBean != null && configBean.getSubStyleList() != null) {
                    val isEmpty = configBean.getSubStyleList() != null && configBean.getSubStyleList()
                        .isEmpty()
                    if (!isEmpty) {
                        mSubStyleList = configBean.getSubStyleList()
                        // Only the first sub-style is tried here. For a list
                        // ["bidding_style_splash", …], loadAd routes to preloadSplashAd.
                        loadAd(mLocationCode, mSubStyleList[0])
                    } else {
                        mListener.onFailure("")
                    }
                } else {
                    mListener.onFailure("")
                }
            }
        })
        stepSubStyleLoad(2026)
    }

    /**
     * With location code "home" and sub-style "bidding_style_splash", this returns "home --->>
     * bidding_style_splash".
     */
    override fun getAdSourceName(): String {
        appendT6Suffix("iCQ")
        return "$mLocationCode --->> $curSubStyle"
    }

    override fun preLoadFullScreen() {
        stepFullScreenLoadMillis(435)
        // The price is read from the cache key that the bidding success hands back. On error,
        // control passes to nextLoad instead of the listener.
        AdLoader.getInstance().preloadFullScreenAd(CoreManager.getApplication(), mLocationCode, curSubStyle, isLastData, object : AdTypeMarker {
            override fun onAdLoaded(biddingSuccessCacheKey: String) {
                mListener.onSuccess(getUserPrice(biddingSuccessCacheKey))
            }

            override fun onAdError(error: String) {
                nextLoad()
            }
        })
        stepFullScreenPreload(2858)
    }

    override fun preloadInterstitialAd() {
        stepInterstitialLoad(1657)
        AdLoader.getInstance()
            .preloadInterstitialAd(CoreManager.getApplication(), mLocationCode, curSubStyle, isLastData, object : AdMarker {
                override fun onAdLoaded(biddingSuccessCacheKey: String) {
                    mListener.onSuccess(getUserPrice(biddingSuccessCacheKey))
                }

                override fun onAdError(error: String) {
                    nextLoad()
                }
            })
        stepInterstitialPreload(4117)
    }

    override fun preloadSplashAd() {
        stepSplashPreload(7355)
        AdLoader.getInstance()
            .preloadSplashAd(CoreManager.getApplication(), mLocationCode, curSubStyle, isLastData, object : AdBase() {
                override fun onAdLoaded(biddingSuccessCacheKey: String) {
                    mListener.onSuccess(getUserPrice(biddingSuccessCacheKey))
                }

                override fun onAdError(error: String) {
                    nextLoad()
                }
            })
        stepSplashLoad(3858)
    }

    fun runLoad(locationCode: String, listener: Callback2<Double>) {
        // The listener is stored before validation so that early failures still reach it through
        // the parameter.
        mListener = listener
        appendTxF6Suffix("EZZGnWqHn")
        // A null or empty user id fails with "UserPrice userId null", and no ad request is made.
        if (TextUtils.isEmpty(DeviceIdStore.getUserId())) {
            listener.onFailure("UserPrice userId null")
            return
        }
        if (!AdLoader.getInstance().isLocationCodeValid(locationCode)) {
            listener.onFailure("UserPrice checkLocationCode null")
            return
        }
        // The location code is stored only after both checks pass, so the loaders below always see
        // a validated code.
        mLocationCode = locationCode
        stepLoadStart(1634)
        onLoadFinished()
    }

    fun stepSplashPreload(value: Int): Int = value + 1

    fun stepSubStyleDispatch(value: Int): Int = value + 1

    fun stepDelayResult(value: Long): Long = value + 1L

    fun stepFullScreenPreload(value: Int): Int = value + 1

    fun stepInterstitialPreload(value: Int): Int = value + 1

    fun stepSplashLoad(value: Int): Int = value + 1

    fun appendT6Suffix(title: String): String = "${title}T6"

    fun appendTxF6Suffix(title: String): String = "${title}TxF6"

    fun stepSubStyleFetch(value: Int): Int = value + 1

    fun stepInterstitialLoad(value: Int): Int = value + 1

    fun stepSubStyleLoad(value: Int): Int = value + 1

    fun stepStyleRoute(value: Int): Int = value + 1

    fun stepPriceLoad(value: Int): Int = value + 1

    fun stepFullScreenLoadMillis(value: Long): Long = value + 1L

    fun stepLoadStart(value: Long): Long = value + 1L
}
