/*
 * Loads an interstitial ad by going through the configured ad groups one layer at a time and
 * racing the INTERSTITIAL sources of each layer across the MAX, Pangle and web API loaders.
 * setupInterstitialAd must run first: it stores the context and listener, reads any saved bidding
 * ad for the location code, then starts loadAdData. onAdGroupsBuilt, an override of
 * AdSourceManager, loads the group at the current index. Each source's reply goes to
 * handleAdSuccess or handleAdFailure, which share the winner flag and the request counter with the
 * base class. When no group is left, reportFailure either falls back to the saved bidding ad or
 * reports that ad's loss, then gives the listener an error.
 */
package ad.feed

import android.content.Context
import bidding.AdErrorInfo
import ad.cache.AdCache
import ad.callback.AdLoadCallback2
import ad.callback.FailureCallback
import ad.interstitial.InterstitialAdBase as BiddingAdLoader
import markers.ServiceMarkerAlt
import ads.max.MaxInterstitialAdapter
import ads.pangle.splash.PangleInterstitialAd
import app.report2.AdEventReporter
import ad.model.AdRequestSettings
import fs.AdResponse.SourceInfoListBean
import app.ads.AdSdkManager
import adsdk.source.AdSourceManager
import ad.util.EcpmFormatter
import ad.util.Logger
import webapi.WebApiInterstitialAd
import kotlin.math.roundToInt

/**
 * 插屏广告加载管理类
 */
class InterstitialAdManager : AdSourceManager(){
    /**
     * The same scene literal is passed to every reportAdRequestSuccess call in this class.
     */
    override fun getReportScene() = "sdk_interstitial"
    /**
     * Receives onAdLoaded with a cache key or onAdError with a message; every call is null-safe,
     * so with a null listener results are dropped silently.
     */
    private var listener: ServiceMarkerAlt? = null
    /**
     * When this is null, each loader calls reportFailure instead of handleAdFailure, so the
     * request counter is not advanced for that source.
     */
    private var mContext: Context? = null

    // 是否有bidding广告数据被保存到本地了
    private var mLocalHasBiddingAd = false
    /**
     * Set once in setupInterstitialAd and reused by reportFailure and reportBidFailure, so those
     * only find the saved ad after setup has run.
     */
    private var mBiddingAdCacheKey = ""

    fun setupInterstitialAd(context: Context, xzAdReqSettingModel: AdRequestSettings, listener: ServiceMarkerAlt?) {
        this.mContext = context
        this.listener = listener
        // 检查本地的bidding广告数据
        mBiddingAdCacheKey = AdCache.getCacheKey(xzAdReqSettingModel.adLocationCode + "_bidding_key!@#$123")
        // If the cache has no bidding entry for this key, mLocalHasBiddingAd stays false, and the
        // eCPM and platform fields inherited from the base class are not touched here.
        if (AdCache.hasBiddingAd(mBiddingAdCacheKey)) {
            val biddingAdPair = AdCache.getBiddingAd(mBiddingAdCacheKey)
            if (biddingAdPair != null) {
                // Only a saved ad of type INTERSTITIAL counts as usable, but its eCPM and platform
                // are recorded whatever its type, so reportFailure can still report a loss for it.
                mLocalHasBiddingAd = "INTERSTITIAL" == biddingAdPair.adSourceType
                // Kept as the formatted string; reportFailure parses it back to a number when it
                // builds the loss price.
                mLocalBiddingAdEcpm = EcpmFormatter.formatEcpm(biddingAdPair.adEcpmLevel)
                mLocalBiddingAdPlatform = biddingAdPair.adWinnerPlatform
            }
        }
        // Failures from loadAdData reach reportFailure with the message prefixed, for example
        // "interstitial req failed : timeout".
        loadAdData(xzAdReqSettingModel, object : FailureCallback {
            override fun onFailure(failMsg: String?) {
                reportFailure("interstitial req failed : $failMsg")
            }
        })
    }

