package ad.feed

import adsdk.source.AdSourceManager
import ad.banner.BiddingAdData
import ad.cache.AdCache
import ad.callback.AdLoadCallback2
import ad.callback.FailureCallback
import ad.feedbase.AdBaseAdapter
import ad.feedbase.FeedDrawAdBase
import ad.fullscreen.FullScreenVideoAdBase
import ad.interstitial.InterstitialAdBase
import ad.loader.BannerAd
import ad.loader.FeedDrawAd
import ad.loader.FeedNativeAd
import ad.loader.FullScreenVideoAdSource
import ad.loader.InterstitialAd
import ad.loader.RewardVideoAd
import ad.loader.SplashAdSource
import ad.model.AdRequestSettings
import fs.AdResponse
import ad.result.AdResult
import ad.splash.BaseAdSource
import ad.util.EcpmFormatter
import android.content.Context
import app.ads.AdSdkManager
import app.ads2.AbstractAdLoader
import app.callback3.ResultCallback
import app.report2.AdEventReporter
import bidding.AdErrorInfo
import app.reward.RewardedVideoAd
import ads.max.MaxBannerAd
import ads.max.MaxFeedDrawAd
import ads.max.MaxFeedNativeAd
import ads.max.MaxFullScreenAd
import ads.max.MaxInterstitialAdapter
import ads.max.MaxRewardVideoAdapter
import ads.max.MaxSplashAd
import ads.pangle.splash.PangleBannerAd
import ads.pangle.splash.PangleFeedAd
import ads.pangle.splash.PangleFeedDrawAd
import ads.pangle.splash.PangleFullScreenVideoAd
import ads.pangle.splash.PangleInterstitialAd
import ads.pangle.splash.PangleRewardVideo
import ads.pangle.splash.PangleSplashAd
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs one bidding round: loads every source in the current ad group, waits until each request has
 * reported back, then caches the highest-eCPM result and hands it to the stored callback.
 */
class BiddingAdManager : AdSourceManager() {
    override fun getReportScene() = "sdk_bidding_user_ecpm"
    private var context: Context? = null
    private var callback: ResultCallback? = null
    private var biddingKey = ""
    private val biddingAdReqReturnCount = AtomicInteger(0)
    private val biddingAdCacheLists: MutableList<AbstractAdLoader> by lazy { mutableListOf() }
    /**
     * When currentIndex is still inside adGroups, that group's sources are added to totalCount
     * before loading starts, so the counter in tryFinishBidding has the right target. Past the
     * last group, the round falls back and returns an empty result.
     */
    override fun onAdGroupsBuilt() {
        mAdGroupModelLists?.run {
            if (size > mAdGroupListIndex) {
                mReqAllianceAdIsEnd = false
                val adMediaGroup = this[mAdGroupListIndex]
                // totalCount grows by the group size, so each source in the group must report back
                // exactly once through tryFinishBidding.
                mReqAllianceAdCount += adMediaGroup.adGroupList.size
                loadAdGroups(adMediaGroup.adGroupList)
            } else {
                //兜底
                mReqAllianceAdIsEnd = true
                // In the fallback, the first source of the first group is used only as the subject
                // of the eCPM report.
                this[0].adGroupList.run {
                    if (isNotEmpty()) {
                        reportAdRequestSuccess("sdk_bidding_user_ecpm", this[0])
                    }
                }
                // AdResult(false, null, "", null, 0.0) is the no-winner result used on every empty
                // path.
                callback?.onResult(AdResult(false, null, "", null, 0.0))
            }
        } ?: kotlin.run {
            //这里如果为空，那么直接回调结束
            callback?.onResult(AdResult(false, null, "", null, 0.0))
        }
    }

