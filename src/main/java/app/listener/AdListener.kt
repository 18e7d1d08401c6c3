package app.listener

import app.ads2.AbstractAdLoader

/** Hears a shown ad: show, click, an error, and an event about the ad itself. */
interface AdListener {
    fun handleAdEvent(adData: AbstractAdLoader, empty: Boolean, release: Boolean)

    fun onAdShow()

    fun onAdClick()

    fun onAdError(errorMsg: String)
}
