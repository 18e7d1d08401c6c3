/*
 * Each call builds a new RewardVideoAdController and runs setupRewardAd with the context, the
 * settings and the nullable reward listener; the controller is not retained here.
 */
package app.ad.request

import ad.feed.RewardVideoAdController
import ad.model.AdRequestSettings
import android.content.Context
import sdk.ad.reward.AdRewardListener

object PopupAdRequest {

    fun load(
        context: Context,
        xzAdReqSettingModel: AdRequestSettings,
        listener: AdRewardListener?
    ) {
        RewardVideoAdController().apply {
            setupRewardAd(context, xzAdReqSettingModel, listener)
        }
    }
}
