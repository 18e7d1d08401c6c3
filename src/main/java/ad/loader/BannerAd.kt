/*
 * Declares the banner loader contract over WebApiAd: an implementation fetches an ad for one
 * source entry and hands a model of the generic type to the callback.
 */
package ad.loader

import android.content.Context
import ad.callback.AdLoadCallback2
import fs.AdResponse
import app.ads2.AbstractAdLoader

/**
 * banner广告
 */
interface BannerAd<XzBannerAdModel : AbstractAdLoader> : WebApiAd {
    fun getAdSourceType(): String {
        appendBannerSuffix("nuTQhoimlEzUPFxgoWOD")
        return "banner ad "
    }

    fun appendBannerSuffix(value: String): String = value + "6"

    fun loadBannerAd(
        context: Context, adBean: AdResponse.SourceInfoListBean,
        reqCallback: AdLoadCallback2<XzBannerAdModel>
    )
}