    fun bidFullScreenVideo(item: AdResponse.SourceInfoListBean) {
        var adFullScreenVideo: FullScreenVideoAdBase? = null
        when (item.platformType) {
            "tt_pangle" -> {
                if (AdSdkManager.hasInitPangleSdk()) {
                    adFullScreenVideo = PangleFullScreenVideoAd()
                }
            }

            "max" -> {
                if (AdSdkManager.hasInitMaxSdk()) {
                    adFullScreenVideo = MaxFullScreenAd()
                }
            }

            else -> {
                reportRequestFailed(item, 0, "don't support bidding platform -> ${item.platformType}")
                return // already counted; dispatching would count it again
            }
        }
        // This runs even when no loader was built, so the null-proxy branch still reports this
        // source as returned.
        item.sourceType.dispatchBiddingAd(item, adFullScreenVideo)
    }

    fun bidFeedDraw(item: AdResponse.SourceInfoListBean) {
        var adFeedDraw: FeedDrawAdBase? = null

        when (item.platformType) {
            "tt_pangle" -> {
                if (AdSdkManager.hasInitPangleSdk()) {
                    adFeedDraw = PangleFeedDrawAd()
                }
            }

            "max" -> {
                if (AdSdkManager.hasInitMaxSdk()) {
                    adFeedDraw = MaxFeedDrawAd()
                }
            }

            else -> {
                reportRequestFailed(item, 0, "don't support bidding platform -> ${item.platformType}")
                return // already counted; dispatching would count it again
            }
        }
        item.sourceType.dispatchBiddingAd(item, adFeedDraw)

    }

    fun bidFeedNative(item: AdResponse.SourceInfoListBean) {
        var adFeedNative: AdBaseAdapter? = null

        when (item.platformType) {
            "tt_pangle" -> {
                if (AdSdkManager.hasInitPangleSdk()) {
                    adFeedNative = PangleFeedAd()
                }
            }

            "max" -> {
                if (AdSdkManager.hasInitMaxSdk()) {
                    adFeedNative = MaxFeedNativeAd()
                }

            }

            else -> {
                reportRequestFailed(item, 0, "don't support bidding platform -> ${item.platformType}")
                return // already counted; dispatching would count it again
            }
        }
        item.sourceType.dispatchBiddingAd(item, adFeedNative)
    }

    /**
     * Each source is routed by sourceType. An unknown type is reported as failed so it still
     * counts as a return.
     */
    fun loadAdGroups(list: List<AdResponse.SourceInfoListBean>) {
        list.forEach {
            when (it.sourceType) {
                "SPLASH" -> {
                    bidSplash(it)
                }

                "FULL_SCREEN_VIDEO" -> {
                    bidFullScreenVideo(it)
                }

                "INTERSTITIAL" -> {
                    bidInterstitial(it)
                }

                "FEED_DRAW" -> {
                    bidFeedDraw(it)
                }

                "FEED_NATIVE" -> {
                    bidFeedNative(it)
                }

                "REWARDED_VIDEO" -> {
                    bidRewardedVideo(it)
                }

                "BANNER" -> {
                    bidBanner(it)
                }

                else -> {
                    reportRequestFailed(it, 0, "don't support bidding platform -> ${it.sourceType}")
                }
            }
        }
    }

    fun bidSplash(item: AdResponse.SourceInfoListBean) {
        var adSource: BaseAdSource? = null

        when (item.platformType) {
            "tt_pangle" -> {
                if (AdSdkManager.hasInitPangleSdk()) {
                    adSource = PangleSplashAd()
                }
            }

            "max" -> {
                if (AdSdkManager.hasInitMaxSdk()) {
                    adSource = MaxSplashAd()
                }
            }

            else -> {
                reportRequestFailed(item, 0, "don't support bidding platform -> ${item.platformType}")
                return // already counted; dispatching would count it again
            }
        }
        item.sourceType.dispatchBiddingAd(item, adSource)
    }

