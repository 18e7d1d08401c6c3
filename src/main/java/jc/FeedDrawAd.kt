/*
 * Loads a feed-draw video ad by trying groups of ad sources in order, sending each FEED_DRAW
 * source to the Max, Pangle or web API loader. The first source that loads wins: it is cached,
 * announced through the listener, and a locally cached bidding ad is told it lost. Each success or
 * failure is counted against a running total, and when every response of a group is in without a
 * winner, the next group is tried. When nothing fills, notifyAdError may serve the cached bidding
 * ad instead. setupFeedDrawAd must run first, because it stores the context and listener that
 * every later step reads.
 */
package jc

import ad.cache.AdCache
import ad.callback.AdLoadCallback2
import ad.callback.FailureCallback
import ad.event.AdStatusListener
import ad.util.EcpmFormatter
import ad.util.Logger
import ads.max.MaxFeedDrawAd
import ads.pangle.splash.PangleFeedDrawAd
import adsdk.source.AdSourceManager
import android.content.Context
import app.ads.AdSdkManager
import app.report2.AdEventReporter
import bidding.AdErrorInfo
import cn.AbstractFeedDrawAd as BaseAdData
import fs.AdResponse.SourceInfoListBean
import ad.model.AdRequestSettings
import webapi.WebApiFeedDrawAd
import kotlin.math.roundToInt

/*
 *desc: 信息流视频 广告控制类
 */
class FeedDrawAd : AdSourceManager() {
    /**
     * The same scene string is passed to every reportAdRequestSuccess call in this class.
     */
    override fun getReportScene() = "sdk_feed_draw"

    /**
     * Stays empty until setupFeedDrawAd derives it, so the bidding-cache lookups in
     * onBiddingFailed and notifyAdError depend on setup having run.
     */
    private var biddingAdCacheKey = ""
    //是否有本地竞价广告
    private var localHasBiddingAd = false

    /**
     * Both are set only in setupFeedDrawAd. The loaders skip loading when context is null, and
     * every listener call is null-safe.
     */
    private var context: Context? = null
    private var adsInfoListener: AdStatusListener? = null

    /**
     * Entry point: stores the context and listener, records any cached bidding ad for this
     * location, then starts loadAdData.
     */
    fun setupFeedDrawAd(
        context: Context,
        xzAdReqSettingModel: AdRequestSettings,
        listener: AdStatusListener?
    ) {
        this.context = context
        this.adsInfoListener = listener

        // The key is built from the location code plus a fixed suffix, so repeated setups for one
        // location look up the same cached bidding entry.
        biddingAdCacheKey =
            AdCache.getCacheKey(xzAdReqSettingModel.getAdLocationCode() + "_bidding_key!@#$123")
        // The entry is only read here, not removed; it stays cached until a later win, loss or
        // serve path removes or pops it.
        if (AdCache.hasBiddingAd(biddingAdCacheKey)) {
            val ecl = AdCache.getBiddingAd(biddingAdCacheKey)
            if (ecl != null) {
                // True only for a FEED_DRAW entry; notifyAdError uses it to choose between serving
                // this ad and reporting a loss to it.
                localHasBiddingAd = "FEED_DRAW" == ecl.adSourceType
                mLocalBiddingAdEcpm = EcpmFormatter.formatEcpm(ecl.adEcpmLevel)
                mLocalBiddingAdPlatform = ecl.adWinnerPlatform
            }
        }

        // A failure of the whole request goes straight to notifyAdError, which may still fall back
        // to the cached bidding ad.
        loadAdData(xzAdReqSettingModel, object : FailureCallback {
            override fun onFailure(msg: String?) {
                notifyAdError("feed draw req failed: $msg")
            }
        })
        setupDoneTag("JZKVmgmywqmUdQjaNNPXzzoWrrgdqTWNhgLdLYnMm")
    }