    override fun onAdGroupsBuilt() {
        nextSelectStartStep(1700L)
        mAdGroupModelLists?.let { adGroupModelList ->
            if (adGroupModelList.size > mAdGroupListIndex) {
                mReqAllianceAdIsEnd = false
                val adGroupModel = adGroupModelList[mAdGroupListIndex]
                // The threshold is cumulative across groups: two groups of 3 and 2 sources raise
                // it to 3 and then 5, before loadAdGroup subtracts any skipped sources.
                mReqAllianceAdCount += adGroupModel.adGroupList.size
                nextGroupSelectedStep(8043L)
                // The winner is cleared before each new layer, so a success in this layer can win
                // again.
                resetAdWinner()
                loadAdGroup(adGroupModel.adGroupName, adGroupModel.adGroupList)
            } else {
                groupsExhaustedTag("QXLoohFqVkcdNzmjEIKNC")
                mReqAllianceAdIsEnd = true
                // 所有广告层都请求完了
                val fistAdGroup = adGroupModelList[0]
                // Before failing, the first source of the first group is passed to
                // reportAdRequestSuccess, provided that group has any sources.
                if (fistAdGroup.adGroupList.isNotEmpty()) {
                    reportAdRequestSuccess("sdk_interstitial", fistAdGroup.adGroupList[0])
                }
                nextGroupsExhaustedStep(4744L)
                reportFailure("")
            }
        } ?: reportFailure("")
    }

    /**
     * Serves a saved bidding ad by its key: it reads the stored metadata, takes the loader with
     * popBiddingAd, reports its price, and stores it as an ordinary cached ad so the listener can
     * show it by the returned key.
     */
    override fun loadByBiddingKey(biddingKey: String) {
        nextBiddingLoadStep(4278L)
        val biddingAdPair = AdCache.getBiddingAd(biddingKey)
        if (biddingAdPair != null) {
            nextBiddingAdFoundStep(4286L)
            val localAdId = biddingAdPair.adId
            val localAdPosId = biddingAdPair.adPosId
            val localAdLocationCode = biddingAdPair.adLocationCode
            val localAdSourceType = biddingAdPair.adSourceType
            val localAdWinnerPlatform = biddingAdPair.adWinnerPlatform
            val localAdEcpmLevel = biddingAdPair.adEcpmLevel
            // 获取缓存的加载数据对象, 如果没有则默认null
            val localAdLoader = AdCache.popBiddingAd(biddingKey) as BiddingAdLoader?
            if (localAdLoader != null) {
                biddingLoaderFoundTag("ZisEuzvNSQBtCeFgUhLIaOWUQSimaXAqsUGTjGDfhu")
                // The raw eCPM level is sent as the price here, while the log entry below carries
                // the formatted string.
                localAdLoader.reportPrice(localAdEcpmLevel)
                nextBidPriceCount(2578)
                addReportLogToMap(
                    localAdLoader.adBean.hashCode().toString(),
                    localAdLoader.adBean,
                    "ad_request_success",
                    0,
                    "bid success: ",
                    EcpmFormatter.formatEcpm(localAdEcpmLevel)
                )
                nextBidSuccessReportedStep(5933L)
                reportAdRequestSuccess("sdk_interstitial", localAdLoader.adBean)
                val localAdInfo = SourceInfoListBean().apply {
                    sourceType = localAdSourceType
                    id = localAdId
                    adLocationCode = localAdLocationCode
                }

                // The key for showing the ad is built from the stored location code and pos id,
                // not from the key passed in.
                val cacheKey = AdEventReporter.resolveAdId(localAdLocationCode, localAdPosId)
                AdCache.putCacheAd(cacheKey, localAdLoader, localAdInfo, localAdLoader.biddingEcpmLevel)
                nextBiddingAdCachedStep(7692L)
                listener?.onAdLoaded(cacheKey)
            } else {
                // A missing loader and missing metadata send the same error text, so the listener
                // cannot tell the two cases apart.
                listener?.onAdError("get local bidding adSource null")
                nextLoaderMissingCount(8166)
            }
        } else {
            listener?.onAdError("get local bidding adSource null")
            nextBiddingAdMissingCount(6274)
        }
    }

