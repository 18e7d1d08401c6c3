/*
 * Loads a full-screen video ad for one location by working through ad groups in order. Within the
 * current group it races the full-screen sources across the Pangle, web API and Max loaders, then
 * publishes the winner through AdCache and the AdApi listener. requestFullScreenAd runs first: it
 * stores the context and listener, notes any cached bidding ad for the location and starts
 * loadAdData, while onAdGroupsBuilt loads the group at mAdGroupListIndex. Each source answer
 * reaches handleBiddingVictory or reportAdRequestFailed, which count answers against
 * mReqAllianceAdCount. When a group settles without a winner, moveToNextAdGroup is called, and
 * handleAdFailure decides between serving the cached bidding ad and reporting its loss.
 */
package ad.feed

import ad.callback.AdLoadCallback2
import ad.callback.FailureCallback
import adsdk.source.AdSourceManager
import android.content.Context
import app.report2.AdEventReporter
import bidding.AdErrorInfo
import ad.cache.AdCache
import ads.pangle.splash.PangleFullScreenVideoAd as PangleFullScreenAd
import webapi.WebApiFullScreenAd
import fs.AdResponse.SourceInfoListBean
import ad.util.EcpmFormatter
import ad.util.Logger
import ad.model.AdRequestSettings
import app.ads.AdSdkManager
import net.ellazo.AdApi
import ads.max.MaxFullScreenAd
import xz.SourceCache
import adgroup.AdGroup
import ad.fullscreen.FullScreenVideoAdBase as AdData
import kotlin.math.roundToInt

/**
 * Group lists, the group index, answer counts, the winner flag and mSubStyleCycleIsEnd come from
 * AdSourceManager; the methods below read and update them as one shared state.
 */
class FullScreenVideoLoader : AdSourceManager() {
    /**
     * The scene name returned here is the same text passed to every reportAdRequestSuccess call in
     * this class.
     */
    override fun getReportScene() = "sdk_full_screen_video"

    /**
     * Set by requestFullScreenAd; each platform loader needs it and falls back to handleAdFailure
     * when it is null.
     */
    private var context: Context? = null
    /**
     * Receives onAdLoaded with the AdCache id of the ad to show, or onAdError with a message;
     * calls are skipped while it is null.
     */
    private var adListener: AdApi? = null
    /**
     * Set to true when the cached bidding ad for this location has source type FULL_SCREEN_VIDEO;
     * handleAdFailure uses it to choose between serving that ad and reporting its loss.
     */
    private var hasLocalBiddingAd: Boolean = false
    /**
     * Empty until requestFullScreenAd derives it from the location code; handleAdFailure and
     * reportBiddingFailure use it to find and remove the cached bidding ad.
     */
    private var biddingAdCacheKey: String = ""

    override fun onAdGroupsBuilt() {
        loadAdGroupsStep(4604L)
        val adRespList: List<AdGroup>? = mAdGroupModelLists
        if (adRespList != null) {
            // Taken while mAdGroupListIndex is a valid position in the list; otherwise the list is
            // exhausted and the request fails with no filling.
            if (adRespList.size > mAdGroupListIndex) {
                mReqAllianceAdIsEnd = false

                val adGroupModel: AdGroup = adRespList[mAdGroupListIndex]
                // Adds the whole group's size, including sources of other types, and adds to the
                // running value rather than assigning it; loadAdGroupList later subtracts the
                // sources it skips.
                mReqAllianceAdCount += adGroupModel.adGroupList.size

                // Walks every group, not only the current one, and stores just the first
                // CUSTOM_URL source of each group in SourceCache under that source's
                // adLocationCode.
                mAdGroupModelLists?.forEach { itAdGroupModel ->
                    val validList = itAdGroupModel.adGroupList.filter {
                        it.sourceType == "CUSTOM_URL"
                    }

                    /**
                     * 为广告资源缓存
                     */
                    validList.forEachIndexed { index, adBean ->
                        if (index == 0) {
                            SourceCache.putSourceInfo(
                                adBean.adLocationCode,
                                adBean
                            )
                        }
                    }
                }

                // Clears the winner flag before this group's loads start, so the first success in
                // the group is treated as the victory in handleBiddingVictory.
                resetAdWinner()

                loadAdGroupList(adGroupModel.adGroupName, adGroupModel.adGroupList)
            } else {
                mReqAllianceAdIsEnd = true
                // A request event is still reported for the first source of the first group; an
                // empty list or an empty first group reports nothing before failing.
                if (adRespList.isNotEmpty() && adRespList[0].adGroupList.isNotEmpty()) {
                    reportAdRequestSuccess("sdk_full_screen_video", adRespList[0].adGroupList[0])
                }
                handleAdFailure("ad no filling")
            }
        } else {
            // A null group list takes the same failure path as running out of groups.
            handleAdFailure("ad no filling")
        }
        loadAdGroupsTag("jmsNzlxmJyBEmVeuUA")
    }

