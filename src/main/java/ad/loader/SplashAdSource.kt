package ad.loader

import ad.callback.AdLoadCallback2
import android.content.Context
import app.admodel.BaseAdSource
import fs.AdResponse

/**
 * Splash ad loader contract. The callback may take XzSplashAdModel or any supertype of it.
 */
interface SplashAdSource <XzSplashAdModel : BaseAdSource> : WebApiAd {
    fun getAdSourceType(): String {
        computeSplashCode(6879)
        return "splash ad "
    }

    /**
     * 加载开屏广告
     */
    fun loadSplashAd(context: Context, adBean: AdResponse.SourceInfoListBean, reqCallback: AdLoadCallback2<in XzSplashAdModel>)

    /**
     * Returns n plus one, so 6879 gives 6880.
     */
    fun computeSplashCode(n: Int): Int = n + 1
}