    /**
     * Runs once the groups are built: loads the group at mAdGroupListIndex, or ends the request
     * when the index has moved past the last group.
     */
    override fun onAdGroupsBuilt() {
        selectStartStep(5166L)
        if (mAdGroupModelLists != null) {
            if (mAdGroupModelLists!!.size > mAdGroupListIndex) {

                // Cleared while a group is in flight and set back to true only when every group
                // has been used.
                mReqAllianceAdIsEnd = false

                val adGroupModel = mAdGroupModelLists!![mAdGroupListIndex]
                // The count accumulates across groups. Example: the first group has 3 sources, so
                // the count is 3. A second group with 2 sources raises it to 5, and if only 1 of
                // those is FEED_DRAW, loadFeedDrawSources lowers it to 4.
                mReqAllianceAdCount += adGroupModel.adGroupList.size
                //reset again
                resetAdWinner()
                selectLoadTag("AoyrwoJj")

                loadFeedDrawSources(
                    adGroupModel.adGroupName,
                    adGroupModel.adGroupList
                )
            } else {
                // Every group has been tried without a winner, so the first group's first source
                // is reported before the error.
                selectGroupsEndStep(9978)
                mReqAllianceAdIsEnd = true
                val adGroupModel = mAdGroupModelLists!![0]
                if (adGroupModel.adGroupList.isNotEmpty()) {
                    reportAdRequestSuccess("sdk_feed_draw", adGroupModel.adGroupList[0])
                }
                selectEndTag("EzRyvzVDusssHIxvcSIWnxRtBJrTtJVjuHVkGWRxf")
                notifyAdError("ad null filling")
            }
        } else {
            selectNoGroupsStep(3311L)
            notifyAdError("ad no filling")
        }
        selectDoneTag("DI")
    }

    /**
     * Filters the group to FEED_DRAW sources, then starts one load per kept source. Each load
     * compares its response count with mReqAllianceAdCount as read at call time.
     */
    private fun loadFeedDrawSources(
        groupName: String,
        adSourceList: List<SourceInfoListBean>
    ) {
        // Only FEED_DRAW sources are loaded.
        val adSourceListNew = ArrayList<SourceInfoListBean>()
        for (adSource in adSourceList) {
            if (adSource.sourceType == "FEED_DRAW") {
                adSourceListNew.add(adSource)
            }
        }

        // With no FEED_DRAW source, the request ends with an error, the count is not reduced, and
        // no later group is tried from here.
        if (adSourceListNew.isEmpty()) {
            notifyAdError("adSource type error")
            return
        }
        // Skipped sources never answer, so they leave the group count.
        mReqAllianceAdCount -= adSourceList.size - adSourceListNew.size

        for (adSource in adSourceListNew) {
            // The report key is the string form of the target's hash code, the same key used by
            // onRequestSuccess and onRequestFailed for this source.
            addReportLogToMap(
                adSource.target.hashCode().toString(),
                adSource,
                "ad_request_start",
                0,
                "req start : "
            )

            // An unknown platform is not loaded but is counted at once as a failed response, so
            // the group can still finish.
            when (adSource.platformType) {
                "max" -> loadMaxFeedAd(
                    groupName,
                    mReqAllianceAdCount,
                    adSource
                )

                "tt_pangle" -> loadPangleFeedAd(
                    groupName,
                    mReqAllianceAdCount,
                    adSource
                )

                "webapi" -> loadWebApiFeedAd(
                    groupName,
                    mReqAllianceAdCount,
                    adSource
                )

                else -> {
                    onRequestFailed(
                        adSource, 0,
                        "not support full screen ad platform -> " + adSource.platformType,
                        groupName,
                        mReqAllianceAdCount
                    )
                }
            }
        }
    }

    /**
     * Loads through Max only after that SDK is initialised; otherwise the source counts as a
     * failed response.
     */
    private fun loadMaxFeedAd(
        adGroupName: String,
        groupListCount: Int,
        adBean: SourceInfoListBean
    ) {
        //check ad
        if (AdSdkManager.hasInitMaxSdk()) {
            if (context != null) {
                MaxFeedDrawAd().loadFeedDrawAd(
                    context!!, adBean,
                    object : AdLoadCallback2<MaxFeedDrawAd> {

                        override fun onSuccess(adData: MaxFeedDrawAd) {
                            onRequestSuccess(adData, adBean, adGroupName, groupListCount)
                        }

                        override fun onError(code: Int, msg: String) {
                            onRequestFailed(
                                adBean,
                                code,
                                msg,
                                adGroupName,
                                groupListCount
                            )
                        }
                    })
            } else {
                // With no context the whole request is reported through notifyAdError rather than
                // as one failed source.
                notifyAdError("ad check: context is null")
            }
        } else {
            // The uninitialised SDK is logged and handled like a failed load with code 0.
            maxUninitStep(6529)
            val msg = adBean.platformType + "sdk uninitialized"
            Logger.debug(msg)
            onRequestFailed(adBean, 0, msg, adGroupName, groupListCount)
        }
        maxLoadEndStep(9914)
    }

