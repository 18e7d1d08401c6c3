/*
 * Starts a new FeedNativeAdLoader through init on each call, forwarding the context and the
 * settings; the AdEventListener here must be non-null.
 */
package app.ad.request

import ad.event.AdEventListener
import ad.feed.FeedNativeAdLoader
import ad.model.AdRequestSettings
import android.content.Context

object RewardAdRequest {
    fun load(
        context: Context,
        xzAdReqSettingModel: AdRequestSettings,
        listener: AdEventListener
    ) {
        FeedNativeAdLoader().apply {
            init(context, xzAdReqSettingModel, listener)
        }
    }
}