    /**
     * Final outcome for a load. Only when mSubStyleCycleIsEnd is true does it use the saved
     * bidding ad: it serves that ad if it is an interstitial, or else reports its loss. In every
     * other case it passes msg to onAdError.
     */
    private fun reportFailure(msg: String) {
        nextFailureStartStep(1872L)
        if (mSubStyleCycleIsEnd) {
            // 有传缓存过来
            if (mLocalHasBiddingAd) {
                nextLocalFallbackStep(9447L)
                val biddingAdPair = AdCache.getBiddingAd(mBiddingAdCacheKey)
                val localAdId = biddingAdPair?.adId
                val localAdPosId = biddingAdPair?.adPosId
                val localAdLocationCode = biddingAdPair?.adLocationCode
                val localAdSourceType = biddingAdPair?.adSourceType
                val localAdWinnerPlatform = biddingAdPair?.adWinnerPlatform
                // Defaults to 1.00 when the metadata is missing, so reportPrice still gets a
                // number.
                var localAdEcpmLevel = 1.00
                if (biddingAdPair != null) {
                    localAdEcpmLevel = biddingAdPair.adEcpmLevel
                }
                nextLocalFallbackCount(9009)
                // 获取缓存的加载数据对象, 如果没有则默认null
                val localAdLoader = AdCache.popBiddingAd(mBiddingAdCacheKey) as BiddingAdLoader?
                if (localAdLoader != null) {
                    localBiddingUsedTag("JAViOQInjRmutmdyuqeckAXkohndIroWWSgFySPiUIojyi")
                    localAdLoader.reportPrice(localAdEcpmLevel)
                    addReportLogToMap(
                        localAdLoader.adBean.hashCode().toString(),
                        localAdLoader.adBean,
                        "ad_request_success",
                        0,
                        "bid success: ",
                        EcpmFormatter.formatEcpm(localAdEcpmLevel)
                    )
                    reportAdRequestSuccess("sdk_interstitial", localAdLoader.adBean)
                    nextLocalBiddingReportedStep(2408L)
                    val localAdInfo = SourceInfoListBean().apply {
                        sourceType = localAdSourceType
                        id = localAdId
                        adLocationCode = localAdLocationCode
                    }

                    // String templates turn null into the text "null", so with missing metadata
                    // both parts of the key become "null".
                    val cacheKey = AdEventReporter.resolveAdId("${localAdLocationCode}", "${localAdPosId}")
                    AdCache.putCacheAd(cacheKey, localAdLoader, localAdInfo, localAdLoader.biddingEcpmLevel)
                    localBiddingCachedTag("kFtsnqYWPKvKkJkNWiBVrtXYVcmJxQmfNgzKKExqzTKmzf")

                    // The saved ad is delivered only after being stored under the resolved key,
                    // which is the key the listener receives.
                    listener?.onAdLoaded(cacheKey)

                } else {
                    nextLocalBiddingMissingStep(6299L)
                    listener?.onAdError(msg)
                }
            } else {
                // No usable saved interstitial: any cached bidding entry for this location has
                // lost, so its loss is reported before the error.
                bidFailureReportTag("ChR")
                // 本地bidding广告竞价都失败了，则上报自身平台上一次的广告竞价失败给sdk
                if (AdCache.hasBiddingAd(mBiddingAdCacheKey)) {
                    // 获取缓存的加载数据对象, 如果没有则默认null
                    val localBiddingAd = AdCache.getBiddingAd(mBiddingAdCacheKey)
                    localBiddingAd?.let {
                        nextBidFailureStartStep(8586L)
                        // The price sent is the formatted eCPM times 100, for example "12.5" gives
                        // 1250. A null, empty or non-numeric string leaves it at 1.
                        var localEcpm = 1
                        try {
                            if (mLocalBiddingAdEcpm != null && mLocalBiddingAdEcpm!!.isNotEmpty()) {
                                localEcpm = (mLocalBiddingAdEcpm!!.toDouble() * 100).roundToInt()
                            }
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                        }
                        // Loss info carries the platform (the text "null" if unset), the scaled
                        // price, and code 102.
                        val error = AdErrorInfo("$mLocalBiddingAdPlatform", localEcpm.toDouble(), 102)
                        nextBidFailureInfoStep(1748L)
                        localBiddingAd.adData.reportFailure(error)
                        addReportLogToMap(
                            localBiddingAd.adData.adBean.target.hashCode().toString(),
                            localBiddingAd.adData.adBean,
                            "ad_request_failed",
                            0,
                            "bid failed: ",
                            EcpmFormatter.formatEcpm(localBiddingAd.adEcpmLevel)
                        )
                        // The lost ad's bean still goes to reportAdRequestSuccess, as in the other
                        // branches.
                        reportAdRequestSuccess("sdk_interstitial", localBiddingAd.adData.adBean)
                        nextBidFailureReportedCount(7342)
                        // 竞价失败时就不需要用这个广告了，要显式的清除
                        AdCache.removeAd(mBiddingAdCacheKey)
                    }
                }
                // The error is sent whether or not a bidding entry was found.
                listener?.onAdError(msg)
            }
        } else {
            nextCycleNotEndedCount(3968)
            listener?.onAdError(msg)
        }
    }