    /**
     * Serves a previously won bidding ad directly. It reads the stored metadata for biddingKey,
     * fetches the ad with popBiddingAd, reports the bid price to the ad and logs the request as
     * successful. It then caches the ad again under the id built from its location code and
     * position id and hands that id to the listener. If either the metadata or the ad is missing,
     * the listener gets an error instead.
     */
    override fun loadByBiddingKey(biddingKey: String) {
        biddingLoadCount(8017)
        val xzAdSdkBiddingRespModel = AdCache.getBiddingAd(biddingKey)
        if (xzAdSdkBiddingRespModel != null) {
            val adId = xzAdSdkBiddingRespModel.adId
            val adPosId = xzAdSdkBiddingRespModel.adPosId
            val adLocationCode = xzAdSdkBiddingRespModel.adLocationCode
            val adSourceType = xzAdSdkBiddingRespModel.adSourceType
            val adWinnerPlatform = xzAdSdkBiddingRespModel.adWinnerPlatform
            val adEcpmLevel = xzAdSdkBiddingRespModel.adEcpmLevel

            // The cast throws ClassCastException if the stored object is not a
            // FullScreenVideoAdBase; a null result passes through to the error branch.
            val adData: AdData? = AdCache.popBiddingAd(biddingKey) as AdData?
            if (adData != null) {
                adData.reportPrice(adEcpmLevel)
                addReportLogToMap(
                    adData.adBean.hashCode().toString(),
                    adData.adBean,
                    "ad_request_success",
                    0,
                    "bid success: ",
                    EcpmFormatter.format(adEcpmLevel)
                )
                reportAdRequestSuccess("sdk_full_screen_video", adData.adBean)
                // The source record is rebuilt from the bidding metadata, so the cache entry
                // carries the bid's source type, id and location code.
                val sourceInfoListBean = SourceInfoListBean().also {
                    it.sourceType = adSourceType
                    it.id = adId
                    it.adLocationCode = adLocationCode
                }
                val cacheAdId = AdEventReporter.resolveAdId(adLocationCode, adPosId)
                // The entry is stored with the ecpm the ad itself reports (biddingEcpmLevel), not
                // the adEcpmLevel from the bidding metadata.
                AdCache.putCacheAd(
                    cacheAdId,
                    adData,
                    sourceInfoListBean,
                    adData.biddingEcpmLevel
                )
                adListener?.onAdLoaded(cacheAdId)
            } else {
                adListener?.onAdError("get local bidding adSource null")
            }
        } else {
            adListener?.onAdError("get local bidding adSource null")
        }
        biddingLoadedCount(2005)
    }

    fun requestFullScreenAd(context: Context, xzAdReqSettingModel: AdRequestSettings, listener: AdApi?) {
        this.context = context
        this.adListener = listener

        // The key is derived from the location code with a fixed suffix, so every request for the
        // same location looks up the same cached bidding ad.
        biddingAdCacheKey =
            AdCache.getCacheKey("${xzAdReqSettingModel.adLocationCode}_bidding_key!@#$123")
        if (AdCache.hasBiddingAd(biddingAdCacheKey)) {
            val xzAdSdkBiddingRespModel = AdCache.getBiddingAd(biddingAdCacheKey)
            if (xzAdSdkBiddingRespModel != null) {
                // Only a cached ad of type FULL_SCREEN_VIDEO counts as a fallback; an ad of
                // another type is still recorded through mLocalBiddingAdEcpm and
                // mLocalBiddingAdPlatform so that its loss can be reported.
                hasLocalBiddingAd =
                    "FULL_SCREEN_VIDEO" == xzAdSdkBiddingRespModel.adSourceType

                // Kept as formatted text; handleAdFailure parses it back into a price when it
                // reports the loss.
                this.mLocalBiddingAdEcpm = EcpmFormatter.format(xzAdSdkBiddingRespModel.adEcpmLevel)
                this.mLocalBiddingAdPlatform = xzAdSdkBiddingRespModel.adWinnerPlatform
            }
        }

        // A failure of loadAdData goes through the same handleAdFailure path as running out of
        // groups, with its message prefixed.
        loadAdData(xzAdReqSettingModel, object : FailureCallback {
            override fun onFailure(msg: String?) {
                handleAdFailure("full screen req failed: $msg")
            }
        })
        requestStep(1488L)
    }

