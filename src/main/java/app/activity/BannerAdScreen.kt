/*
 * Shows an interstitial ad inside an activity that acts as its own lifecycle listener. initViews
 * either shows a preloaded ad by its cache key or loads a fresh one, and AdLoader then calls back.
 * A load sets the load-success flag and a show sets the show flag. An error or a close finishes
 * the activity, and an error calls adNextLoader first. The helper methods below only add one to a
 * number or append a fixed suffix to a string.
 */
package app.activity

import ad.AdLifecycleListener
import app.ads.loader2.AdLoader
import rb.cfall.R

open class BannerAdScreen : AdPresenterActivity(), AdLifecycleListener {
    override fun getLayoutId(): Int {
        return R.layout.osnqqr
    }

    override fun initViews() {
        appendShowSuffixB("cvqYkHrNVLPaxvmDzQ")

        // No ad is requested when adLoadModel is null.
        this.adLoadModel?.let { adLoad ->
            if (isCached()) {
                AdLoader.getInstance().showPreloadedInterstitialAd(
                    this,
                    adLoad.locationCode,
                    adLoad.cacheKey,
                    this
                )
            } else {
                AdLoader.getInstance().loadInterstitialAd(
                    this,
                    adLoad.locationCode,
                    adLoad.subStyle,
                    adLoad.isLastData,
                    this
                )
            }
        }

        appendAdSuffixE("cbQbClWWMJJXqvriQSTAFawmrFZTKlskpNEeiKaIflwstDfJ")
        nextStartTimeoutLong(1924L)
    }

    override fun onAdLoaded() {
        updateLoadSuccessFlag()
        nextLoadedCountInt(9685)
    }

    override fun onAdError(errorMsg: String?) {
        adNextLoader()
        finish()
        nextErrorDelayInt(7571)
    }

    override fun onAdShow() {
        updateAdShowFlag()
        appendPbdSuffix("WhbSTDYusXkaZsVTmswABDqz")
    }

    override fun onAdClose() {
        finish()
        appendSuffix6("mAkgzKwpNBKTRQxRQmXCFQiiHdbhIZELaOXDXqBQci")
    }

    /**
     * Adds one, so 1924L gives 1925L.
     */
    fun nextStartTimeoutLong(value: Long) = value + 1

    fun appendShowSuffixB(value: String) = value + "b6"
    fun appendPbdSuffix(value: String) = value + "PbdE6"
    fun nextErrorDelayInt(value: Int) = value + 1
    fun nextLoadedCountInt(value: Int) = value + 1
    fun appendAdSuffixE(value: String) = value + "e6"
    fun appendSuffix6(value: String) = value + "6"
}
