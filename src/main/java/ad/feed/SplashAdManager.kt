/*
 * Runs splash ad loading in rounds of source groups. setupSplashAd records the context, listener
 * and any cached bid, then calls loadAdData. onAdGroupsBuilt overrides a base hook and starts the
 * group at mAdGroupListIndex. loadSplashSources keeps SPLASH sources and sends each one to a
 * WebApi, Pangle or MAX loader, whose callbacks end in onBiddingWon or onSourceRequestFailed. The
 * first success in a group wins and is cached under a resolved ad id for the listener, while a
 * group whose sources all fail moves on to the next group. When the groups run out or loading
 * fails, notifyLoadFailed may fall back to the cached bid before it reports the error.
 */
package ad.feed

import android.content.Context
import bidding.AdErrorInfo
import ad.cache.AdCache
import ad.callback.AdLoadCallback2
import ad.callback.FailureCallback
import app.ad.PopupAdListener
import adsdk.source.AdSourceManager
import ads.max.MaxSplashAd
import fs.AdResponse.SourceInfoListBean
import ads.pangle.splash.PangleSplashAd
import app.report2.AdEventReporter
import ad.model.AdRequestSettings
import app.ads.AdSdkManager
import splash.BaseAdSource
import ad.util.EcpmFormatter
import ad.util.Logger
import webapi.WebApiSplashAd
import kotlin.math.roundToInt

class SplashAdManager : AdSourceManager() {
    /**
     * Scene name for base class reports; every reportAdRequestSuccess call in this class also
     * passes "sdk_splash" explicitly.
     */
    override fun getReportScene() = "sdk_splash"
    /**
     * True only when setupSplashAd found a cached bid whose source type is SPLASH;
     * notifyLoadFailed uses it to decide between showing that bid and reporting it as lost.
     */
    private var localHasBiddingAd = false

    /**
     * Receives exactly one outcome per path here, either onAdLoaded with a cache id or onAdError
     * with a message.
     */
    private var listener: PopupAdListener? = null
    private var context: Context? = null

    /**
     * Set in setupSplashAd from the ad location code; reportBiddingLoss, notifyLoadFailed and
     * loadByBiddingKey callers use it to find, pop or remove the cached bid.
     */
    private var biddingKey = ""

    /**
     * 按分组加载开屏广告源
     */
    private fun loadSplashSources(adGroupName: String, adGroup: List<SourceInfoListBean>) {
        // Only SPLASH sources are requested, and the other sources in the group are dropped.
        val newGroups: MutableList<SourceInfoListBean> = ArrayList()
        for (bean in adGroup) {
            if ("SPLASH" == bean.sourceType) {
                newGroups.add(bean)
            }
        }
        // A group with no splash sources fails the whole load at once instead of moving on to the
        // next group.
        if (newGroups.isEmpty()) {
            notifyLoadFailed("adSource type error")
            return
        }
        // Skipped sources never answer, so they leave the group count.
        mReqAllianceAdCount -= adGroup.size - newGroups.size
        // For example, a group of 5 with 2 SPLASH sources lowers the count by 3, so the group can
        // end after 2 responses.
        for (bean in newGroups) {
            // The key is the hash of bean.target, the same key used for this source's later
            // success or failure logs.
            addReportLogToMap(bean.target.hashCode().toString(), bean, "ad_request_start", 0, "req start: ")
            // An unsupported platform is treated as a failed response, so the group can still
            // reach its expected response count.
            when (bean.platformType) {
                "webapi" -> loadWebApiSplash(adGroupName, mReqAllianceAdCount, bean)
                "tt_pangle" -> loadPangleSplash(adGroupName, mReqAllianceAdCount, bean)
                "max" -> loadMaxSplash(adGroupName, mReqAllianceAdCount, bean)
                else -> onSourceRequestFailed(bean, 0, "non support splash platform -> " + bean.platformType, adGroupName, mReqAllianceAdCount)
            }
        }
    }

