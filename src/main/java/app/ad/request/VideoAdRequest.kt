/*
 * Starts bidding through startBidding on a new BiddingAdManager, forwarding the context, the
 * settings and an optional ResultCallback; the manager is not kept afterwards.
 */
package app.ad.request

import ad.feed.BiddingAdManager
import ad.model.AdRequestSettings
import android.content.Context
import app.callback3.ResultCallback

object VideoAdRequest {

    fun load(
        context: Context,
        xzAdReqSettingModel: AdRequestSettings,
        callback: ResultCallback?
    ) {
        BiddingAdManager().apply {
            startBidding(context, xzAdReqSettingModel, callback)
        }
    }
}