    /**
     * Until mSubStyleCycleIsEnd is true, the error is simply forwarded. Once it is true, a cached
     * full-screen bidding ad is served in place of the failed waterfall. Otherwise, any cached
     * bidding ad of another type is told it lost, logged and removed before the error goes to the
     * listener.
     */
    private fun handleAdFailure(errMsg: String) {
        failureStep(1221L)
        if (mSubStyleCycleIsEnd) {
            if (hasLocalBiddingAd) {
                localBiddingTag("zfbarTZcNFIgnzUluXQLUUMtmECRyBb")
                val xzAdSdkBiddingRespModel = AdCache.getBiddingAd(biddingAdCacheKey)
                val adId: String? = xzAdSdkBiddingRespModel?.adId
                val adPosId: String? = xzAdSdkBiddingRespModel?.adPosId
                val adLocationCode: String? = xzAdSdkBiddingRespModel?.adLocationCode
                val adSourceType: String? = xzAdSdkBiddingRespModel?.adSourceType
                val adWinnerPlatform: String? = xzAdSdkBiddingRespModel?.adWinnerPlatform

                // If the bidding metadata is missing, a price of 1.00 is reported to the ad.
                val adEcpmLevel: Double = xzAdSdkBiddingRespModel?.adEcpmLevel ?: 1.00
                // The serving path mirrors loadByBiddingKey; if popBiddingAd yields nothing, the
                // original errMsg is passed on instead.
                val adData: AdData? = AdCache.popBiddingAd(biddingAdCacheKey) as AdData?
                if (adData != null) {
                    adData.reportPrice(adEcpmLevel)
                    addReportLogToMap(
                        adData.adBean.hashCode().toString(),
                        adData.adBean,
                        "ad_request_success",
                        0,
                        "bid success: ",
                        EcpmFormatter.format(adEcpmLevel)
                    )
                    reportAdRequestSuccess("sdk_full_screen_video", adData.adBean)

                    val sourceInfoListBean = SourceInfoListBean().also {
                        it.sourceType = adSourceType
                        it.id = adId
                        it.adLocationCode = adLocationCode
                    }

                    // These values are nullable here, so toString is used, and a null code or
                    // position id becomes the text "null" inside the id.
                    val cacheAdId = AdEventReporter.resolveAdId(adLocationCode.toString(), adPosId.toString())
                    AdCache.putCacheAd(
                        cacheAdId,
                        adData,
                        sourceInfoListBean,
                        adData.biddingEcpmLevel
                    )

                    adListener?.onAdLoaded(cacheAdId)
                } else {
                    adListener?.onAdError(errMsg)
                }
                localBiddingDoneTag("VdLyrBFyATDZoNgLEXYPqkRmNCXSnzcFwpdSnleQczNz")
            } else {
                noLocalBiddingCount(1922)
                // Reached when hasLocalBiddingAd is false; a bidding ad still cached under this
                // key is reported as lost, at the price parsed from mLocalBiddingAdEcpm, and then
                // removed.
                if (AdCache.hasBiddingAd(biddingAdCacheKey)) {
                    val xzAdSdkBiddingRespModel = AdCache.getBiddingAd(biddingAdCacheKey)
                    if (xzAdSdkBiddingRespModel != null) {
                        val ecpmStr: String? = mLocalBiddingAdEcpm

                        // Examples: "12.5" gives 1250, and null or "" gives 1. Text that toDouble
                        // cannot parse throws and also gives 1.
                        val price = try {
                            if (ecpmStr.isNullOrEmpty()) 1 else (ecpmStr!!.toDouble() * 100).roundToInt()
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                            1
                        }
                        val errorInfo = AdErrorInfo(mLocalBiddingAdPlatform.toString(), price.toDouble(), 102)
                        xzAdSdkBiddingRespModel.adData.reportFailure(errorInfo)

                        addReportLogToMap(
                            xzAdSdkBiddingRespModel.adData.adBean.target.hashCode().toString(),
                            xzAdSdkBiddingRespModel.adData.adBean,
                            "ad_request_failed",
                            0,
                            "bid failed: ",
                            EcpmFormatter.format(xzAdSdkBiddingRespModel.adEcpmLevel)
                        )
                        reportAdRequestSuccess("sdk_full_screen_video", xzAdSdkBiddingRespModel.adData.adBean)

                        AdCache.removeAd(biddingAdCacheKey)
                    }
                }
                adListener?.onAdError(errMsg)
                noLocalBiddingDoneCount(7067)
            }
        } else {
            // Before the cycle ends, the error goes straight to the listener and the cached
            // bidding ad is left in place.
            adListener?.onAdError(errMsg)
        }
        failureHandledCount(9413)
    }