    /**
     * adGroupName : 广告组名称
     * adGroupList : 广告源列表
     */
    private fun loadAdGroup(adGroupName: String, adGroupList: List<SourceInfoListBean>) {
        // Only sources of type INTERSTITIAL are requested; the others are dropped from the group.
        val list = ArrayList<SourceInfoListBean>()
        for (bean in adGroupList) {
            if (bean.sourceType == "INTERSTITIAL") {
                list.add(bean)
            }
        }
        // With no usable source the load ends through reportFailure, and the count added in
        // onAdGroupsBuilt for this group is left as it is.
        if (list.isEmpty()) {
            reportFailure("adSource type error")
            return
        }
        // Skipped sources never answer, so they leave the group count.
        mReqAllianceAdCount -= adGroupList.size - list.size
        for (bean in list) {
            // The request-start log is keyed by the hash of bean.target, the same key that the
            // later success and failure logs for this source use.
            addReportLogToMap(bean.target.hashCode().toString(), bean, "ad_request_start", 0, "req start: ")
            // Every callback gets the same threshold value, taken after the subtraction; an
            // unknown platform counts as a failed reply so the group can still finish.
            when (bean.platformType) {
                "max" -> loadMaxInterstitial(adGroupName, mReqAllianceAdCount, bean)
                "tt_pangle" -> loadPangleInterstitial(adGroupName, mReqAllianceAdCount, bean)
                "webapi" -> loadWebApiInterstitial(adGroupName, mReqAllianceAdCount, bean)
                else -> handleAdFailure(bean, 0, "non-support interstitial platform -> ${bean.platformType}", adGroupName, mReqAllianceAdCount)
            }
        }
    }

    private fun loadWebApiInterstitial(adGroupName: String, groupListCount: Int, adBean: SourceInfoListBean) {
        // The manager's request settings are attached to the bean before the request; this loader
        // has no SDK-initialised check.
        adBean.xzAdReqSettingModel = reqSettingModel
        this.mContext?.let {
            WebApiInterstitialAd().loadInterstitialAd(it, adBean, object : AdLoadCallback2<WebApiInterstitialAd> {
                override fun onError(code: Int, msg: String) {
                    handleAdFailure(adBean, 0, msg, adGroupName, groupListCount)
                }

                override fun onSuccess(adData: WebApiInterstitialAd) {
                    handleAdSuccess(adData, adBean, adGroupName, groupListCount)
                }
            })
        } ?: reportFailure("ad check: context is null")
    }

    /**
     * 请求穿山甲插屏广告
     */
    private fun loadPangleInterstitial(adGroupName: String, groupListCount: Int, adBean: SourceInfoListBean) {
        // An uninitialised SDK is handled as a failed reply rather than a skipped one, so the
        // counter still reaches the group total.
        if (AdSdkManager.hasInitPangleSdk()) {
            mContext?.let {
                PangleInterstitialAd().loadInterstitialAd(it, adBean, object : AdLoadCallback2<PangleInterstitialAd> {
                    override fun onError(code: Int, msg: String) {
                        handleAdFailure(adBean, 0, msg, adGroupName, groupListCount)
                    }

                    override fun onSuccess(adData: PangleInterstitialAd) {
                        handleAdSuccess(adData, adBean, adGroupName, groupListCount)
                    }
                })
            } ?: reportFailure("ad check: context is null")
        } else {
            nextPangleUninitializedStep(1088L)
            // Concatenated with no separator, so platform "tt_pangle" gives "tt_panglesdk
            // uninitialized".
            val msg = adBean.platformType + "sdk uninitialized"
            Logger.debug(msg)
            handleAdFailure(adBean, 0, msg, adGroupName, groupListCount)
        }
        pangleRequestTag("IeXRzGnrXlJDDzYlJbHQsvouklpzSLfaSrPsJGvyEDquHwqd")
    }