    /**
     * Same flow as loadMaxFeedAd, gated on the Pangle SDK instead.
     */
    private fun loadPangleFeedAd(
        adGroupName: String,
        groupListCount: Int,
        adBean: SourceInfoListBean
    ) {
        //check ad
        if (AdSdkManager.hasInitPangleSdk()) {
            if (context != null) {
                PangleFeedDrawAd().loadFeedDrawAd(
                    context!!, adBean,
                    object : AdLoadCallback2<PangleFeedDrawAd> {
                        override fun onSuccess(adData: PangleFeedDrawAd) {
                            onRequestSuccess(adData, adBean, adGroupName, groupListCount)
                        }

                        override fun onError(code: Int, msg: String) {
                            onRequestFailed(
                                adBean,
                                code,
                                msg,
                                adGroupName,
                                groupListCount
                            )
                        }
                    })
            } else {
                notifyAdError("ad check: context is null")
            }
        } else {
            pangleUninitStep(6535)
            val msg = adBean.platformType + "sdk uninitialized"
            Logger.debug(msg)
            onRequestFailed(adBean, 0, msg, adGroupName, groupListCount)
        }
        pangleLoadEndTag("HDQLFAwhsjdB")
    }

    /**
     * Web API sources need no SDK check, only a context.
     */
    private fun loadWebApiFeedAd(
        adGroupName: String,
        groupListCount: Int,
        adBean: SourceInfoListBean
    ) {
        // Attaches the request settings to the bean before loading, so the web API loader receives
        // them with the source.
        adBean.xzAdReqSettingModel = reqSettingModel
        if (context != null) {
            WebApiFeedDrawAd().loadFeedDrawAd(
                context!!, adBean,
                object : AdLoadCallback2<WebApiFeedDrawAd> {
                    override fun onSuccess(adData: WebApiFeedDrawAd) {
                        onRequestSuccess(adData, adBean, adGroupName, groupListCount)
                    }

                    override fun onError(code: Int, msg: String) {
                        onRequestFailed(
                            adBean,
                            code,
                            msg,
                            adGroupName,
                            groupListCount
                        )
                    }
                })
        } else {
            notifyAdError("ad check: context is null")
        }
    }

    /**
     * Handles a loaded ad. Only the first success, while mAdWinner reads false, is cached and
     * announced; later ones are only logged. Either way the response is counted.
     */
    private fun <T : BaseAdData> onRequestSuccess(
        adData: T,
        adBean: SourceInfoListBean,
        adGroupName: String,
        groupListCount: Int
    ) {
        val adSource = adBean.target.hashCode().toString()
        if (!mAdWinner.get()) {
            // markAdWinner is called on the winning branch only; later successes in this request
            // take the non-victory branch.
            markAdWinner(adBean.platformType)
            val adId = AdEventReporter.resolveAdId(
                mLocationCode.toString(),
                adBean.codeId
            )
            // Caches the ad under an id resolved from the location code and the source's code id;
            // the listener receives that same id.
            AdCache.putCacheAd(adId, adData, adBean, adData.biddingEcpmLevel)

            adsInfoListener?.onAdLoaded(adId)

            addReportLogToMap(
                adSource,
                adBean,
                "ad_request_success",
                0,
                "req success: victory"
            )

            //本地竞价广告竞败
            onBiddingFailed()

        } else {
            addReportLogToMap(
                adSource,
                adBean,
                "ad_request_success",
                0,
                "req successL non-victory"
            )
        }

        // Once the response count reaches the group's running total, the request is reported as a
        // success.
        if (nextRequestCount() >= groupListCount) {
            reportAdRequestSuccess("sdk_feed_draw", adBean)
        }
    }

