/*
 * Runs setupFeedDrawAd on a newly created FeedDrawAd for each call; the AdStatusListener argument
 * is non-null and is passed on unchanged.
 */
package app.ad.request

import ad.event.AdStatusListener
import jc.FeedDrawAd
import ad.model.AdRequestSettings
import android.content.Context

object SplashAdRequest {
    fun load(
        context: Context,
        xzAdReqSettingModel: AdRequestSettings,
        listener: AdStatusListener
    ) {
        FeedDrawAd().apply {
            setupFeedDrawAd(context, xzAdReqSettingModel, listener)
        }
    }
}
