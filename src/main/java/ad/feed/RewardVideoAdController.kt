/*
 * Loads one rewarded video ad for a location code by racing network ad sources group by group
 * against a locally cached bidding ad. setupRewardAd records the context, the listener and the
 * local bidding entry, then starts the base-class load. onAdGroupsBuilt takes the group at
 * mAdGroupListIndex, and dispatchAdSources starts a Max or Pangle load for each rewarded-video
 * source in it. The first source to succeed is cached, handed to the listener and makes the local
 * bidding ad count as lost, and finished requests are counted so moveToNextAdGroup runs only when
 * a whole group ends with no winner. When groups run out or loading fails, handleAdFailure serves
 * the local bidding ad or reports an error, while loadByBiddingKey serves a bidding ad straight
 * from the cache by key.
 */
package ad.feed

import android.content.Context
import bidding.AdErrorInfo
import app.report2.AdEventReporter
import ad.callback.AdLoadCallback2
import ad.callback.FailureCallback
import adsdk.source.AdSourceManager
import ad.cache.AdCache
import ads.pangle.splash.PangleRewardVideo
import fs.AdResponse
import ad.util.EcpmFormatter
import ad.util.Logger
import ad.model.AdRequestSettings
import app.ads.AdSdkManager
import sdk.ad.reward.AdRewardListener
import app.reward.RewardedVideoAd
import ads.max.MaxRewardVideoAdapter
import kotlin.math.roundToInt

/**
 * Per-load state here is set by setupRewardAd. The group index, request counts, winner flag and
 * local bidding eCPM and platform are inherited from AdSourceManager.
 */
class RewardVideoAdController : AdSourceManager() {
    override fun getReportScene() = "sdk_rewarded_video"
    /**
     * True only when setupRewardAd found a cached bidding entry whose source type is
     * REWARDED_VIDEO. handleAdFailure uses it to choose between serving that entry and reporting
     * it as lost.
     */
    private var mLocalHasBiddingAd: Boolean = false
    private var mContext: Context? = null
    private var mAdListener: AdRewardListener? = null
    /**
     * Empty until setupRewardAd derives it. Every bidding lookup, report and removal in this class
     * uses it, except loadByBiddingKey, which takes its key as an argument.
     */
    private var mBiddingAdCacheKey: String = ""

    /**
     * 选择下一组广告源并发起请求
     */
    override fun onAdGroupsBuilt() {
        // A null group list means nothing can be requested, so the load fails at once.
        if (mAdGroupModelLists != null) {
            // mAdGroupListIndex points at the next untried group. Once it passes the end, every
            // group has been tried.
            if (mAdGroupModelLists!!.size > mAdGroupListIndex) {
                mReqAllianceAdIsEnd = false
                //请求所有sdk
                val adGroup = mAdGroupModelLists!![mAdGroupListIndex]
                // The count is added to, not replaced, and each source passes the running total as
                // its target, so it is compared with a finished-request count kept across groups.
                // Example: a first group of 2 sources gives 2, then a second group of 3 gives 5.
                mReqAllianceAdCount += adGroup.adGroupList.size
                traceGroupSelected(599L)
                // Cleared for each new group, so the first success in this group can win.
                resetAdWinner()
                dispatchAdSources(adGroup.adGroupName, adGroup.adGroupList)
            } else {
                mReqAllianceAdIsEnd = true
                //所有广告组都请求完了,上报后按填充失败处理
                val adGroup = mAdGroupModelLists!![0]
                // The fill report uses the first source of group 0, and only if that group has
                // any.
                if (adGroup.adGroupList.isNotEmpty()) {
                    reportAdRequestSuccess("sdk_rewarded_video", adGroup.adGroupList[0])
                }
                traceGroupsExhausted(7449)
                handleAdFailure("ad no filling")
            }
        } else {
            tagMissingGroups("tIiaoJFxHpYACos")
            handleAdFailure("ad no filling")
        }
    }