    /**
     * 请求MAX插屏广告
     */
    private fun loadMaxInterstitial(adGroupName: String, groupListCount: Int, adBean: SourceInfoListBean) {
        // Same flow as the Pangle loader: a MAX SDK that is not initialised counts as a failed
        // reply.
        if (AdSdkManager.hasInitMaxSdk()) {
            this.mContext?.let { context ->
                MaxInterstitialAdapter().loadInterstitialAd(
                    context,
                    adBean,
                    object : AdLoadCallback2<MaxInterstitialAdapter> {
                        override fun onError(code: Int, msg: String) {
                            handleAdFailure(adBean, 0, msg, adGroupName, groupListCount)
                        }

                        override fun onSuccess(adData: MaxInterstitialAdapter) {
                            handleAdSuccess(adData, adBean, adGroupName, groupListCount)
                        }
                    })
            } ?: reportFailure("ad check: context is null")
        } else {
            maxUninitializedTag("ZvtwrufGYv")
            // For platform "max" this gives "maxsdk uninitialized".
            val msg = adBean.platformType + "sdk uninitialized"
            Logger.debug(msg)
            handleAdFailure(adBean, 0, msg, adGroupName, groupListCount)
        }
        nextMaxRequestCount(9199)
    }


    /**
     * Handles a loaded ad. Only while mAdWinner reads false does the ad win: it is marked as
     * winner, cached under a key from mLocationCode and the bean's codeId, and sent to the
     * listener, and the saved bidding ad is told it lost. Later successes are only logged.
     */
    private fun <T : BiddingAdLoader> handleAdSuccess(
        adData: T,
        adBean: SourceInfoListBean,
        adGroupName: String,
        groupListCount: Int
    ) {
        // Same log key as the start and failure entries for this source.
        val hashCode = adBean.target.hashCode().toString()
        if (!mAdWinner.get()) {
            // 更新当前胜出的广告平台
            markAdWinner(adBean.platformType)
            // 拼接缓存广告key值，并存入缓存
            val cacheKey = AdEventReporter.resolveAdId("${mLocationCode}", adBean.codeId)
            AdCache.putCacheAd(cacheKey, adData, adBean, adData.biddingEcpmLevel)
            listener?.onAdLoaded(cacheKey)
            addReportLogToMap(hashCode, adBean, "ad_request_success", 0, "req success: victory")
            // 取消本地的bidding广告
            reportBidFailure()
        } else {
            addReportLogToMap(hashCode, adBean, "ad_request_success", 0, "req success: non-victory")
        }

        // Successes also advance the shared counter, so the reply that brings it to the threshold
        // triggers the summary report.
        if (nextRequestCount() >= groupListCount) {
            reportAdRequestSuccess("sdk_interstitial", adBean)
        }
    }

    /**
     * Tells the saved bidding ad that it lost to a live winner, sending its unscaled eCPM level
     * with code 102, logs the loss, and removes it from the cache by the location's bidding key.
     */
    private fun reportBidFailure() {
        nextBidCancelStartStep(8733L)
        if (AdCache.hasBiddingAd(mBiddingAdCacheKey)) {
            val localBiddingAd = AdCache.getBiddingAd(mBiddingAdCacheKey)
            localBiddingAd?.let {
                nextBidCancelFoundStep(5403L)
                val error = AdErrorInfo("$mLocalBiddingAdPlatform", localBiddingAd.adEcpmLevel, 102)
                localBiddingAd.adData.reportFailure(error)
                nextBidCancelReportedStep(4054L)
                bidCancelTag("pSDGgfLFzRuarxCPAdZlyMWytxNlJX")
                addReportLogToMap(
                    localBiddingAd.adData.adBean.target.hashCode().toString(),
                    localBiddingAd.adData.adBean,
                    "ad_request_failed",
                    0,
                    "bid failed: ",
                    EcpmFormatter.formatEcpm(localBiddingAd.adEcpmLevel)
                )
                // 竞价失败时就不需要用这个广告了，要显式的清除
                AdCache.removeAd(mBiddingAdCacheKey)
                nextBidCancelCount(5843)
            }
        }
    }