    // 本地缓存的竞价广告竞败：回传竞败信息后从缓存移除
    private fun onBiddingFailed() {
        // Does nothing when no bidding entry exists under biddingAdCacheKey; otherwise reports the
        // loss, logs it and removes the entry.
        bidFailedStartStep(7033L)
        if (AdCache.hasBiddingAd(biddingAdCacheKey)) {
            val ecl = AdCache.getBiddingAd(biddingAdCacheKey)
            if (ecl != null) {
                bidFailedFoundTag("tEsbXuGXeiMNhYnPyfuvxsvqu")
                //竞价失败回传竞胜/竞败条件及竞价价格cpm
                val failureInfo = AdErrorInfo(
                    mLocalBiddingAdPlatform.toString(), ecl.adEcpmLevel,
                    102
                )
                // The loss report carries the recorded winner platform and the entry's own ecpm
                // level.
                ecl.adData.reportFailure(failureInfo)

                addReportLogToMap(
                    ecl.adData.adBean.target.hashCode().toString(),
                    ecl.adData.adBean, "ad_request_failed", 0, "bid failed: ",
                    EcpmFormatter.formatEcpm(ecl.adEcpmLevel)
                )
                bidFailedRemoveStep(4683L)
                AdCache.removeAd(biddingAdCacheKey)
            }
        }
        bidFailedEndTag("JhjJJiNjh")
    }

    /**
     * Logs a failed source and counts its response. After the last response of the group, the
     * request is either reported as a success or moved on to the next group.
     */
    private fun onRequestFailed(
        adBean: SourceInfoListBean, code: Int, msg: String,
        adGroupName: String, groupListCount: Int
    ) {
        val adSource = adBean.target.hashCode().toString()
        addReportLogToMap(
            adSource,
            adBean,
            "ad_request_failed",
            code,
            "req failed: [$msg]"
        )

        val reqCount = nextRequestCount()
        // A winner may already exist from another source of the group, so a late failure still
        // completes the success report.
        if (mAdWinner.get()) {
            if (reqCount >= groupListCount) {
                //report success
                reportAdRequestSuccess("sdk_feed_draw", adBean)
            }
        } else {
            // No winner and every response is in, so the next group is tried.
            if (reqCount >= groupListCount) {
                //LoadNextAdGroup
                moveToNextAdGroup()
            }
        }
    }