    /**
     * bidding 成功
     */
    override fun loadByBiddingKey(biddingKey: String) {
        traceBiddingSuccessStart(4623L)
        // Metadata is read first, then the ad object is taken with popBiddingAd. If either is
        // null, the listener gets onAdError and nothing is cached.
        val info = AdCache.getBiddingAd(biddingKey)
        if (info != null) {
            val adId = info.adId
            val adPosId = info.adPosId
            val adLocationCode = info.adLocationCode
            val adType = info.adSourceType
            val adWinnerPlatform = info.adWinnerPlatform
            val ecpm = info.adEcpmLevel
            val adData: RewardedVideoAd? = AdCache.popBiddingAd(biddingKey) as RewardedVideoAd?
            if (adData != null) {
                // The bidding ad is being used, so its own eCPM is reported to it as the price
                // before it moves into the regular cache.
                adData.reportPrice(ecpm)
                traceBiddingPriceReported(1896)
                addReportLogToMap(adData.adBean.hashCode().toString(), adData.adBean, "ad_request_success", 0, "bid success: ", EcpmFormatter.format(ecpm))
                reportAdRequestSuccess("sdk_rewarded_video", adData.adBean)
                traceBiddingReported(4496L)
                val adSourceInfoListBean = AdResponse.SourceInfoListBean()
                adSourceInfoListBean.sourceType = adType
                adSourceInfoListBean.id = adId
                adSourceInfoListBean.adLocationCode = adLocationCode
                // The ad is re-cached under the key that resolveAdId builds from location code and
                // position id, and the listener receives that same key in onAdLoaded.
                val cacheKey = AdEventReporter.resolveAdId(adLocationCode, adPosId)
                AdCache.putCacheAd(cacheKey, adData, adSourceInfoListBean, adData.biddingEcpmLevel)
                traceBiddingCached(4636)
                mAdListener?.onAdLoaded(cacheKey)
            } else {
                //没有bidding 广告
                mAdListener?.onAdError("get local bidding failed null")
            }
        } else {
            //没有bidding 广告
            mAdListener?.onAdError("get local bidding failed null")
        }
    }

    fun setupRewardAd(context: Context, reqSettings: AdRequestSettings, listener: AdRewardListener?) {
        mContext = context
        mAdListener = listener
        // The key depends only on the location code plus a fixed suffix, so every load for the
        // same location sees the same bidding entry.
        mBiddingAdCacheKey = AdCache.getCacheKey(reqSettings.adLocationCode + "_bidding_key!@#$123")
        if (AdCache.hasBiddingAd(mBiddingAdCacheKey)) {
            //看本地数据缓存中是否有广告
            val adSourceInfo = AdCache.getBiddingAd(mBiddingAdCacheKey)
            if (adSourceInfo != null) {
                // An entry of any other source type sets the flag to false, so handleAdFailure
                // will report it as lost instead of serving it.
                mLocalHasBiddingAd = "REWARDED_VIDEO" == adSourceInfo.adSourceType
                // The eCPM and platform are kept so a lost bid can later be reported with them.
                mLocalBiddingAdEcpm = EcpmFormatter.format(adSourceInfo.adEcpmLevel)
                mLocalBiddingAdPlatform = adSourceInfo.adWinnerPlatform
            }
        }
        // A failure before any group is dispatched still goes through handleAdFailure, so the
        // local bidding ad can still be used.
        loadAdData(reqSettings, object : FailureCallback {
            override fun onFailure(errorMsg: String?) {
                handleAdFailure("reward video req failed: $errorMsg")
            }
        })
    }

    //发起广告请求
    private fun dispatchAdSources(adGroup: String, adGroupList: List<AdResponse.SourceInfoListBean>) {
        // Only REWARDED_VIDEO sources are requested, and the others in the group are dropped.
        val adSourceList = ArrayList<AdResponse.SourceInfoListBean>()
        for (adInfo in adGroupList) {
            if ("REWARDED_VIDEO" == adInfo.sourceType) {
                adSourceList.add(adInfo)
            }
        }
        // With no usable source, the load fails through handleAdFailure directly, without moving
        // on to another group.
        if (adSourceList.isEmpty()) {
            //没有源
            handleAdFailure("adSource type error")
            return
        }
        // Skipped sources never answer, so they leave the group count.
        mReqAllianceAdCount -= adGroupList.size - adSourceList.size
        // Example: a group of 3 with one source of another type adds 3 in onAdGroupsBuilt and
        // subtracts 1 above, so both requests carry a target of 2.
        for (adSourceInfoListBean in adSourceList) {
            addReportLogToMap(adSourceInfoListBean.target.hashCode().toString(), adSourceInfoListBean, "ad_request_start", 0, "req start: ")
            // An unsupported platform is counted as failed at once with code 0, so it still
            // advances the finished-request count.
            when (adSourceInfoListBean.platformType) {
                "max" -> loadMaxRewardVideo(adGroup, mReqAllianceAdCount, adSourceInfoListBean)
                "tt_pangle" -> loadPangleRewardVideo(adGroup, mReqAllianceAdCount, adSourceInfoListBean)
                else -> onAdRequestFailed(adSourceInfoListBean, 0, "non support reward video platform -> " + adSourceInfoListBean.platformType, adGroup, mReqAllianceAdCount)
            }
        }
    }