    private fun loadAdGroupList(
        adGroupName: String,
        adGroupList: List<SourceInfoListBean>
    ) {
        val validList = adGroupList.filter {
            it.sourceType == "FULL_SCREEN_VIDEO"
        }

        // A group with no FULL_SCREEN_VIDEO source fails at once without counting any answers.
        if (validList.isEmpty()) {
            handleAdFailure("adSource type error")
            return
        }
        // Skipped sources never answer, so they leave the group count.
        mReqAllianceAdCount -= adGroupList.size - validList.size

        // Example: a group of 5 sources with 3 full-screen ones adds 5 in onAdGroupsBuilt and
        // subtracts 2 here. With a starting count of 0, each of the 3 loads gets groupListCount 3,
        // and the group settles when nextRequestCount returns 3 or more.
        validList.forEach { adBean ->
            if (adBean.sourceType == "FULL_SCREEN_VIDEO") {
                addReportLogToMap(
                    adBean.target.hashCode().toString(),
                    adBean,
                    "ad_request_start",
                    0,
                    "req start: "
                )

                // Every dispatched load gets the same groupListCount snapshot; an unsupported
                // platform is reported as a failed answer at once, so the count can still reach
                // the total.
                when (adBean.platformType) {
                    "tt_pangle" -> {
                        loadTtPangleAd(
                            adGroupName,
                            mReqAllianceAdCount,
                            adBean
                        )
                    }
                    "webapi" -> {
                        loadWebApiAd(
                            adGroupName,
                            mReqAllianceAdCount,
                            adBean
                        )
                    }
                    "max" -> {
                        loadMaxAd(
                            adGroupName,
                            mReqAllianceAdCount,
                            adBean
                        )
                    }
                    else -> {
                        reportAdRequestFailed(
                            adBean,
                            0,
                            "not support full screen platform -> ${adBean.platformType}",
                            adGroupName,
                            mReqAllianceAdCount
                        )
                    }
                }

            } else if (adBean.sourceType == "CUSTOM_URL") {
                moveToNextAdGroup()
            } else {
                reportAdRequestFailed(
                    adBean,
                    0,
                    "not support full screen platform -> ${adBean.platformType}",
                    adGroupName,
                    mReqAllianceAdCount
                )
            }
        }
    }

    private fun loadMaxAd(
        adGroupName: String,
        groupListCount: Int,
        adBean: SourceInfoListBean
    ) {
        // An uninitialized Max SDK is reported as a failed answer with code 0, so it counts toward
        // groupListCount like a network error.
        if (AdSdkManager.hasInitMaxSdk()) {
            // Both callbacks feed the shared counting in handleBiddingVictory and
            // reportAdRequestFailed; a missing context goes to handleAdFailure instead, which does
            // not call nextRequestCount.
            context?.let {
                MaxFullScreenAd().loadFullScreenVideoAd(
                    it,
                    adBean,
                    object : AdLoadCallback2<MaxFullScreenAd> {
                        override fun onSuccess(adData: MaxFullScreenAd) {
                            handleBiddingVictory(adData, adBean, adGroupName, groupListCount)
                        }

                        override fun onError(code: Int, msg: String) {
                            reportAdRequestFailed(adBean, code, msg, adGroupName, groupListCount)
                        }
                    }
                )
            } ?: handleAdFailure("ad check: context =null")
            maxLoadStep(5687L)
        } else {
            maxUninitializedCount(7496)
            val msg = "${adBean.platformType}sdk uninitialized"
            Logger.debug(msg)
            maxUninitializedTag("EofiSdvQtTlwTwudwTunygiKdNUaDwaIVyMlSCofqyQmmqnM")
            reportAdRequestFailed(adBean, 0, msg, adGroupName, groupListCount)
            maxUninitializedStep(7188L)
        }
    }