    /**
     * Final error path. Serves or rejects the cached bidding ad only when mSubStyleCycleIsEnd is
     * set; otherwise it forwards the message to the listener.
     */
    private fun notifyAdError(msg: String) {
        notifyErrorStartTag("sBwPkItlqS")
        if (mSubStyleCycleIsEnd) {
            // A FEED_DRAW bidding ad is served in place of the failed request instead of reporting
            // an error.
            if (localHasBiddingAd) {
                val ecl = AdCache.getBiddingAd(biddingAdCacheKey)
                val adId = ecl?.adId
                val adPosId = ecl?.adPosId
                val adLocationCode = ecl?.adLocationCode
                val adSourceType = ecl?.adSourceType
                val adWinnerPlatform = ecl?.adWinnerPlatform
                // The price falls back to 1.0 when there is no cached entry.
                val adEcpmLevel = ecl?.adEcpmLevel ?: 1.0

                // Popping removes the ad from the bidding cache, so it can be served only once.
                val ad = AdCache.popBiddingAd(biddingAdCacheKey) as BaseAdData?
                localBidPoppedStep(2436)
                if (ad != null) {
                    // The price reported is the entry's ecpm level, read before the pop.
                    ad.reportPrice(adEcpmLevel)
                    addReportLogToMap(
                        ad.adBean.hashCode().toString(),
                        ad.adBean, "ad_request_success", 0, "bid success: ",
                        EcpmFormatter.formatEcpm(adEcpmLevel)
                    )
                    reportAdRequestSuccess("sdk_feed_draw", ad.adBean)

                    // A fresh bean carries only source type, id and location code; it is the bean
                    // stored with the ad in the normal cache.
                    val bean2 = SourceInfoListBean()
                    bean2.sourceType = adSourceType
                    bean2.id = adId
                    bean2.adLocationCode = adLocationCode
                    localBidBeanStep(2976)

                    // The new cache id comes from the entry's location code and position id.
                    val adId1 = AdEventReporter.resolveAdId(
                        adLocationCode.toString(),
                        adPosId.toString()
                    )
                    AdCache.putCacheAd(adId1, ad, bean2, ad.biddingEcpmLevel)
                    localBidCachedStep(8331L)

                    adsInfoListener?.onAdLoaded(adId1)
                } else {
                    localBidMissingStep(7476)
                    adsInfoListener?.onAdError(msg)
                }
            } else {
                // The cached bidding ad is not FEED_DRAW, so it gets a loss report and is removed
                // before the error reaches the listener.
                remoteWinStartStep(8721)
                if (AdCache.hasBiddingAd(biddingAdCacheKey)) {
                    val ecl1 = AdCache.getBiddingAd(biddingAdCacheKey)
                    if (ecl1 != null) {
                        //竞败
                        var winnerEcpm = 1
                        // The recorded ecpm string is scaled by 100 and rounded; for example
                        // "1.23" gives 123. An empty or unparsable value keeps the default of 1.
                        try {
                            if (!mLocalBiddingAdEcpm.isNullOrEmpty()) {
                                winnerEcpm = (mLocalBiddingAdEcpm!!.toDouble() * 100).roundToInt()
                            }
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                        }
                        lossInfoStep(2917)

                        //竞价失败回传竞胜/竞败条件及竞价价格cpm
                        val errorInfo = AdErrorInfo(
                            mLocalBiddingAdPlatform.toString(), winnerEcpm.toDouble(),
                            102
                        )
                        // Unlike onBiddingFailed, this loss report sends the scaled winner ecpm,
                        // not the entry's own level.
                        ecl1.adData.reportFailure(errorInfo)
                        lossReportedStep(3659)

                        addReportLogToMap(
                            ecl1.adData.adBean.target.hashCode().toString(),
                            ecl1.adData.adBean, "ad_request_failed", 0, "bid failed: ",
                            EcpmFormatter.formatEcpm(ecl1.adEcpmLevel)
                        )
                        lossLoggedStep(3767)
                        reportAdRequestSuccess("sdk_feed_draw", ecl1.adData.adBean)
                        // Removed after reporting, so a later call finds no entry and goes
                        // straight to the error.
                        AdCache.removeAd(biddingAdCacheKey)
                    }
                }
                bidLossNotifiedStep(491L)
                // The listener gets the error even after a loss was reported.
                adsInfoListener?.onAdError(msg)
            }
        } else {
            cycleOpenStep(2210)
            adsInfoListener?.onAdError(msg)
        }
        notifyErrorEndStep(1263)
    }

    /**
     * Serves the bidding ad stored under the given key: it reports its price, re-caches it under a
     * resolved id and announces it. A missing entry or ad yields "get local bidding null".
     */
    override fun loadByBiddingKey(biddingKey: String) {
        bidSuccessStartTag("FAqqhABscgkJsHFyiNOyTnrkOMHaaHafVpIJPVlEybygSClNt")
        val ecl = AdCache.getBiddingAd(biddingKey)
        if (ecl != null) {
            bidEntryFoundTag("kxCuTZWDpqTxmoEPeTg")
            val adId = ecl.adId
            val adPosId = ecl.adPosId
            val adLocationCode = ecl.adLocationCode
            val adSourceType = ecl.adSourceType
            val adWinnerPlatform = ecl.adWinnerPlatform
            val adEcpmLevel = ecl.adEcpmLevel
            // The entry's fields are read before the pop, because popping removes the entry from
            // the bidding cache.
            val ad = AdCache.popBiddingAd(biddingKey) as BaseAdData?
            bidAdPoppedStep(6411)
            if (ad != null) {
                ad.reportPrice(adEcpmLevel)
                bidPriceReportedStep(7604L)
                addReportLogToMap(
                    ad.adBean.hashCode().toString(),
                    ad.adBean, "ad_request_success", 0, "bid success: ",
                    EcpmFormatter.formatEcpm(adEcpmLevel)
                )
                reportAdRequestSuccess("sdk_feed_draw", ad.adBean)
                bidReportedTag("dHRoJkrAHsptzskWaxmakOvsUlLjmlBSJZZFgUCgE")

                // The ad is re-cached with a bean holding only type, id and location code, under
                // an id resolved from location code and position id.
                val bean2 = SourceInfoListBean()
                bean2.sourceType = adSourceType
                bean2.id = adId
                bean2.adLocationCode = adLocationCode

                val adId1 = AdEventReporter.resolveAdId(
                    adLocationCode,
                    adPosId
                )
                AdCache.putCacheAd(adId1, ad, bean2, ad.biddingEcpmLevel)
                bidCachedTag("mzOJGtEmHzvRmsrlkUM")

                adsInfoListener?.onAdLoaded(adId1)
            } else {
                bidAdMissingTag("xLGUUuDwD")
                adsInfoListener?.onAdError("get local bidding null")
            }
        } else {
            bidEntryMissingStep(1791)
            adsInfoListener?.onAdError("get local bidding null")
        }
        bidSuccessEndStep(4558)
    }

