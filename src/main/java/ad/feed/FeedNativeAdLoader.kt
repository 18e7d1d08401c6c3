/*
 * Runs a native feed ad request over grouped ad sources on the "max" and "tt_pangle" platforms,
 * and weighs it against a bidding ad cached locally for the same location. init records that
 * cached ad's details and starts loadAdData. onAdGroupsBuilt, an override of the base loader, then
 * requests every FEED_NATIVE source of the current group. Each answer goes through
 * onFeedRequestSuccess or onFeedRequestFailed, which compare nextRequestCount with the running
 * source count to pick between moving to the next group and reporting the request as done. The
 * first success is cached and announced, and the cached bidding ad is reported lost; reportAdError
 * handles the opposite outcome.
 */
package ad.feed

import android.content.Context
import bidding.AdErrorInfo
import ad.callback.AdLoadCallback2
import ad.callback.FailureCallback
import cn.AdBaseAdapter
import ad.cache.AdCache
import ad.event.AdEventListener
import fs.AdResponse
import ad.util.EcpmFormatter
import ad.util.Logger
import ad.model.AdRequestSettings
import app.ads.AdSdkManager
import adsdk.source.AdSourceManager
import app.report2.AdEventReporter
import ads.max.MaxFeedNativeAd
import ads.pangle.splash.PangleFeedAd
import kotlin.math.roundToInt

// 聚合信息流加载器（使用MAX）
class FeedNativeAdLoader: AdSourceManager() {
    /**
     * The scene name returned here is the same literal that every reportAdRequestSuccess call in
     * this class passes.
     */
    override fun getReportScene() = "sdk_feed_native"

    /**
     * Null until init runs; both platform loaders check it before requesting.
     */
    private var mContext: Context? = null
    /**
     * True only when init found a cached bidding ad whose source type is FEED_NATIVE; on a fresh
     * loader it stays false otherwise. reportAdError uses it to choose between serving that ad and
     * reporting it lost.
     */
    private var mLocalHasBiddingAd: Boolean = false
    /**
     * Empty until init builds it; reportBidFailed and reportAdError both look up the cached
     * bidding ad under this key.
     */
    private var mBiddingAdCacheKey: String = ""
    private var listener: AdEventListener? = null

    fun init(context: Context, xzAdReqSettingModel: AdRequestSettings, listener: AdEventListener?) {
        this.mContext = context
        this.listener = listener
        //拼接本地的optimal ad key
        this.mBiddingAdCacheKey = AdCache.getCacheKey(xzAdReqSettingModel.adLocationCode+"_bidding_key"+"!@#$123")
        // When no bidding ad is cached, the mLocal* fields keep their previous values.
        if (AdCache.hasBiddingAd(this.mBiddingAdCacheKey)) {
            val localData = AdCache.getBiddingAd(this.mBiddingAdCacheKey)
            if (localData != null) {
                mLocalHasBiddingAd = "FEED_NATIVE" == localData.getAdSourceType()
                mLocalBiddingAdEcpm = EcpmFormatter.format(localData.getAdEcpmLevel())
                mLocalBiddingAdPlatform = localData.getAdWinnerPlatform()
            }
        }
        // Runs last because the failure path reads mBiddingAdCacheKey and the local bidding fields
        // set just above.
        loadAdData(xzAdReqSettingModel, object : FailureCallback {
            override fun onFailure(msg: String?) {
                reportAdError("feed native req failed: $msg")
            }
        })
    }

