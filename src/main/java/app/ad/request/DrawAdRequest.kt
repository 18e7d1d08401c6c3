/*
 * Starts each request through loadAd on a new BiddingAdLoader, passing the context, the settings
 * and the nullable RuleService listener straight through.
 */
package app.ad.request

import ad.feed.BiddingAdLoader
import ad.model.AdRequestSettings
import android.content.Context
import app.api.RuleService

object DrawAdRequest {

    fun load(
        context: Context,
        xzAdReqSettingModel: AdRequestSettings,
        listener: RuleService?
    ) {
        BiddingAdLoader().apply {
            loadAd(context, xzAdReqSettingModel, listener)
        }
    }
}