    private fun loadPangleRewardVideo(adGroup: String, groupCount: Int, item: AdResponse.SourceInfoListBean) {
        // An uninitialised SDK counts as one failed request, which keeps the group's count
        // consistent.
        if (AdSdkManager.hasInitPangleSdk()) {
            val context = mContext
            if (context != null) {
                val adLoader = PangleRewardVideo()
                // Both callbacks carry the group name and target count captured at dispatch, so a
                // late answer is compared with the target of its own group.
                adLoader.loadRewardVideoAd(context, item, object : AdLoadCallback2<PangleRewardVideo> {
                    override fun onError(code: Int, message: String) {
                        // 广告请求失败
                        onAdRequestFailed(item, code, message, adGroup, groupCount)
                    }

                    override fun onSuccess(adData: PangleRewardVideo) {
                        // 广告请求成功
                        onAdRequestSuccess(adData, item, adGroup, groupCount)
                    }
                })
            } else {
                // A null context fails the whole load right away, and this request is never
                // counted as finished.
                handleAdFailure("ad check: context =null")
            }
        } else {
            tracePangleSdkMissing(6852)
            val msg = item.platformType + "sdk uninitialized"
            Logger.debug(msg)
            onAdRequestFailed(item, 0, msg, adGroup, groupCount)
        }
        tagPangleLoadEnd("SMXSishriAZWO")
    }

    private fun loadMaxRewardVideo(adGroup: String, groupCount: Int, item: AdResponse.SourceInfoListBean) {
        // This follows the same flow as loadPangleRewardVideo, using the Max SDK check and
        // MaxRewardVideoAdapter.
        if (AdSdkManager.hasInitMaxSdk()) {
            val context = mContext
            if (context != null) {
                val adLoader = MaxRewardVideoAdapter()
                adLoader.loadRewardVideoAd(context, item, object : AdLoadCallback2<MaxRewardVideoAdapter> {
                    override fun onError(code: Int, message: String) {
                        // 广告请求失败
                        onAdRequestFailed(item, code, message, adGroup, groupCount)
                    }

                    override fun onSuccess(adData: MaxRewardVideoAdapter) {
                        // 广告请求成功
                        onAdRequestSuccess(adData, item, adGroup, groupCount)
                    }
                })
            } else {
                handleAdFailure("ad check: context = null")
            }
        } else {
            traceMaxSdkMissing(2337)
            traceMaxSdkUninitialized(704L)
            val msg = item.platformType + "sdk uninitialized"
            Logger.debug(msg)
            onAdRequestFailed(item, 0, msg, adGroup, groupCount)
        }
        traceMaxLoadEnd(675)
    }

    /**
     * Every failure counts as one finished request, whether it comes from the SDK, an
     * uninitialised SDK or an unsupported platform.
     */
    private fun onAdRequestFailed(item: AdResponse.SourceInfoListBean, code: Int, message: String, adGroup: String, groupCount: Int) {
        addReportLogToMap(item.target.hashCode().toString(), item, "ad_request_failed", code, "req failed: [$message]")
        //通知每个点位或者一组有几个请求结束
        val n = nextRequestCount()
        //还没有胜出的广告:本组全部结束后请求下一组
        if (mAdWinner.get().not()) {
            // If n reaches the target while no winner is set, every request of the group has
            // answered without success, so the next group is tried.
            if (n >= groupCount) {
                moveToNextAdGroup()
            }
        } else {//已有胜出的广告:本组全部结束后上报
            // With a winner already chosen, the remaining answers only send the fill report, once
            // the last one is in.
            if (n >= groupCount) {
                reportAdRequestSuccess("sdk_rewarded_video", item)
            }
        }
    }

    //通知每个点位request成功的回调
    private fun <T : RewardedVideoAd> onAdRequestSuccess(adData: T, item: AdResponse.SourceInfoListBean, adGroupName: String, reqCountGroup: Int) {
        val targetKey = item.target.hashCode().toString()
        // Only the first success while no winner is set is cached and passed to onAdLoaded. Later
        // successes are only logged, and their ad objects are not kept.
        if (mAdWinner.get().not()) {
            markAdWinner(item.platformType)
            // The cache key comes from mLocationCode and the source's codeId, and it is the key
            // the listener receives.
            val cacheKey = AdEventReporter.resolveAdId(mLocationCode.toString(), item.codeId)
            AdCache.putCacheAd(cacheKey, adData, item, adData.biddingEcpmLevel)
            mAdListener?.onAdLoaded(cacheKey)
            addReportLogToMap(targetKey, item, "ad_request_success", 0, "req success: victory")
            // A network ad won, so the local bidding entry is reported as lost.
            reportBiddingFailure()
        } else {
            addReportLogToMap(targetKey, item, "ad_request_success", 0, "req success: non-victory")
        }
        //如果所有的请求完成了,上报广告系列notice数据
        val n = nextRequestCount()
        // A success also counts one finished request, and the fill report is sent once the last
        // request of the group answers.
        if (n >= reqCountGroup) {
            reportAdRequestSuccess("sdk_rewarded_video", item)
        }
    }

