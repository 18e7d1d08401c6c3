package app.ad.request

import ad.feed.BasAdHandler
import ad.listener.FeedAdListener
import ad.model.AdRequestSettings

object NativeAdRequest {
    fun load(
        xzAdReqSettingModel: AdRequestSettings,
        listener: FeedAdListener?
    ) {
        // A new BasAdHandler is made per call, and the nullable listener reaches it unchanged.
        BasAdHandler().apply {
            loadAd(xzAdReqSettingModel, listener)
        }
    }
}