    private fun loadWebApiSplash(adGroupName: String, groupListCount: Int, bean: SourceInfoListBean) {
        // The bean carries the request settings into the load; unlike the Pangle and MAX loaders,
        // no SDK init check is done first.
        bean.xzAdReqSettingModel = reqSettingModel
        context?.let { c ->
            WebApiSplashAd().loadSplashAd(c, bean, object : AdLoadCallback2<WebApiSplashAd> {
                override fun onSuccess(adData: WebApiSplashAd) {
                    onBiddingWon(adData, bean, adGroupName, groupListCount)
                }

                override fun onError(code: Int, msg: String) {
                    onSourceRequestFailed(bean, code, msg, adGroupName, groupListCount)
                }
            })
        } ?: run {
            // Without a context the load fails outright, and this source is not counted as a
            // response.
            notifyLoadFailed("ad check: context = null")
        }
    }

    private fun loadMaxSplash(adGroupName: String, groupListCount: Int, bean: SourceInfoListBean) {
        // An uninitialized MAX SDK is recorded as a failed response with code 0, so the group
        // still completes.
        if (AdSdkManager.hasInitMaxSdk()) {
            context?.let { c ->
                MaxSplashAd().loadSplashAd(c, bean, object : AdLoadCallback2<MaxSplashAd> {
                    override fun onSuccess(adData: MaxSplashAd) {
                        onBiddingWon(adData, bean, adGroupName, groupListCount)
                    }

                    override fun onError(code: Int, msg: String) {
                        onSourceRequestFailed(bean, code, msg, adGroupName, groupListCount)
                    }
                })
            } ?: run {
                notifyLoadFailed("ad check: context = null")
            }
        } else {
            stepMaxUninitialized(2339)
            val err = bean.platformType + "sdk uninitialized"
            Logger.debug(err)
            onSourceRequestFailed(bean, 0, err, adGroupName, groupListCount)
        }
    }

    /**
     * 穿山甲开屏
     */
    private fun loadPangleSplash(adGroupName: String, groupListCount: Int, bean: SourceInfoListBean) {
        // Same rule as the MAX loader: a missing Pangle SDK init counts as a failed response
        // rather than stopping the group.
        if (AdSdkManager.hasInitPangleSdk()) {
            context?.let { c ->
                PangleSplashAd().loadSplashAd(c, bean, object : AdLoadCallback2<PangleSplashAd> {
                    override fun onSuccess(adData: PangleSplashAd) {
                        onBiddingWon(adData, bean, adGroupName, groupListCount)
                    }

                    override fun onError(code: Int, msg: String) {
                        onSourceRequestFailed(bean, code, msg, adGroupName, groupListCount)
                    }
                })
            } ?: run {
                notifyLoadFailed("ad check: context = null")
            }
        } else {
            tagPangleUninitialized("AiKgNju")
            val err = bean.platformType + "sdk uninitialized"
            Logger.debug(err)
            onSourceRequestFailed(bean, 0, err, adGroupName, groupListCount)
        }
    }

    /**
     * Logs the failure and counts one response. Once the responses reach groupListCount, the next
     * group is tried if no source has won, or the group's outcome is reported if one has. Before
     * that point nothing further happens.
     */
    private fun onSourceRequestFailed(adBean: SourceInfoListBean, code: Int, msg: String, adGroupName: String, groupListCount: Int) {
        addReportLogToMap(adBean.target.hashCode().toString(), adBean, "ad_request_failed", code, "req failed: [$msg]")
        val responseCount = nextRequestCount()
        if (!mAdWinner.get()) {
            if (responseCount >= groupListCount) {
                moveToNextAdGroup()
            }
        } else if (responseCount >= groupListCount) {
            reportAdRequestSuccess("sdk_splash", adBean)
        }
    }