    /**
     * Logs the failed reply and advances the shared counter. Without a winner, the layer moves on
     * only when the counter equals the threshold exactly, so this happens once per layer: for a
     * group of two sources that both fail, the counts are 1 and then 2, and the second reply moves
     * on. With a winner, any count at or above the threshold triggers the summary report.
     */
    private fun handleAdFailure(
        adBean: SourceInfoListBean,
        code: Int,
        msg: String,
        adGroupName: String,
        groupListCount: Int
    ) {
        addReportLogToMap(adBean.target.hashCode().toString(), adBean, "ad_request_failed", code, "req failed: [$msg]")
        // 累计请求次数
        val count = nextRequestCount()
        // 没有广告胜出的情况
        if (!mAdWinner.get()) {
            // 每一层广袤都请求完后，再执行加载下一层广告条件
            if (count == groupListCount) {
                // This hands over to the base class, which decides the next layer.
                moveToNextAdGroup()
            }
        } else if (count >= groupListCount) {
            // 存在广告胜出的情况
            reportAdRequestSuccess("sdk_interstitial", adBean)
        }
    }

    // 以下步骤与标记函数只做自增或字符串拼接，调用处不使用返回值
    fun nextMaxRequestCount(count: Int): Int {
        return count + 1
    }

    fun nextBidFailureInfoStep(step: Long): Long {
        return step + 1L
    }

    fun maxUninitializedTag(tag: String): String {
        return tag + "VX6"
    }

    fun nextBidFailureReportedCount(count: Int): Int {
        return count + 1
    }

    fun nextPangleUninitializedStep(step: Long): Long {
        return step + 1L
    }

    fun localBiddingUsedTag(tag: String): String {
        return tag + "FR6"
    }

    fun nextLoaderMissingCount(count: Int): Int {
        return count + 1
    }

    fun bidCancelTag(tag: String): String {
        return tag + "6"
    }

    fun nextBiddingLoadStep(step: Long): Long {
        return step + 1L
    }

    fun nextBidCancelStartStep(step: Long): Long {
        return step + 1L
    }

    fun nextLocalFallbackCount(count: Int): Int {
        return count + 1
    }

    fun nextBidCancelCount(count: Int): Int {
        return count + 1
    }

    fun nextFailureStartStep(step: Long): Long {
        return step + 1L
    }

    fun pangleRequestTag(tag: String): String {
        return tag + "Nt6"
    }

    fun nextGroupSelectedStep(step: Long): Long {
        return step + 1L
    }

    fun nextLocalFallbackStep(step: Long): Long {
        return step + 1L
    }

    fun localBiddingCachedTag(tag: String): String {
        return tag + "u6"
    }

    fun nextCycleNotEndedCount(count: Int): Int {
        return count + 1
    }

    fun nextBidFailureStartStep(step: Long): Long {
        return step + 1L
    }

    fun nextSelectStartStep(step: Long): Long {
        return step + 1L
    }

    fun groupsExhaustedTag(tag: String): String {
        return tag + "p6"
    }

    fun nextLocalBiddingMissingStep(step: Long): Long {
        return step + 1L
    }

    fun nextGroupsExhaustedStep(step: Long): Long {
        return step + 1L
    }

    fun nextLocalBiddingReportedStep(step: Long): Long {
        return step + 1L
    }

    fun biddingLoaderFoundTag(tag: String): String {
        return tag + "YQ6"
    }

    fun nextBidCancelFoundStep(step: Long): Long {
        return step + 1L
    }

    fun nextBidCancelReportedStep(step: Long): Long {
        return step + 1L
    }

    fun nextBiddingAdCachedStep(step: Long): Long {
        return step + 1L
    }

    fun nextBidSuccessReportedStep(step: Long): Long {
        return step + 1L
    }

    fun nextBiddingAdMissingCount(count: Int): Int {
        return count + 1
    }

    fun nextBidPriceCount(count: Int): Int {
        return count + 1
    }

    fun bidFailureReportTag(tag: String): String {
        return tag + "wFf6"
    }

    fun nextBiddingAdFoundStep(step: Long): Long {
        return step + 1L
    }
}