    fun bidInterstitial(item: AdResponse.SourceInfoListBean) {
        var adSource: InterstitialAdBase? = null

        when (item.platformType) {
            "tt_pangle" -> {
                if (AdSdkManager.hasInitPangleSdk()) {
                    adSource = PangleInterstitialAd()
                }
            }

            "max" -> {
                if (AdSdkManager.hasInitMaxSdk()) {
                    adSource = MaxInterstitialAdapter()
                }
            }

            else -> {
                reportRequestFailed(item, 0, "don't support bidding platform -> ${item.platformType}")
                return // already counted; dispatching would count it again
            }
        }
        item.sourceType.dispatchBiddingAd(item, adSource)
    }

    fun bidRewardedVideo(item: AdResponse.SourceInfoListBean) {
        var adSource: RewardedVideoAd? = null

        when (item.platformType) {
            "tt_pangle" -> {
                if (AdSdkManager.hasInitPangleSdk()) {
                    adSource = PangleRewardVideo()
                }
            }

            "max" -> {
                if (AdSdkManager.hasInitMaxSdk()) {
                    adSource = MaxRewardVideoAdapter()
                }
            }

            else -> {
                reportRequestFailed(item, 0, "don't support bidding platform -> ${item.platformType}")
                return // already counted; dispatching would count it again
            }
        }
        item.sourceType.dispatchBiddingAd(item, adSource)
    }

    /**
     * Forwards every call on the proxy interface to the wrapped loader by reflection. The loader
     * must declare each method of that interface, or Method.invoke throws instead of loading.
     */
    inner class BidProxyHandler(private val objectProxy: Any) : InvocationHandler {
        override fun invoke(proxy: Any?, method: Method?, args: Array<out Any?>?): Any? {
            // A call with no arguments reaches here with args null, so an empty array is passed in
            // its place.
            return method?.invoke(objectProxy, *(args ?: arrayOf()))
        }
    }

    fun bidBanner(item: AdResponse.SourceInfoListBean) {
        var adSource: BiddingAdData? = null

        when (item.platformType) {
            "tt_pangle" -> {
                if (AdSdkManager.hasInitPangleSdk()) {
                    adSource = PangleBannerAd()
                }
            }

            "max" -> {
                if (AdSdkManager.hasInitMaxSdk()) {
                    adSource = MaxBannerAd()
                }
            }

            else -> {
                reportRequestFailed(item, 0, "don't support bidding platform -> ${item.platformType}")
                return // already counted; dispatching would count it again
            }
        }
        item.sourceType.dispatchBiddingAd(item, adSource)
    }