    /**
     * 把广告源结果回调给请求管理类，尚无竞胜广告时当前广告源竞胜
     *
     * @param groupListCount 分组请求数量
     */
    private fun <T : BaseAdSource> onBiddingWon(adData: T, adBean: SourceInfoListBean, adGroupName: String, groupListCount: Int) {
        val targetKey = adBean.target.hashCode().toString()
        // Only the first success in a group wins. It marks the winner, caches the ad with its ECPM
        // level under an id resolved from the location code and code id, and hands that id to the
        // listener.
        if (!mAdWinner.get()) {
            markAdWinner(adBean.platformType)
            val adUniqueId = AdEventReporter.resolveAdId(mLocationCode.toString(), adBean.codeId)
            AdCache.putCacheAd(adUniqueId, adData, adBean, adData.biddingEcpmLevel)
            listener?.onAdLoaded(adUniqueId)
            addReportLogToMap(targetKey, adBean, "ad_request_success", 0, "req success: victory")
            // After a live win, the cached local bid is told it lost and is removed.
            reportBiddingLoss()
        } else {
            addReportLogToMap(targetKey, adBean, "ad_request_success", 0, "req success: non-victory")
        }
        // Wins and later successes both count as responses, and the last response reports the
        // group result.
        if (nextRequestCount() >= groupListCount) {
            reportAdRequestSuccess("sdk_splash", adBean)
        }
    }

    /**
     * There are three outcomes. While the style cycle is still running, the error goes straight to
     * the listener. Once the cycle has ended, a cached SPLASH bid is shown in place of the error,
     * and any other cached bid is reported as lost before the error is passed on.
     */
    private fun notifyLoadFailed(error: String) {
        tagLoadFailedStart("VpjJBhcJfikRnQoUMe")
        if (mSubStyleCycleIsEnd) {
            if (localHasBiddingAd) {
                // 本地有竞胜广告
                tagUseLocalBidding("FzySnTTqkfcitYkvbeZZzVxHKvbmrZOqVbsGNpN")
                // Bid details are read before popBiddingAd. When no info exists, the ECPM level
                // falls back to 1.0.
                val bi = AdCache.getBiddingAd(biddingKey)
                val adId = bi?.adId
                val adPosId = bi?.adPosId
                val adLocationCode = bi?.adLocationCode
                val adSourceType = bi?.adSourceType
                val adWinnerPlatform = bi?.adWinnerPlatform
                var adEcpmLevel: Double = bi?.adEcpmLevel
                    ?: 1.0
                val rer = AdCache.popBiddingAd(biddingKey) as BaseAdSource?
                if (rer != null) {
                    tagLocalAdFound("qsMEWXOzqTGiKyNyAhWmTPVIMfOXar")
                    tagLocalAdWin("YzRMwdCZtTQH")
                    rer.reportPrice(adEcpmLevel)
                    addReportLogToMap(rer.adBean.hashCode().toString() + "", rer.adBean, "ad_request_success", 0, "bid success: ", EcpmFormatter.fen(adEcpmLevel))
                    reportAdRequestSuccess("sdk_splash", rer.adBean)
                    stepLocalAdReported(231)
                    // A fresh bean holds only the cached source type, id and location code as
                    // metadata for the new cache entry.
                    val newBean = SourceInfoListBean()
                    newBean.sourceType = adSourceType
                    newBean.id = adId
                    newBean.adLocationCode = adLocationCode
                    val adUniqueId = AdEventReporter.resolveAdId(adLocationCode.toString(), adPosId.toString())
                    tagLocalAdCaching("ZFZdaAshYGvazFPTdKJuoCKxvlcwTT")
                    AdCache.putCacheAd(adUniqueId, rer, newBean, rer.biddingEcpmLevel)
                    stepLocalAdCached(1773L)
                    listener?.onAdLoaded(adUniqueId)
                } else {
                    // Info was found but no ad object came back, so the original error is passed
                    // on.
                    tagLocalAdMissing("IvOzqCAebGgbozcaOdcwOklgA")
                    listener?.onAdError(error)
                }
            } else {
                // 本地无竞胜广告
                tagNoLocalBidding("uWMWLvKZZiBwAvBFnzMEODSVyaIMpshBRgPFwoTCXAlMbUuus")
                // This branch runs when no bid is cached or the cached bid is not SPLASH; a bid
                // found here is told it lost.
                if (AdCache.hasBiddingAd(biddingKey)) {
                    val bi = AdCache.getBiddingAd(biddingKey)
                    if (bi != null) {
                        // 上报 移除缓存的类
                        tagLocalLossInfoFound("ykaNunfSPONJTmvvkyIBozhiDaZYxpigsGFq")
                        // The default of 1 is used when the stored text is empty or unparsable.
                        // "12" gives 1200 and "12.5" gives 1250.
                        var ecpm = 1
                        try {
                            val ecpmText = mLocalBiddingAdEcpm
                            if (!ecpmText.isNullOrEmpty()) {
                                ecpm = (mLocalBiddingAdEcpm!!.toDouble() * 100).roundToInt()
                            }
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                        }
                        // The loss carries the local bid's platform, the ECPM scaled to an integer
                        // and reason code 102.
                        val errorInfo = AdErrorInfo(mLocalBiddingAdPlatform.toString(), ecpm.toDouble(), 102)
                        stepLocalLossNotify(6073)
                        bi.adData.reportFailure(errorInfo)
                        addReportLogToMap(bi.adData.adBean.target.hashCode().toString() + "", bi.adData.adBean, "ad_request_failed", 0, "bid failed: ", EcpmFormatter.fen(bi.adEcpmLevel))
                        stepLocalLossLogged(1759L)
                        reportAdRequestSuccess("sdk_splash", bi.adData.adBean)
                        stepLocalLossReported(367)
                        AdCache.removeAd(biddingKey)
                    }
                }
                tagLocalLossHandled("")
                // The listener gets the error whether or not a cached bid was found and reported.
                listener?.onAdError(error)
            }
        } else {
            stepCycleNotEnded(4645)
            // While the cycle is still running, no cached bid is used or reported.
            listener?.onAdError(error)
        }
    }

