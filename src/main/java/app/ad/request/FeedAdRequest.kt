package app.ad.request

import ad.feed.LockAdHandler
import ad.load.AdLoadListener
import ad.model.AdRequestSettings

object FeedAdRequest {
    fun load(
        xzAdReqSettingModel: AdRequestSettings,
        listener: AdLoadListener?
    ) {
        // A fresh LockAdHandler is made per call, and a null listener is passed through unchanged.
        LockAdHandler().apply {
            loadAd(xzAdReqSettingModel, listener)
        }
    }
}