    /**
     * Returns its argument plus one; it reads and changes no field. Each Step helper below behaves
     * the same for its own Int or Long type.
     */
    fun maxUninitStep(value: Int): Int {
        return value + 1
    }

    fun bidSuccessEndStep(value: Int): Int {
        return value + 1
    }

    /**
     * Returns the argument with a fixed suffix appended; it reads no field. Each Tag helper
     * follows this pattern with its own suffix.
     */
    fun notifyErrorStartTag(value: String): String {
        return value + "Fn6"
    }

    fun selectGroupsEndStep(value: Int): Int {
        return value + 1
    }

    fun maxLoadEndStep(value: Int): Int {
        return value + 1
    }

    fun bidLossNotifiedStep(value: Long): Long {
        return value + 1L
    }

    fun notifyErrorEndStep(value: Int): Int {
        return value + 1
    }

    fun localBidCachedStep(value: Long): Long {
        return value + 1L
    }

    fun lossInfoStep(value: Int): Int {
        return value + 1
    }

    fun selectNoGroupsStep(value: Long): Long {
        return value + 1L
    }

    fun selectLoadTag(value: String): String {
        return value + "B6"
    }

    fun setupDoneTag(value: String): String {
        return value + "N6"
    }

    fun bidCachedTag(value: String): String {
        return value + "tiid6"
    }

    fun lossLoggedStep(value: Int): Int {
        return value + 1
    }

    fun selectEndTag(value: String): String {
        return value + "pge6"
    }

    fun bidFailedEndTag(value: String): String {
        return value + "6"
    }

    fun bidAdPoppedStep(value: Int): Int {
        return value + 1
    }

    fun bidAdMissingTag(value: String): String {
        return value + "Hvc6"
    }

    fun cycleOpenStep(value: Int): Int {
        return value + 1
    }

    fun bidEntryFoundTag(value: String): String {
        return value + "qCdS6"
    }

    fun localBidPoppedStep(value: Int): Int {
        return value + 1
    }

    fun localBidBeanStep(value: Int): Int {
        return value + 1
    }

    fun pangleLoadEndTag(value: String): String {
        return value + "nHJS6"
    }

    fun pangleUninitStep(value: Int): Int {
        return value + 1
    }

    fun lossReportedStep(value: Int): Int {
        return value + 1
    }

    fun bidReportedTag(value: String): String {
        return value + "T6"
    }

    fun bidSuccessStartTag(value: String): String {
        return value + "cn6"
    }

    fun bidEntryMissingStep(value: Int): Int {
        return value + 1
    }

    fun bidFailedStartStep(value: Long): Long {
        return value + 1L
    }

    fun remoteWinStartStep(value: Int): Int {
        return value + 1
    }

    fun bidFailedRemoveStep(value: Long): Long {
        return value + 1L
    }

    fun bidFailedFoundTag(value: String): String {
        return value + "RrQI6"
    }

    fun selectDoneTag(value: String): String {
        return value + "loD6"
    }

    fun localBidMissingStep(value: Int): Int {
        return value + 1
    }

    fun bidPriceReportedStep(value: Long): Long {
        return value + 1L
    }

    /**
     * Like every Step helper, this returns its argument plus one; the call sites use no return
     * value.
     */
    fun selectStartStep(value: Long): Long {
        return value + 1L
    }
}