    override fun onAdGroupsBuilt() {
        loadAdStartStep(9545L)
        if (mAdGroupModelLists != null) {
            // An index inside the list requests that group; an index past the end closes the run.
            if (mAdGroupModelLists!!.size > mAdGroupListIndex) {
                mReqAllianceAdIsEnd = false
                val adGroupModel = mAdGroupModelLists!![mAdGroupListIndex]
                // The count is cumulative across groups: with 0 before, a group of 3 sources adds
                // 3, and requestFeedSources later subtracts any non-feed ones.
                mReqAllianceAdCount += adGroupModel.adGroupList.size
                resetAdWinner()
                requestFeedSources(adGroupModel.adGroupName, adGroupModel.adGroupList)
                loadAdGroupStep(5852L)
            } else {
                mReqAllianceAdIsEnd = true
                // Reports the run as finished using the first source of the first group, whatever
                // group was reached.
                val adModel = mAdGroupModelLists!![0]
                if (adModel.adGroupList.isNotEmpty()) {
                    reportAdRequestSuccess("sdk_feed_native", adModel.adGroupList[0])
                }
                loadAdEndStep(8914)
            }
        }
        loadAdFinishStep(9268)
    }

    private fun requestFeedSources(adGroupName: String, adBeanList: List<AdResponse.SourceInfoListBean>) {
        val feedSourceList: MutableList<AdResponse.SourceInfoListBean> = ArrayList()
        for (adBean in adBeanList) {
            if (adBean.sourceType == "FEED_NATIVE") {
                feedSourceList.add(adBean)
            }
        }
        // A group with no FEED_NATIVE source sends nothing and goes straight to reportAdError.
        if (feedSourceList.isEmpty()) {
            reportAdError("adSource type error")
            return
        }
        // Skipped sources never answer, so they leave the group count.
        mReqAllianceAdCount -= adBeanList.size - feedSourceList.size
        for (adBean in feedSourceList) {
            // Request logs are keyed by the hash of the source target, the same key the success
            // and failure logs use.
            addReportLogToMap(adBean.target.hashCode().toString(), adBean, "ad_request_start", 0, "req start: ")
            // Each source gets the count as it stands now. An unsupported platform goes through
            // the failure path, so it still counts toward the group total.
            when (adBean.platformType) {
                "max" -> loadMaxFeedAd(adGroupName, mReqAllianceAdCount, adBean)
                "tt_pangle" -> loadPangleFeedAd(adGroupName, mReqAllianceAdCount, adBean)
                else -> onFeedRequestFailed(adBean, 0, "not support feed native platform -> ${adBean.platformType}", adGroupName, mReqAllianceAdCount)
            }
        }
    }

    // 加载聚合信息流广告
    private fun loadMaxFeedAd(adGroupName: String, adCount: Int, adBean: AdResponse.SourceInfoListBean) {
        // Three outcomes: an asynchronous load, a missing context reported through reportAdError
        // instead of the per-source failure path, or an uninitialized SDK counted as a source
        // failure.
        if (AdSdkManager.hasInitMaxSdk()) {
            if (mContext != null) {
                val maxFeed = MaxFeedNativeAd()
                maxFeed.loadFeedNativeAd(mContext!!, adBean, object : AdLoadCallback2<MaxFeedNativeAd> {
                    override fun onSuccess(adData: MaxFeedNativeAd) {
                        onFeedRequestSuccess(adData, adBean, adGroupName, adCount)
                    }

                    override fun onError(code: Int, msg: String) {
                        onFeedRequestFailed(adBean, code, msg, adGroupName, adCount)
                    }
                })
            } else {
                reportAdError("ad check: context is null")
            }
        } else {
            // The platform name is joined directly, so "max" yields "maxsdk uninitialized".
            val msg = adBean.platformType + "sdk uninitialized"
            Logger.debug(msg)
            maxFeedUninitializedStep(4738L)
            onFeedRequestFailed(adBean, 0, msg, adGroupName, adCount)
        }
        // Runs on every branch, before any asynchronous callback comes back.
        maxFeedFinishStep(8935L)
    }