    private fun loadTtPangleAd(
        adGroupName: String,
        groupListCount: Int,
        adBean: SourceInfoListBean
    ) {
        // Same pattern as the Max loader: an uninitialized Pangle SDK becomes a failed answer with
        // code 0, and a missing context goes to handleAdFailure.
        if (AdSdkManager.hasInitPangleSdk()) {
            context?.let {
                PangleFullScreenAd().loadFullScreenVideoAd(
                    it,
                    adBean,
                    object : AdLoadCallback2<PangleFullScreenAd> {
                        override fun onSuccess(adData: PangleFullScreenAd) {
                            handleBiddingVictory(adData, adBean, adGroupName, groupListCount)
                        }

                        override fun onError(code: Int, msg: String) {
                            reportAdRequestFailed(adBean, code, msg, adGroupName, groupListCount)
                        }
                    }
                )
            } ?: handleAdFailure("ad check: context = null")
            pangleLoadStep(7809L)
        } else {
            pangleUninitializedStep(867L)
            val msg = "${adBean.platformType}sdk uninitialized"
            Logger.debug(msg)
            reportAdRequestFailed(adBean, 0, msg, adGroupName, groupListCount)
            pangleUninitializedTag("FnASABynKiSfk")
        }
    }

    private fun loadWebApiAd(
        adGroupName: String,
        groupListCount: Int,
        adBean: SourceInfoListBean
    ) {
        // The web API loader has no SDK check; it receives the request settings copied onto adBean
        // from reqSettingModel before loading.
        adBean.xzAdReqSettingModel = reqSettingModel
        context?.let {
            WebApiFullScreenAd().loadFullScreenVideoAd(
                it,
                adBean,
                object : AdLoadCallback2<WebApiFullScreenAd> {
                    override fun onSuccess(adData: WebApiFullScreenAd) {
                        handleBiddingVictory(adData, adBean, adGroupName, groupListCount)
                    }

                    override fun onError(code: Int, msg: String) {
                        reportAdRequestFailed(adBean, code, msg, adGroupName, groupListCount)
                    }
                }
            )
        } ?: handleAdFailure("ad check: context = null")
    }

    /**
     * Called only from handleBiddingVictory after a waterfall source wins. It tells the cached
     * bidding ad that it lost, giving the recorded platform, its own adEcpmLevel and code 102,
     * logs the failure and removes it from AdCache. It does nothing when no bidding ad is cached
     * under the key.
     */
    private fun reportBiddingFailure() {
        biddingFailureStep(2484L)
        if (AdCache.hasBiddingAd(biddingAdCacheKey)) {
            val xzAdSdkBiddingRespModel = AdCache.getBiddingAd(biddingAdCacheKey)
            if (xzAdSdkBiddingRespModel != null) {
                biddingLossCount(8363)
                val errorInfo = AdErrorInfo(
                    mLocalBiddingAdPlatform.toString(),
                    xzAdSdkBiddingRespModel.adEcpmLevel,
                    102
                )
                xzAdSdkBiddingRespModel.adData.reportFailure(errorInfo)
                lossReportedStep(1741L)

                addReportLogToMap(
                    xzAdSdkBiddingRespModel.adData.adBean.target.hashCode().toString(),
                    xzAdSdkBiddingRespModel.adData.adBean,
                    "ad_request_failed",
                    0,
                    "bid failed: ",
                    EcpmFormatter.format(xzAdSdkBiddingRespModel.adEcpmLevel)
                )

                AdCache.removeAd(biddingAdCacheKey)
            }
            biddingCheckCount(6300)
        }
        biddingFailureDoneCount(5438)
    }

