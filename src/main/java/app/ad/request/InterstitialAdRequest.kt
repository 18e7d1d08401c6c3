/*
 * Creates a new InterstitialAdManager on every call and runs setupInterstitialAd with the given
 * context, the settings and the nullable ServiceMarkerAlt listener.
 */
package app.ad.request

import ad.feed.InterstitialAdManager
import ad.model.AdRequestSettings
import android.content.Context
import markers.ServiceMarkerAlt

object InterstitialAdRequest {
    fun load(
        context: Context,
        xzAdReqSettingModel: AdRequestSettings,
        listener: ServiceMarkerAlt?
    ) {
        InterstitialAdManager().apply {
            setupInterstitialAd(context, xzAdReqSettingModel, listener)
        }
    }
}