    // 加载穿山甲信息流 广告
    private fun loadPangleFeedAd(adGroupName: String, adCount: Int, adBean: AdResponse.SourceInfoListBean) {
        // Mirrors loadMaxFeedAd; pangleFeedLoadedStep runs on the initialized branch only, whether
        // or not the context exists.
        if (AdSdkManager.hasInitPangleSdk()) {
            if (mContext != null) {
                val pangleFeed = PangleFeedAd()
                pangleFeed.loadFeedNativeAd(mContext!!, adBean, object : AdLoadCallback2<PangleFeedAd> {
                    override fun onSuccess(adData: PangleFeedAd) {
                        onFeedRequestSuccess(adData, adBean, adGroupName, adCount)
                    }

                    override fun onError(code: Int, msg: String) {
                        onFeedRequestFailed(adBean, code, msg, adGroupName, adCount)
                    }
                })
            } else {
                reportAdError("ad check: context is null")
            }
            pangleFeedLoadedStep(1035)
        } else {
            val msg = adBean.platformType + "sdk uninitialized"
            Logger.debug(msg)
            pangleFeedUninitializedStep(4043)
            onFeedRequestFailed(adBean, 0, msg, adGroupName, adCount)
        }
        pangleFeedFinishStep(8247L)
    }

    // 聚合信息流广告请求失败
    private fun onFeedRequestFailed(adBean: AdResponse.SourceInfoListBean, code: Int, msg: String, adGroupName: String, adCount: Int) {
        // Every failure is logged. Without a winner, only the answer whose count equals adCount
        // moves on: with adCount 2, answers yielding 1 then 2 move to the next group on the second
        // answer. Once a winner exists, any count at or past adCount reports the request done.
        addReportLogToMap(adBean.target.hashCode().toString(), adBean, "ad_request_failed", code, "req failed: [$msg]")
        val index = nextRequestCount()
        if (!mAdWinner.get()) {
            if (index == adCount) {
                moveToNextAdGroup()
            }
        } else {
            if (index >= adCount) {
                reportAdRequestSuccess("sdk_feed_native", adBean)
            }
        }
    }

    // 聚合信息流广告请求成功
    private fun <T : AdBaseAdapter> onFeedRequestSuccess(adData: T, adBean: AdResponse.SourceInfoListBean, adGroupName: String, adCount: Int) {
        // The first success is the winner. Its adapter is cached under an id built from
        // mLocationCode and the source codeId, and the listener gets that id. Later successes are
        // only logged as non-victory, and their adapters are not cached.
        val key = adBean.target.hashCode().toString()
        if (!mAdWinner.get()) {
            markAdWinner(adBean.getPlatformType())
            //拼接本地的optimal ad key
            val adId = AdEventReporter.resolveAdId(mLocationCode.toString(), adBean.codeId)
            AdCache.putCacheAd(adId, adData, adBean, adData.getBiddingEcpmLevel())
            if (listener != null) {
                listener!!.onAdLoaded(adId)
            }
            addReportLogToMap(key, adBean, "ad_request_success", 0, "req success: victory")
            // Runs after the winner is cached, so the local bidding ad is told it lost only when a
            // source has actually won.
            reportBidFailed()   //三方竞价失败
        } else {
            addReportLogToMap(key, adBean, "ad_request_success", 0, "req success: non-victory")
        }
        // Wins and losses both use the same threshold check, so the group finishes on whichever
        // answer reaches adCount.
        val index = nextRequestCount()
        if (index >= adCount) {
            reportAdRequestSuccess("sdk_feed_native", adBean)
        }
    }

    // 三方bid的竞败情况
    private fun reportBidFailed() {
        // Reports the local bidding ad as lost with its cached ecpm level and code 102, logs it,
        // then removes it so it is neither reported again nor served later.
        bidFailedStartStep(1093)
        if (AdCache.hasBiddingAd(mBiddingAdCacheKey)) {
            val cacheAd = AdCache.getBiddingAd(mBiddingAdCacheKey)
            if (cacheAd != null) {
                // If mLocalBiddingAdPlatform is null, Kotlin's toString on a nullable gives
                // "null".
                val adError = AdErrorInfo(mLocalBiddingAdPlatform.toString(), cacheAd.adEcpmLevel, 102)
                cacheAd.adData.reportFailure(adError)
                bidFailedReportedStep(8825)
                addReportLogToMap(cacheAd.adData.adBean.target.hashCode().toString(), cacheAd.adData.adBean, "ad_request_failed", 0, "bid failed: ", EcpmFormatter.format(cacheAd.adEcpmLevel))
                AdCache.removeAd(mBiddingAdCacheKey)
            }
        }
        bidFailedFinishStep(1932L)
    }