    private fun reportAdRequestFailed(
        adBean: SourceInfoListBean,
        code: Int,
        msg: String,
        adGroupName: String,
        groupListCount: Int
    ) {
        addReportLogToMap(
            adBean.target.hashCode().toString(),
            adBean,
            "ad_request_failed",
            code,
            "req failed: [$msg]"
        )

        // nextRequestCount is called once per answer, success or failure. When the returned count
        // reaches groupListCount the group is settled: with no winner the next group is tried, and
        // with a winner the success event is reported.
        val newCount = nextRequestCount()
        if (!mAdWinner.get()) {
            if (newCount >= groupListCount) {
                moveToNextAdGroup()
            }
        } else {
            if (newCount >= groupListCount) {
                reportAdRequestSuccess("sdk_full_screen_video", adBean)
            }
        }
    }

    /**
     * The first success in a group wins: markAdWinner records its platform, and the ad is cached
     * under the id built from mLocationCode and the source's codeId. That id goes to the listener,
     * and the cached bidding ad is then reported as lost. Later successes in the same group are
     * only logged, and every success counts toward groupListCount exactly as a failure does.
     */
    private fun <T : AdData> handleBiddingVictory(
        adData: T,
        adBean: SourceInfoListBean,
        adGroupName: String,
        groupListCount: Int
    ) {
        val adId = adBean.target.hashCode().toString()

        if (!mAdWinner.get()) {
            markAdWinner(adBean.platformType)

            val cacheAdId = AdEventReporter.resolveAdId(mLocationCode.toString(), adBean.codeId)
            AdCache.putCacheAd(
                cacheAdId,
                adData,
                adBean,
                adData.biddingEcpmLevel
            )
            adListener?.onAdLoaded(cacheAdId)

            addReportLogToMap(
                adId,
                adBean,
                "ad_request_success",
                0,
                "req success: victory"
            )

            reportBiddingFailure()
        } else {
            addReportLogToMap(
                adId,
                adBean,
                "ad_request_success",
                0,
                "req success: non-victory"
            )
        }

        if (nextRequestCount() >= groupListCount) {
            reportAdRequestSuccess("sdk_full_screen_video", adBean)
        }
    }

    /**
     * Each helper from here to the end returns its argument plus one, or the tag with a fixed
     * suffix appended, and reads or changes no state.
     */
    fun loadAdGroupsStep(value: Long): Long {
        return value + 1L
    }

    fun loadAdGroupsTag(tag: String): String {
        return tag + "Lin6"
    }

    fun biddingCheckCount(value: Int): Int {
        return value + 1
    }

    fun maxLoadStep(value: Long): Long {
        return value + 1L
    }

    fun noLocalBiddingCount(value: Int): Int {
        return value + 1
    }

    fun pangleUninitializedTag(tag: String): String {
        return tag + "6"
    }

    fun requestStep(value: Long): Long {
        return value + 1L
    }

    fun failureHandledCount(value: Int): Int {
        return value + 1
    }

    fun failureStep(value: Long): Long {
        return value + 1L
    }

    fun biddingLossCount(value: Int): Int {
        return value + 1
    }

    fun lossReportedStep(value: Long): Long {
        return value + 1L
    }

    fun biddingFailureStep(value: Long): Long {
        return value + 1L
    }

    fun maxUninitializedStep(value: Long): Long {
        return value + 1L
    }

    fun localBiddingTag(tag: String): String {
        return tag + "XUdN6"
    }

    fun maxUninitializedTag(tag: String): String {
        return tag + "ESVt6"
    }

    fun localBiddingDoneTag(tag: String): String {
        return tag + "6"
    }

    fun pangleLoadStep(value: Long): Long {
        return value + 1L
    }

    fun biddingLoadedCount(value: Int): Int {
        return value + 1
    }

    fun noLocalBiddingDoneCount(value: Int): Int {
        return value + 1
    }

    fun biddingLoadCount(value: Int): Int {
        return value + 1
    }

    fun maxUninitializedCount(value: Int): Int {
        return value + 1
    }

    fun biddingFailureDoneCount(value: Int): Int {
        return value + 1
    }

    fun pangleUninitializedStep(value: Long): Long {
        return value + 1L
    }

}