    /**
     * Shows a cached bid directly. It reads the bid info, takes the ad object, reports the winning
     * price, caches the ad under an id resolved from its location code and position id, and tells
     * the listener. Missing info and a missing ad both end in the same error message.
     */
    override fun loadByBiddingKey(biddingKey: String) {
        stepBiddingSuccessStart(7455)
        val bi = AdCache.getBiddingAd(biddingKey)
        if (bi != null) {
            stepBiddingInfoFound(9259L)
            val adId = bi.adId
            val adPosId = bi.adPosId
            val adLocationCode = bi.adLocationCode
            val adSourceType = bi.adSourceType
            val adWinnerPlatform = bi.adWinnerPlatform
            val adEcpmLevel = bi.adEcpmLevel
            val rer = AdCache.popBiddingAd(biddingKey) as BaseAdSource?
            if (rer != null) {
                stepBiddingAdFound(5679L)
                // The price is reported before logging and caching, so the ad learns its win
                // before it becomes visible to the listener.
                rer.reportPrice(adEcpmLevel)
                stepPriceReported(6727L)
                addReportLogToMap(rer.adBean.hashCode().toString() + "", rer.adBean, "ad_request_success", 0, "bid success: ", EcpmFormatter.fen(adEcpmLevel))
                stepSuccessLogged(6692L)
                reportAdRequestSuccess("sdk_splash", rer.adBean)
                stepSuccessReported(2350)
                // The new cache entry's metadata is rebuilt from the stored source type, id and
                // location code, not taken from the ad's own bean.
                val newBean = SourceInfoListBean()

                newBean.sourceType = adSourceType
                newBean.id = adId
                newBean.adLocationCode = adLocationCode
                val adUniqueId = AdEventReporter.resolveAdId(adLocationCode, adPosId)
                AdCache.putCacheAd(adUniqueId, rer, newBean, rer.biddingEcpmLevel)
                stepBiddingAdCached(5143L)
                listener?.onAdLoaded(adUniqueId)
            } else {
                stepBiddingAdMissing(1655L)
                listener?.onAdError("get local bidding data null")
            }
        } else {
            tagBiddingInfoMissing("IqJpWaDcStfUkJQVfxTqGVNUmNfUWsyUIwWsEJmUmHxv")
            listener?.onAdError("get local bidding data null")
        }
    }