    /**
     * 本地 bidding 广告竞价失败
     */
    private fun reportBiddingFailure() {
        traceBiddingFailureStart(5133L)
        // Nothing happens when no bidding entry is cached. Otherwise the loss is reported with the
        // stored platform, the entry's raw eCPM level and code 102, and removeAd then drops the
        // entry.
        if (AdCache.hasBiddingAd(mBiddingAdCacheKey)) {
            val info = AdCache.getBiddingAd(mBiddingAdCacheKey)
            if (info != null) {
                traceBiddingLossInfo(9487)
                val errorInfo = AdErrorInfo(mLocalBiddingAdPlatform.toString(), info.adEcpmLevel, 102)
                info.adData.reportFailure(errorInfo)
                addReportLogToMap(info.adData.adBean.target.hashCode().toString(), info.adData.adBean, "ad_request_failed", 0, "bid failed: ", EcpmFormatter.format(info.adEcpmLevel))
                AdCache.removeAd(mBiddingAdCacheKey)
            }
            traceBiddingFailureEnd(6046L)
        }
    }


    /**
     * 处理失败:有本地 bidding 广告时使用它,否则回调错误
     */
    private fun handleAdFailure(errorTips: String) {
        // The fallback runs only once mSubStyleCycleIsEnd is set. Before that, the error goes
        // straight to the listener and the bidding entry is left untouched.
        if (mSubStyleCycleIsEnd) {
            if (mLocalHasBiddingAd) {
                tagLocalBiddingUsed("OTyWXgvTQHSzbLUCCcLxZaVUJB")
                val adSourceInfo = AdCache.getBiddingAd(mBiddingAdCacheKey)
                val adId = adSourceInfo?.adId
                val adPosId = adSourceInfo?.adPosId
                val adLocationCode = adSourceInfo?.adLocationCode
                val adType = adSourceInfo?.adSourceType
                val adWinnerPlatform = adSourceInfo?.adWinnerPlatform
                // A missing eCPM level falls back to 1.0 for the price report.
                var enPm = adSourceInfo?.adEcpmLevel
                if (enPm == null) {
                    enPm = 1.0
                }
                val adData = AdCache.popBiddingAd(mBiddingAdCacheKey) as RewardedVideoAd?
                if (adData != null) {
                    tagLocalBiddingFound("CkwiHjVFVfrYEaHTqGzMoOYERCuiXTVKjCvzHndXHADWqwULn")
                    adData.reportPrice(enPm)
                    addReportLogToMap(adData.adBean.hashCode().toString(), adData.adBean, "ad_request_success", 0, "bid success: ", EcpmFormatter.format(enPm))
                    traceLocalBiddingReported(1393L)
                    reportAdRequestSuccess("sdk_rewarded_video", adData.adBean)
                    traceLocalBiddingNoticed(6590L)
                    val adSourceInfoListBean = AdResponse.SourceInfoListBean()
                    adSourceInfoListBean.sourceType = adType
                    adSourceInfoListBean.id = adId
                    adSourceInfoListBean.adLocationCode = adLocationCode
                    // toString() on a null value yields the text null, so a key is still built
                    // when the metadata was missing.
                    val cacheKey = AdEventReporter.resolveAdId(adLocationCode.toString(), adPosId.toString())
                    traceLocalBiddingCacheKey(2651L)
                    AdCache.putCacheAd(cacheKey, adData, adSourceInfoListBean, adData.biddingEcpmLevel)
                    // When the bidding ad is served this way, the listener gets onAdLoaded instead
                    // of the error.
                    mAdListener?.onAdLoaded(cacheKey)
                } else {
                    tagLocalBiddingMissing("DWPGgTymGpAYibXBZLeNGStzwuXFhm")
                    mAdListener?.onAdError(errorTips)
                }
            } else {
                //bidding 广告不可用
                traceBiddingLossStart(3914L)
                // This branch runs when the cached entry is not a rewarded video or none was seen
                // in setupRewardAd. An existing entry is reported as lost with a price from
                // mLocalBiddingAdEcpm, passed to reportAdRequestSuccess and removed.
                if (AdCache.hasBiddingAd(mBiddingAdCacheKey)) {
                    val info = AdCache.getBiddingAd(mBiddingAdCacheKey)
                    if (info != null) {
                        traceBiddingLossPrice(9528)
                        // The price stays 1 when mLocalBiddingAdEcpm is null or empty.
                        var price = 1
                        try {
                            if (!mLocalBiddingAdEcpm.isNullOrEmpty()) {
                                // An eCPM string such as "12.5" gives 1250. Any string that
                                // toDouble cannot parse throws, and the price stays at 1.
                                price = (mLocalBiddingAdEcpm!!.toDouble() * 100).roundToInt()
                            }
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                        }
                        val errorInfo = AdErrorInfo(mLocalBiddingAdPlatform.toString(), price.toDouble(), 102)
                        tagBiddingLossInfo("JpMBtxzNRAdMHMpDogzMElp")
                        info.adData.reportFailure(errorInfo)
                        addReportLogToMap(info.adData.adBean.target.hashCode().toString(), info.adData.adBean, "ad_request_failed", 0, "bid failed: ", EcpmFormatter.format(info.adEcpmLevel))
                        //失败了,也要上报广告填充失败/成功
                        reportAdRequestSuccess("sdk_rewarded_video", info.adData.adBean)
                        tagBiddingLossReported("laLcplRAwZrbPSnYHKGDRdwFZqAbcbLPxygXaCOoJVCZZDD")
                        AdCache.removeAd(mBiddingAdCacheKey)
                    }
                }
                tagBiddingLossEnd("mXNkQAMP")
                // This line is reached in this branch whether or not an entry was reported, so the
                // load always ends in onAdError here.
                mAdListener?.onAdError(errorTips)
            }
        } else {
            tagCycleNotEnded("FjwtAuOxPVFeaThLsLvNgjUBzUahkJEHiqXbfAe")
            mAdListener?.onAdError(errorTips)
        }
    }

