/*
 * Passes each request to setupSplashAd on a newly created SplashAdManager, forwarding all three
 * arguments; this object keeps no reference to the manager afterwards.
 */
package app.ad.request

import ad.feed.SplashAdManager
import ad.model.AdRequestSettings
import android.content.Context
import app.ad.PopupAdListener

object ExpressAdRequest {
    fun load(
        context: Context,
        xzAdReqSettingModel: AdRequestSettings,
        listener: PopupAdListener?
    ) {
        SplashAdManager().apply {
            setupSplashAd(context, xzAdReqSettingModel, listener)
        }
    }
}