    @Suppress("UNCHECKED_CAST")
    fun String.dispatchBiddingAd(bean: AdResponse.SourceInfoListBean, proxy: AbstractAdLoader?) {
        if (proxy != null) {
            if (context != null) {
                val proxyHandler = BidProxyHandler(proxy)
                when (this) {
                    "SPLASH" -> {
                        // The interface must be visible to the class loader of the stored context,
                        // or newProxyInstance throws.
                        val baseAdSource =
                            Proxy.newProxyInstance(context!!.classLoader, arrayOf(SplashAdSource::class.java), proxyHandler) as SplashAdSource<BaseAdSource>

                        baseAdSource.loadSplashAd(context!!, bean, object : AdLoadCallback2<BaseAdSource> {
                            override fun onError(code: Int, msg: String) {
                                reportRequestFailed(bean, code, msg)
                            }

                            override fun onSuccess(adData: BaseAdSource) {
                                addBidResult(adData, bean)
                            }
                        })
                    }

                    "FULL_SCREEN_VIDEO" -> {
                        val baseAdSource =
                            Proxy.newProxyInstance(context!!.classLoader, arrayOf(FullScreenVideoAdSource::class.java), proxyHandler) as FullScreenVideoAdSource<FullScreenVideoAdBase>

                        baseAdSource.loadFullScreenVideoAd(context!!, bean, object : AdLoadCallback2<FullScreenVideoAdBase> {
                            override fun onError(code: Int, msg: String) {
                                reportRequestFailed(bean, code, msg)
                            }

                            override fun onSuccess(adData: FullScreenVideoAdBase) {
                                addBidResult(adData, bean)
                            }
                        })
                    }

                    "INTERSTITIAL" -> {
                        val baseAdSource =
                            Proxy.newProxyInstance(context!!.classLoader, arrayOf(InterstitialAd::class.java), proxyHandler) as InterstitialAd<InterstitialAdBase>

                        baseAdSource.loadInterstitialAd(context!!, bean, object : AdLoadCallback2<InterstitialAdBase> {
                            override fun onError(code: Int, msg: String) {
                                reportRequestFailed(bean, code, msg)
                            }

                            override fun onSuccess(adData: InterstitialAdBase) {
                                addBidResult(adData, bean)
                            }
                        })
                    }

                    "FEED_DRAW" -> {
                        val baseAdSource =
                            Proxy.newProxyInstance(context!!.classLoader, arrayOf(FeedDrawAd::class.java), proxyHandler) as FeedDrawAd<FeedDrawAdBase>

                        baseAdSource.loadFeedDrawAd(context!!, bean, object : AdLoadCallback2<FeedDrawAdBase> {
                            override fun onError(code: Int, msg: String) {
                                reportRequestFailed(bean, code, msg)
                            }

                            override fun onSuccess(adData: FeedDrawAdBase) {
                                addBidResult(adData, bean)
                            }
                        })
                    }

                    "FEED_NATIVE" -> {
                        val baseAdSource =
                            Proxy.newProxyInstance(context!!.classLoader, arrayOf(FeedNativeAd::class.java), proxyHandler) as FeedNativeAd<AdBaseAdapter>

                        baseAdSource.loadFeedNativeAd(context!!, bean, object : AdLoadCallback2<AdBaseAdapter> {
                            override fun onError(code: Int, msg: String) {
                                reportRequestFailed(bean, code, msg)
                            }

                            override fun onSuccess(adData: AdBaseAdapter) {
                                addBidResult(adData, bean)
                            }
                        })
                    }

                    "REWARDED_VIDEO" -> {
                        val baseAdSource =
                            Proxy.newProxyInstance(context!!.classLoader, arrayOf(RewardVideoAd::class.java), proxyHandler) as RewardVideoAd<RewardedVideoAd>

                        baseAdSource.loadRewardVideoAd(context!!, bean, object : AdLoadCallback2<RewardedVideoAd> {
                            override fun onError(code: Int, msg: String) {
                                reportRequestFailed(bean, code, msg)
                            }

                            override fun onSuccess(adData: RewardedVideoAd) {
                                addBidResult(adData, bean)
                            }
                        })
                    }

                    "BANNER" -> {
                        val baseAdSource =
                            Proxy.newProxyInstance(context!!.classLoader, arrayOf(BannerAd::class.java), proxyHandler) as BannerAd<BiddingAdData>

                        baseAdSource.loadBannerAd(context!!, bean, object : AdLoadCallback2<BiddingAdData> {
                            override fun onError(code: Int, msg: String) {
                                reportRequestFailed(bean, code, msg)
                            }

                            override fun onSuccess(adData: BiddingAdData) {
                                addBidResult(adData, bean)
                            }
                        })
                    }

                    else -> {
                        reportRequestFailed(bean, 0, "dynamic proxy error: $this")
                    }
                }
            } else {
                reportRequestFailed(bean, 0, "dynamic proxy error: context=null")
            }
        } else {
            // A null loader here means the platform SDK was not initialised or the platform is not
            // handled. It is still reported so the round can finish.
            reportRequestFailed(bean, 0, "dynamic proxy error: proxy object maybe null or sdk not init or don't support bidding")
        }
    }

    /**
     * 就算失败，也需要处理没有返回的，
     * 但缓存列表内容全由bidding 逻辑维护，不提交到loader管理
     */
    private fun reportRequestFailed(bean: AdResponse.SourceInfoListBean, code: Int, msg: String) {
        // Failed requests are reported with the target's hash code as id and "0" as the eCPM
        // value.
        addReportLogToMap(bean.target.hashCode().toString(), bean, "ad_request_failed", code, "req failed: ", "0")
        tryFinishBidding(bean)
    }