    // 以下方法只返回递增后的值或拼接后的字符串,调用处不使用结果
    fun traceLocalBiddingNoticed(value: Long): Long {
        return value + 1L
    }

    fun traceGroupsExhausted(value: Int): Int {
        return value + 1
    }

    fun traceMaxSdkMissing(value: Int): Int {
        return value + 1
    }

    fun traceMaxSdkUninitialized(value: Long): Long {
        return value + 1L
    }

    fun tagBiddingLossInfo(tag: String): String {
        return tag + "ty6"
    }

    fun tagBiddingLossEnd(tag: String): String {
        return tag + "Dff6"
    }

    fun traceBiddingFailureEnd(value: Long): Long {
        return value + 1L
    }

    fun tagLocalBiddingUsed(tag: String): String {
        return tag + "6"
    }

    fun traceBiddingLossPrice(value: Int): Int {
        return value + 1
    }

    fun traceBiddingReported(value: Long): Long {
        return value + 1L
    }

    fun traceBiddingPriceReported(value: Int): Int {
        return value + 1
    }

    fun tagCycleNotEnded(tag: String): String {
        return tag + "gUwG6"
    }

    fun tagPangleLoadEnd(tag: String): String {
        return tag + "D6"
    }

    fun traceBiddingLossInfo(value: Int): Int {
        return value + 1
    }

    fun tagLocalBiddingMissing(tag: String): String {
        return tag + "NIGz6"
    }

    fun traceLocalBiddingCacheKey(value: Long): Long {
        return value + 1L
    }

    fun traceMaxLoadEnd(value: Int): Int {
        return value + 1
    }

    fun tagBiddingLossReported(tag: String): String {
        return tag + "a6"
    }

    fun tagMissingGroups(tag: String): String {
        return tag + "cHhP6"
    }

    fun traceBiddingCached(value: Int): Int {
        return value + 1
    }

    fun traceBiddingLossStart(value: Long): Long {
        return value + 1L
    }

    fun traceBiddingFailureStart(value: Long): Long {
        return value + 1L
    }

    fun tracePangleSdkMissing(value: Int): Int {
        return value + 1
    }

    fun traceLocalBiddingReported(value: Long): Long {
        return value + 1L
    }

    fun traceBiddingSuccessStart(value: Long): Long {
        return value + 1L
    }

    fun tagLocalBiddingFound(tag: String): String {
        return tag + "TQn6"
    }

    fun traceGroupSelected(value: Long): Long {
        return value + 1L
    }
}
