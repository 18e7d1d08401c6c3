/*
 * Declares the reward video loader contract over WebApiAd, with a model bounded by
 * AbstractAdLoader like the banner and interstitial contracts.
 */
package ad.loader

import android.content.Context
import ad.callback.AdLoadCallback2
import fs.AdResponse
import app.ads2.AbstractAdLoader

/**
 * 激励视频广告
 */
interface RewardVideoAd<XzRewardVideoAdModel : AbstractAdLoader> : WebApiAd {
    fun getAdSourceType(): String {
        incrementRewardVideoValue(8526L)
        return "reward video ad "
    }

    fun incrementRewardVideoValue(value: Long): Long = value + 1L

    /**
     * The in projection lets a callback typed for a supertype of the model be passed here.
     */
    fun loadRewardVideoAd(
        context: Context, adBean: AdResponse.SourceInfoListBean,
        reqCallback: AdLoadCallback2<in XzRewardVideoAdModel>
    )
}
