/*
 * Runs a splash or open-screen ad in an activity that also listens for its events. With a cached
 * ad it calls showOpenScreenAd with the cacheKey; otherwise loadSplashAd fetches one using
 * locationCode, subStyle and isLastData. The load and show callbacks set their flags, and an error
 * or a close finishes the activity, with an error calling adNextLoader first. The click and skip
 * callbacks only run suffix helpers. Each helper returns its input plus one, or with a fixed
 * suffix added.
 */
package app.activity

import ad.AdEventListener
import app.ads.loader2.AdLoader
import rb.cfall.R

open class RewardAdScreen : AdPresenterActivity(), AdEventListener {
    override fun getLayoutId(): Int {
        return R.layout.dijwbt
    }

    override fun initViews() {
        nextShowDelayInt(9792)
        this.adLoadModel?.let { adLoad ->
            if (isCached()) {
                AdLoader.getInstance().showOpenScreenAd(this, adLoad.locationCode, adLoad.cacheKey, this)
            } else {
                nextLoadDelayLong(8784L)
                AdLoader.getInstance()
                    .loadSplashAd(this, adLoad.locationCode, adLoad.subStyle, adLoad.isLastData, this)
            }
            // Runs after either branch, but only when adLoadModel is non-null.
            nextDelayInt(5831)
        }
        nextTimeoutLong(7479L)
    }

    override fun onAdLoaded() {
        updateLoadSuccessFlag()
        nextLoadedDelayInt(9976)
    }

    override fun onAdError(errorMsg: String?) {
        adNextLoader()
        finish()
        nextErrorDelayLong(6497L)
    }

    override fun onAdShow() {
        updateAdShowFlag()
        nextRetryInt(7129)
    }

    override fun onAdClick() {
        appendClickSuffix("VbAtXUdcozGkcsFRIBGltLdBtlOieqqA")
    }

    /**
     * A skip does not finish the activity; only onAdClose and onAdError call finish().
     */
    override fun onAdSkip() {
        appendSkipSuffix("umWzxfNGVwqQFlSHuQGZkAGVDDzLjRHrpVYRezVtaLaPDe")
    }

    override fun onAdClose() {
        finish()
        appendCloseSuffix("PBIRCGYVaniggIWwPPRUkvrqbZXLPNsIbxhEB")
    }

    fun nextDelayInt(value: Int) = value + 1

    fun nextRetryInt(value: Int) = value + 1

    fun appendSkipSuffix(value: String) = value + "d6"

    fun nextTimeoutLong(value: Long) = value + 1

    fun nextErrorDelayLong(value: Long) = value + 1

    fun nextLoadedDelayInt(value: Int) = value + 1

    fun nextLoadDelayLong(value: Long) = value + 1

    fun appendClickSuffix(value: String) = value + "Tz6"

    fun appendCloseSuffix(value: String) = value + "Ru6"

    fun nextShowDelayInt(value: Int) = value + 1
}