    /**
     * Keeps a result only if its formatted eCPM is at least the source's floor price. For example,
     * with a floor of 5.0 a bid formatting to 4.2 is rejected, reported as failed and told code
     * 100 with the floor. Either way the return is counted.
     */
    private fun <T : AbstractAdLoader> addBidResult(bi: T, bean: AdResponse.SourceInfoListBean) {
        val requireMinEcpm = bean.ecpm
        // The comparison is made on the formatted value, so it follows the precision of
        // EcpmFormatter and not the raw level.
        val biddingEcpm = EcpmFormatter.format(bi.biddingEcpmLevel).toDouble()
        if (biddingEcpm >= requireMinEcpm) {
            biddingAdCacheLists.add(bi)
        } else {
            //低于底价，上报请求失败
            addReportLogToMap(
                bean.target.hashCode().toString(),
                bean,
                "ad_request_failed",
                0,
                "req failed, below price$requireMinEcpm,current price return$biddingEcpm",
                biddingEcpm.toString()
            )
            //并且主动上报竞价失败上报
            AdErrorInfo(bean.platformType, requireMinEcpm, 100).apply { bi.reportFailure(this) }
        }
        tryFinishBidding(bean)
    }

    /**
     * Every request return, whether success, below-floor rejection or load failure, comes through
     * here once and advances the shared counter. The winner is only chosen when the counter
     * reaches totalCount, so a path that skips this call leaves the round with no result.
     */
    fun tryFinishBidding(sourceInfo: AdResponse.SourceInfoListBean): Int {
        val returnCout = biddingAdReqReturnCount.addAndGet(1)
        if (returnCout >= mReqAllianceAdCount) {
            //请求全部返回,开始发送竞胜广告内容
            if (biddingAdCacheLists.isNotEmpty()) {
                //如果出现价格一致的情况，下发最早返回的广告进行展示
                if (biddingAdCacheLists.size > 1) {
                    // sortWith is stable, so bids with equal biddingEcpmLevel keep their arrival
                    // order and the earliest one ends up at index 0 as the winner.
                    biddingAdCacheLists.sortWith(compareByDescending { it.biddingEcpmLevel })
                }
                var biddingAdId = ""
                if (biddingAdCacheLists.size == 1) {
                    //只有一个竞胜广告的情况下
                    if (biddingAdCacheLists[0].adBean.isBiddingFloor) {
                        //如果是保底的逻辑
                        biddingAdId = AdEventReporter.resolveAdId(mLocationCode.toString(), biddingAdCacheLists[0].adBean.codeId)
                        AdCache.putCacheAd(
                            biddingAdId,
                            biddingAdCacheLists[0],
                            biddingAdCacheLists[0].adBean, biddingAdCacheLists[0].biddingEcpmLevel
                        )

                    } else {
                        //非保底的逻辑
                        AdCache.putBiddingAd(
                            biddingKey,
                            biddingAdCacheLists[0],
                            biddingAdCacheLists[0].adBean,
                            biddingAdCacheLists[0].biddingEcpmLevel,
                            biddingAdCacheLists[0].adBean.platformType
                        )
                    }
                    //竞胜广告直接回调出去
                    callback?.onResult(
                        AdResult(
                            biddingAdCacheLists[0].adBean.isBiddingFloor,
                            biddingAdId,
                            biddingAdCacheLists[0].adBean.sourceType,
                            null,
                            biddingAdCacheLists[0].biddingEcpmLevel
                        )
                    )
                    //竞胜上报
                    reportAdRequestSuccess("sdk_bidding_user_ecpm", sourceInfo)
                } else if (biddingAdCacheLists.size > 1) {
                    //如果有多个广告，那么则上报竞败广告并提交客户端
                    var lowerEcpm = biddingAdCacheLists[0].biddingEcpmLevel
                    var bidReqResult: AdErrorInfo
                    val targetHash = sourceInfo.target.hashCode().toString()
                    // Index 0 is the winner after the sort, so losers start at 1. Each loser gets
                    // code 102 with the winning eCPM as the price it lost to.
                    for (index in 1 until biddingAdCacheLists.size) {
                        //向竞败广告下发竞败结果
                        bidReqResult = AdErrorInfo(biddingAdCacheLists[index].adBean.platformType, lowerEcpm, 102)
                        biddingAdCacheLists[index].reportFailure(bidReqResult)
                        //同时sdk自上报竞败广告
                        addReportLogToMap(
                            targetHash,
                            biddingAdCacheLists[index].adBean,
                            "ad_request_failed",
                            0,
                            "bid error: ",
                            EcpmFormatter.format(biddingAdCacheLists[index].biddingEcpmLevel)
                        )
                    }
                    //竞胜上报
                    reportAdRequestSuccess("sdk_bidding_user_ecpm", sourceInfo)
                    // A floor winner is cached under an id built from the round and its codeId,
                    // and that id goes back in AdResult. A non-floor winner is stored under
                    // biddingKey and the result carries an empty id.
                    if (biddingAdCacheLists[0].adBean.isBiddingFloor) {
                        biddingAdId = AdEventReporter.resolveAdId(mLocationCode.toString(), biddingAdCacheLists[0].adBean.codeId)
                        AdCache.putCacheAd(
                            biddingAdId,
                            biddingAdCacheLists[0],
                            biddingAdCacheLists[0].adBean, biddingAdCacheLists[0].biddingEcpmLevel
                        )
                    } else {
                        AdCache.putBiddingAd(
                            biddingKey,
                            biddingAdCacheLists[0],
                            biddingAdCacheLists[0].adBean,
                            biddingAdCacheLists[0].biddingEcpmLevel,
                            biddingAdCacheLists[0].adBean.platformType
                        )
                    }

                    callback?.onResult(
                        AdResult(
                            biddingAdCacheLists[0].adBean.isBiddingFloor,
                            biddingAdId,
                            biddingAdCacheLists[0].adBean.sourceType,
                            null,
                            biddingAdCacheLists[0].biddingEcpmLevel
                        )
                    )

                } else {
                    //没有竞胜广告，回调空
                    callback?.onResult(AdResult(false, null, "", null, 0.0))
                    //异常情况，非正常流程
                    reportAdRequestSuccess("sdk_bidding_user_ecpm", sourceInfo)
                }
            } else {
                //没有竞胜广告，回调空
                callback?.onResult(AdResult(false, null, "", null, 0.0))
                //竞价失败
                reportAdRequestSuccess("sdk_bidding_user_ecpm", sourceInfo)
            }
        }
        return returnCout
    }


    /**
     * The bidding key is cached per ad location code, so repeated rounds for the same location
     * reuse one key. It is only created when the cache has none.
     */
    fun startBidding(context: Context, xzAdReqSettingModel: AdRequestSettings, callback: ResultCallback?) {
        biddingKey = AdCache.getCacheKey("${xzAdReqSettingModel.adLocationCode}_bidding_key!@#$123")
        if (biddingKey.isEmpty()) {
            biddingKey = AdEventReporter.resolveAdType(xzAdReqSettingModel.adLocationCode.toString())
            AdCache.putKey("${xzAdReqSettingModel.adLocationCode}_bidding_key!@#$123", biddingKey)
        }
        // Context and callback are stored before loadAdSettings, because dispatchBiddingAd and the
        // result paths read them.
        this.context = context
        this.callback = callback
        loadBiddingAdData(xzAdReqSettingModel, object : FailureCallback {
            override fun onFailure(msg: String?) {
                // The settings-failure path answers with the same empty result as a round with no
                // winner.
                this@BiddingAdManager.callback?.onResult(AdResult(false, null, "", null, 0.0))
            }
        })
    }

    override fun loadByBiddingKey(biddingKey: String) {

    }

}