    override fun loadByBiddingKey(biddingKey: String) {
        biddingSuccessStartStep(4163L)
        // The metadata is read before popBiddingAd takes the adapter, so it is still available for
        // the rebuilt source below.
        val cacheAdBean = AdCache.getBiddingAd(biddingKey)
        if (cacheAdBean != null) {
            val adId = cacheAdBean.adId
            val adPosId = cacheAdBean.adPosId
            val locationCode = cacheAdBean.adLocationCode
            val adSourceType = cacheAdBean.adSourceType
            val winnerPlatform = cacheAdBean.adWinnerPlatform
            val ecpm = cacheAdBean.adEcpmLevel
            // A missing metadata entry and a missing adapter both end in onAdError with the same
            // message.
            val adData = AdCache.popBiddingAd(biddingKey) as AdBaseAdapter?
            if (adData != null) {
                // The cached ecpm level is passed to reportPrice before the ad is served.
                adData.reportPrice(ecpm)
                addReportLogToMap(adData.adBean.hashCode().toString(), adData.adBean, "ad_request_success", 0, "bid success: ", EcpmFormatter.format(ecpm))
                reportAdRequestSuccess("sdk_feed_native", adData.adBean)
                //拼接本地的optimal ad key
                val optAdId = AdEventReporter.resolveAdId(locationCode, adPosId)
                //缓存到本地
                val adSource = AdResponse.SourceInfoListBean()
                // The rebuilt source carries only the type, id and location code. The adapter is
                // cached under an id built from the location code and the position id.
                adSource.sourceType = adSourceType
                adSource.id = adId
                adSource.setAdLocationCode(locationCode)
                AdCache.putCacheAd(optAdId, adData, adSource, adData.biddingEcpmLevel)

                if (listener != null) {
                    listener!!.onAdLoaded(optAdId)
                }
            } else {
                if (listener != null) {
                    listener!!.onAdError("get bidding adSource null")
                }
            }
        } else {
            if (listener != null) {
                listener!!.onAdError("get bidding adSource null")
            }
        }
        biddingSuccessFinishStep(7358)
    }

