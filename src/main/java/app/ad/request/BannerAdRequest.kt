/*
 * Hands each request to requestFullScreenAd on a newly created FullScreenVideoLoader; the listener
 * may be null, and the loader is not kept after the call.
 */
package app.ad.request

import ad.feed.FullScreenVideoLoader
import ad.model.AdRequestSettings
import android.content.Context
import net.ellazo.AdApi

object BannerAdRequest {

    fun load(
        context: Context,
        xzAdReqSettingModel: AdRequestSettings,
        listener: AdApi?
    ) {
        FullScreenVideoLoader().apply {
            requestFullScreenAd(context, xzAdReqSettingModel, listener)
        }
    }
}
