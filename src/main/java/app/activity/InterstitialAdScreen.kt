/*
 * Presents a full-screen ad in an activity that listens to its own load. If isCached() holds, the
 * preloaded ad named by cacheKey is shown; otherwise a new one is loaded using locationCode,
 * subStyle and isLastData. Callbacks from AdLoader update the load-success and show flags, and an
 * error or a close finishes the activity, with adNextLoader called first on error. The next and
 * append helpers just return their argument plus one, or with a suffix added.
 */
package app.activity

import ad.AdLoadListener
import app.ads.loader2.AdLoader
import rb.cfall.R

open class InterstitialAdScreen : AdPresenterActivity(), AdLoadListener {
    override fun getLayoutId(): Int {
        return R.layout.txxqxz
    }

    override fun initViews() {
        nextStartDelayInt(9865)
        // A null adLoadModel skips both the show path and the load path.
        this.adLoadModel?.let { adLoad ->
            if (isCached()) {
                nextCacheTimeoutLong(3862L)
                AdLoader.getInstance().showPreloadedFullScreenAd(
                    this,
                    adLoad.locationCode,
                    adLoad.cacheKey,
                    this,
                )
            } else {
                nextCachedDelayLong(7675L)
                AdLoader.getInstance().loadFullScreenAd(
                    this,
                    adLoad.locationCode,
                    adLoad.subStyle,
                    adLoad.isLastData,
                    this,
                )
            }
        }
        nextPrepareDelayInt(3300)
        nextFinalDelayInt(3325)
    }

    override fun onAdLoaded() {
        nextLoadedTimeoutLong(6438L)
        updateLoadSuccessFlag()
    }

    override fun onAdError(errorMsg: String?) {
        adNextLoader()
        finish()
        nextErrorTimeoutLong(422L)
    }

    override fun onAdShow() {
        updateAdShowFlag()
        nextShowCountInt(93)
    }

    override fun onAdClose() {
        finish()
        appendCloseSuffixF("oCgFVgNZFhtbIcrWQXNlaAYJBnvkeyO")
    }

    fun nextCachedDelayLong(value: Long) = value + 1

    fun nextErrorTimeoutLong(value: Long) = value + 1

    fun nextShowCountInt(value: Int) = value + 1

    fun nextLoadedTimeoutLong(value: Long) = value + 1

    fun nextCacheTimeoutLong(value: Long) = value + 1
    fun nextFinalDelayInt(value: Int) = value + 1
    /**
     * Appends "f6", so "x" gives "xf6".
     */
    fun appendCloseSuffixF(value: String) = value + "f6"
    fun nextStartDelayInt(value: Int) = value + 1
    fun nextPrepareDelayInt(value: Int) = value + 1
}
