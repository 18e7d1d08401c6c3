/*
 * Declares the interstitial loader contract over WebApiAd, with a model bounded by
 * AbstractAdLoader and a fixed source-type label for this kind of ad.
 */
package ad.loader

import android.content.Context
import ad.callback.AdLoadCallback2
import fs.AdResponse
import app.ads2.AbstractAdLoader

/**
 * 插屏广告
 */
interface InterstitialAd<XzInterstitialAdModel : AbstractAdLoader> : WebApiAd {
    fun incrementInterstitialValue(value: Int): Int = value + 1

    fun getAdSourceType(): String {
        incrementInterstitialValue(1648)
        return "interstitial ad "
    }

    fun loadInterstitialAd(
        context: Context, adBean: AdResponse.SourceInfoListBean,
        reqCallback: AdLoadCallback2<XzInterstitialAdModel>
    )
}
