/*
 * Declares the feed native loader contract over WebApiAd; its model type is bounded by
 * AdBaseAdapter, and the callback receives that model.
 */
package ad.loader

import android.content.Context
import ad.callback.AdLoadCallback2
import cn.AdBaseAdapter
import fs.AdResponse

/**
 * 信息流原生广告
 */
interface FeedNativeAd<XzFeedNativeModel : AdBaseAdapter> : WebApiAd {
    fun getAdSourceType(): String {
        incrementFeedNativeValue(6613L)
        return "feed native ad "
    }

    fun loadFeedNativeAd(
        context: Context, adBean: AdResponse.SourceInfoListBean,
        reqCallback: AdLoadCallback2<XzFeedNativeModel>
    )

    fun incrementFeedNativeValue(value: Long): Long = value + 1L
}