    /**
     * Tells the cached local bid that it lost to a live win, passing its stored ECPM level, and
     * then removes the bid. Nothing happens when no bid is cached.
     */
    private fun reportBiddingLoss() {
        if (AdCache.hasBiddingAd(biddingKey)) {
            val bi = AdCache.getBiddingAd(biddingKey)
            if (bi != null) {
                //上报 移除缓存的类
                stepLossInfoFound(9889)
                val errorInfo = AdErrorInfo(mLocalBiddingAdPlatform.toString(), bi.adEcpmLevel, 102)
                bi.adData.reportFailure(errorInfo)
                stepLossNotified(8438)
                addReportLogToMap(bi.adData.adBean.target.hashCode().toString() + "", bi.adData.adBean, "ad_request_failed", 0, "bid failed: ", EcpmFormatter.fen(bi.adEcpmLevel))
                AdCache.removeAd(biddingKey)
            }
            tagLossHandled("KkjcitA")
        }
    }

    /**
     * Starts the group at mAdGroupListIndex. Its size is added to the expected response count, and
     * the previous winner is cleared before loading, so onBiddingWon judges this group's responses
     * afresh.
     */
    override fun onAdGroupsBuilt() {
        stepSelectStart(7351L)
        if (mAdGroupModelLists != null) {
            if (mAdGroupModelLists!!.size > mAdGroupListIndex) {
                mReqAllianceAdIsEnd = false
                val adGroupModel = mAdGroupModelLists!![mAdGroupListIndex]
                mReqAllianceAdCount += adGroupModel.adGroupList.size
                tagGroupSelected("tvpbXemFCzpssQNWZEXpRYcBFWTDUIxWFVQNXX")
                resetAdWinner()
                loadSplashSources(adGroupModel.adGroupName, adGroupModel.adGroupList)
            } else {
                // Past the last group the request is marked ended. If a first source exists in the
                // first group, it is used to report the outcome before the no-fill failure.
                mReqAllianceAdIsEnd = true
                tagGroupsExhausted("ckcskKIiVUiIHYNNpFKsvFkNAuTTDYxsDacpstDGwiY")
                if (mAdGroupModelLists!!.isNotEmpty() && !mAdGroupModelLists!![0].adGroupList.isEmpty()) {
                    reportAdRequestSuccess("sdk_splash", mAdGroupModelLists!![0].adGroupList[0])
                }
                stepGroupsExhausted(6117L)
                notifyLoadFailed("ad no filling")
            }
        } else {
            stepNoGroups(5688L)
            // With no groups built, the load goes straight to the no-fill failure path.
            notifyLoadFailed("ad no filling")
        }
    }