    private fun reportAdError(msg: String) {
        adErrorStartStep(9067L)
        // Until mSubStyleCycleIsEnd is set, an error is only passed to the listener, and the
        // cached bidding ad is left alone.
        if (mSubStyleCycleIsEnd) {
            adErrorCycleEndStep(2065L)
            if (mLocalHasBiddingAd) {
                val cacheAd = AdCache.getBiddingAd(mBiddingAdCacheKey)
                val adSourceType = cacheAd?.adSourceType
                val adId = cacheAd?.adId
                val adPosId = cacheAd?.adPosId
                val locationCode = cacheAd?.adLocationCode
                val winnerPlatform = cacheAd?.adWinnerPlatform
                // A missing entry leaves an ecpm of 1.0, and the nullable location and position
                // values are turned into text with toString further down.
                val ecpm = cacheAd?.adEcpmLevel ?: 1.0
                // Same serving steps as loadByBiddingKey, using this loader's own key. When no
                // adapter is found, the listener gets the original error message.
                val adData = AdCache.popBiddingAd(mBiddingAdCacheKey) as AdBaseAdapter?
                if (adData != null) {
                    adData.reportPrice(ecpm)
                    addReportLogToMap(adData.adBean.hashCode().toString(), adData.adBean, "ad_request_success", 0, "bid success: ", EcpmFormatter.format(ecpm))
                    reportAdRequestSuccess("sdk_feed_native", adData.adBean)
                    //拼接本地的optimal ad key
                    val optAdId = AdEventReporter.resolveAdId(locationCode.toString(), adPosId.toString())
                    //缓存到本地
                    val adSource = AdResponse.SourceInfoListBean()
                    adSource.sourceType = adSourceType
                    adSource.id = adId
                    adSource.setAdLocationCode(locationCode)
                    AdCache.putCacheAd(optAdId, adData, adSource, adData.biddingEcpmLevel)

                    if (listener != null) {
                        listener!!.onAdLoaded(optAdId)
                    }
                } else {
                    if (listener != null) {
                        listener!!.onAdError(msg)
                    }
                }
            } else {
                // Here the cached bidding ad is not a feed native ad: it is reported lost and
                // removed, and the listener still gets the error afterwards.
                if (AdCache.hasBiddingAd(mBiddingAdCacheKey)) {
                    val cacheAd = AdCache.getBiddingAd(mBiddingAdCacheKey)
                    if (cacheAd != null) {
                        // The default of 1 stays when localBiddingAdEcpm is null, empty or not a
                        // number. For example, "5" gives 500 and "5.2" gives 520.
                        var ecpm = 1
                        try {
                            if (!mLocalBiddingAdEcpm.isNullOrEmpty()) {
                                ecpm = (mLocalBiddingAdEcpm!!.toDouble() * 100).roundToInt()
                            }
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                        }
                        // The loss report uses the hundredths value computed above, while the log
                        // line shows the formatted cached level.
                        val adError = AdErrorInfo(mLocalBiddingAdPlatform.toString(), ecpm.toDouble(), 102)
                        cacheAd.adData.reportFailure(adError)
                        addReportLogToMap(cacheAd.adData.adBean.target.hashCode().toString(), cacheAd.adData.adBean, "ad_request_failed", 0, "bid failed: ", EcpmFormatter.format(cacheAd.adEcpmLevel))
                        reportAdRequestSuccess("sdk_feed_native", cacheAd.adData.adBean)
                        AdCache.removeAd(mBiddingAdCacheKey)
                    }
                }
                // Runs whether or not a cached bidding ad was found.
                if (listener != null) {
                    listener!!.onAdError(msg)
                }
            }
            adErrorCycleEndFinishStep(7013L)
        } else {
            // Passes the error on directly, with no cache lookup.
            if (listener != null) {
                listener!!.onAdError(msg)
            }
        }
        appendTag("opbysJPQNWPXjlMBVkIYseHZoWxU")
    }

    // 流程计数辅助方法，返回值未被使用
    fun loadAdGroupStep(value: Long): Long = value + 1L

    fun pangleFeedFinishStep(value: Long): Long = value + 1L

    fun adErrorStartStep(value: Long): Long = value + 1L

    fun loadAdStartStep(value: Long): Long = value + 1L

    fun loadAdFinishStep(value: Int): Int = value + 1

    fun loadAdEndStep(value: Int): Int = value + 1

    fun biddingSuccessFinishStep(value: Int): Int = value + 1

    fun adErrorCycleEndFinishStep(value: Long): Long = value + 1L

    fun bidFailedReportedStep(value: Int): Int = value + 1

    fun maxFeedFinishStep(value: Long): Long = value + 1L

    fun appendTag(value: String): String = value + "iUn6"

    fun bidFailedFinishStep(value: Long): Long = value + 1L

    fun adErrorCycleEndStep(value: Long): Long = value + 1L

    fun pangleFeedLoadedStep(value: Int): Int = value + 1

    fun bidFailedStartStep(value: Int): Int = value + 1

    fun pangleFeedUninitializedStep(value: Int): Int = value + 1

    fun maxFeedUninitializedStep(value: Long): Long = value + 1L

    fun biddingSuccessStartStep(value: Long): Long = value + 1L
}
