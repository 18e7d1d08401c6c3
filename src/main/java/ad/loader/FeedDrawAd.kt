/*
 * Declares the feed draw video loader contract over WebApiAd; unlike banner, its model is bounded
 * by AbstractFeedDrawAd.
 */
package ad.loader

import android.content.Context
import cn.AbstractFeedDrawAd
import fs.AdResponse
import ad.callback.AdLoadCallback2

/**
 * 信息流视频广告
 */
interface FeedDrawAd<XzFeedDrawAdModel : AbstractFeedDrawAd> : WebApiAd {
    /**
     * A class that also implements another loader interface here must override this, because each
     * interface supplies its own default.
     */
    fun getAdSourceType(): String {
        incrementFeedDrawValue(8718L)
        return "feed draw ad "
    }

    fun incrementFeedDrawValue(value: Long): Long = value + 1L

    fun loadFeedDrawAd(
        context: Context, adBean: AdResponse.SourceInfoListBean,
        reqCallback: AdLoadCallback2<XzFeedDrawAdModel>
    )
}