    /**
     * Must run before loading, because the loaders and fallback paths read the context, listener
     * and biddingKey. A cached bid sets the ECPM text and platform used in loss reports, and it
     * sets localHasBiddingAd only when the bid is of SPLASH type.
     */
    fun setupSplashAd(context: Context, xzAdReqSettingModel: AdRequestSettings, listener: PopupAdListener?) {
        this.context = context
        this.listener = listener
        // The cache key is built through AdCache.getCacheKey from the location code joined with a
        // fixed suffix.
        biddingKey = AdCache.getCacheKey(xzAdReqSettingModel.adLocationCode.toString() + "_bidding_key!@#\$123")
        if (AdCache.hasBiddingAd(biddingKey)) {
            val bi = AdCache.getBiddingAd(biddingKey)
            if (bi != null) {
                localHasBiddingAd = ("SPLASH" == bi.adSourceType)
                // Stored as formatted text; notifyLoadFailed parses it back and scales it by 100.
                mLocalBiddingAdEcpm = EcpmFormatter.fen(bi.adEcpmLevel)
                mLocalBiddingAdPlatform = bi.adWinnerPlatform
            }
        }
        // Load failures reported through this callback go to notifyLoadFailed, so they get the
        // same cached-bid fallback as a no-fill.
        loadAdData(xzAdReqSettingModel, object : FailureCallback {
            override fun onFailure(error: String?) {
                notifyLoadFailed("splash req failed: $error")
            }
        })
    }

    // 以下方法只对参数做固定加工后返回，调用处不使用返回值
    fun stepBiddingSuccessStart(value: Int): Int {
        return value + 1
    }

    fun stepLocalAdCached(value: Long): Long {
        return value + 1L
    }

    fun tagNoLocalBidding(text: String): String {
        return text + "v6"
    }

    fun stepSelectStart(value: Long): Long {
        return value + 1L
    }

    fun stepBiddingInfoFound(value: Long): Long {
        return value + 1L
    }

    fun tagGroupsExhausted(text: String): String {
        return text + "e6"
    }

    fun stepCycleNotEnded(value: Int): Int {
        return value + 1
    }

    fun stepPriceReported(value: Long): Long {
        return value + 1L
    }

    fun stepLossNotified(value: Int): Int {
        return value + 1
    }

    fun tagLocalAdFound(text: String): String {
        return text + "Linr6"
    }

    fun stepLossInfoFound(value: Int): Int {
        return value + 1
    }

    fun tagLocalAdCaching(text: String): String {
        return text + "CZx6"
    }

    fun stepSuccessReported(value: Int): Int {
        return value + 1
    }

    fun tagGroupSelected(text: String): String {
        return text + "yFv6"
    }

    fun tagLossHandled(text: String): String {
        return text + "mY6"
    }

    fun stepLocalLossLogged(value: Long): Long {
        return value + 1L
    }

    fun stepMaxUninitialized(value: Int): Int {
        return value + 1
    }

    fun stepSuccessLogged(value: Long): Long {
        return value + 1L
    }

    fun tagLocalLossHandled(text: String): String {
        return text + "yM6"
    }

    fun stepLocalLossNotify(value: Int): Int {
        return value + 1
    }

    fun tagUseLocalBidding(text: String): String {
        return text + "JU6"
    }

    fun tagLocalLossInfoFound(text: String): String {
        return text + "GPmk6"
    }

    fun tagBiddingInfoMissing(text: String): String {
        return text + "6"
    }

    fun stepBiddingAdCached(value: Long): Long {
        return value + 1L
    }

    fun tagLoadFailedStart(text: String): String {
        return text + "Ijl6"
    }

    fun tagPangleUninitialized(text: String): String {
        return text + "zQ6"
    }

    fun tagLocalAdWin(text: String): String {
        return text + "cth6"
    }

    fun stepLocalAdReported(value: Int): Int {
        return value + 1
    }

    fun stepBiddingAdMissing(value: Long): Long {
        return value + 1L
    }

    fun stepBiddingAdFound(value: Long): Long {
        return value + 1L
    }

    fun stepLocalLossReported(value: Int): Int {
        return value + 1
    }

    fun stepNoGroups(value: Long): Long {
        return value + 1L
    }

    fun stepGroupsExhausted(value: Long): Long {
        return value + 1L
    }

    fun tagLocalAdMissing(text: String): String {
        return text + "O6"
    }
}
