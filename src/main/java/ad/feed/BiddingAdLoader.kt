/*
 * Runs a banner ad auction in rounds. The base class builds groups of ad sources, and each group's
 * BANNER sources are requested from Max, Pangle or a web API. The first source to succeed is put
 * into AdCache and its cache id is handed to the RuleService listener. Before the rounds start,
 * loadAd looks for a bidding ad cached under a key built from the location code and records its
 * eCPM and platform. If a live source wins, notifyBidLoss reports that cached ad as lost and
 * removes it; if the rounds end without a winner, reportError can promote the cached ad instead.
 * Responses are counted with nextRequestCount against a running total of sources, and a group that
 * finishes with no winner moves on to the next group.
 */
package ad.feed

import android.content.Context
import app.api.RuleService
import bidding.BiddingAdData
import ad.cache.AdCache
import ad.callback.AdLoadCallback2
import ad.callback.FailureCallback
import adsdk.source.AdSourceManager
import ads.max.MaxBannerAd
import fs.AdResponse.SourceInfoListBean
import ads.pangle.splash.PangleBannerAd
import bidding.AdErrorInfo
import app.report2.AdEventReporter
import app.ads.AdSdkManager
import ad.model.AdRequestSettings
import ad.util.EcpmFormatter
import ad.util.Logger
import webapi.WebApiBannerAd
import java.util.ArrayList
import kotlin.math.roundToInt

/**
 * Reads and writes base-class state declared in AdSourceManager: mAdGroupModelLists,
 * mAdGroupListIndex, mReqAllianceAdCount, mAdWinner, mSubStyleCycleIsEnd, mLocationCode,
 * mLocalBiddingAdEcpm and mLocalBiddingAdPlatform.
 */
class BiddingAdLoader : AdSourceManager() {
    override fun getReportScene() = "sdk_banner"
    /**
     * Set by loadAd. Every load path checks it for null and calls reportError instead of loading
     * when it is missing.
     */
    private var mContext: Context? = null
    private var mListener: RuleService? = null
    /**
     * Filled by loadAd. notifyBidLoss and reportError use it to find, pop or remove the cached
     * bidding ad.
     */
    private var mBiddingAdCacheKey: String = ""
    /**
     * True only when the cached bidding ad found by loadAd has source type BANNER. It decides
     * whether reportError promotes that ad or reports it as a lost bid. It is only written when a
     * cached ad is found.
     */
    private var mLocalHasBiddingAd = false
    /**
     * Stores the context and listener, then reads the cached bidding ad before calling loadAdData.
     * This way its eCPM and platform are ready when a live source wins or when every source fails.
     */
    fun loadAd(context: Context, xzAdReqSettingModel: AdRequestSettings, listener: RuleService?) {
        mContext = context
        mListener = listener
        // The location code plus a fixed suffix goes through AdCache.getCacheKey. The same key is
        // used later to pop, report or remove that ad.
        mBiddingAdCacheKey = AdCache.getCacheKey(xzAdReqSettingModel.getAdLocationCode()+"_bidding_key!@#$123")
        if (AdCache.hasBiddingAd(mBiddingAdCacheKey)){
            val cachedAd = AdCache.getBiddingAd(mBiddingAdCacheKey)
            if (cachedAd != null){
                mLocalHasBiddingAd = "BANNER" == cachedAd.getAdSourceType()
                // The formatted eCPM is kept as a string, and reportError later parses it into an
                // integer price.
                mLocalBiddingAdEcpm = EcpmFormatter.formatEcpm(cachedAd.getAdEcpmLevel())
                mLocalBiddingAdPlatform = cachedAd.getAdWinnerPlatform()
            }
        }

        // Failures in the base-class request step go to reportError, which chooses between the
        // cached ad and onAdError.
        loadAdData(xzAdReqSettingModel, object : FailureCallback {
            override fun onFailure(msg: String?) {
                reportError("banner adSource req failed: $msg")
            }
        })
        tagLoadAdEnd("kjSvRFYkvVymiqWHVqFOqWw")
    }

    /**
     * Ends a request with either the cached bidding ad or an error. Until the sub-style cycle
     * ends, it only forwards msg to onAdError. After that, a cached BANNER winner is popped, its
     * price is reported, it is re-cached under an id built from its location and position, and the
     * id goes to onAdLoaded. Otherwise any cached ad is reported as a lost bid and removed, and
     * msg goes to onAdError.
     */
    private fun reportError(msg: String){
        tagReportErrorStart("snRW")
        if (mSubStyleCycleIsEnd){
            if (mLocalHasBiddingAd) {// 走完一次竞价周期，若有竞价胜利者，上报胜利
                val cachedAd = AdCache.getBiddingAd(mBiddingAdCacheKey)
                val adId = cachedAd?.getAdId()
                val adPosId = cachedAd?.getAdPosId()
                val adLocationCode = cachedAd?.getAdLocationCode()
                val adSourceType = cachedAd?.getAdSourceType()
                val adWinnerPlatform = cachedAd?.getAdWinnerPlatform()
                // With no cached ad left, the reported price falls back to 1.0.
                val adEcpmLevel = cachedAd?.getAdEcpmLevel() ?: 1.0
                markWinnerLookup(1185L)
                // popBiddingAd takes the entry out of the cache, so the winner can be taken only
                // once. If it is already gone, the listener receives msg as an error.
                val baseAd = AdCache.popBiddingAd(mBiddingAdCacheKey) as BiddingAdData?
                if (baseAd != null) {
                    baseAd.reportPrice(adEcpmLevel)
                    addReportLogToMap(baseAd.getAdBean().hashCode().toString(), baseAd.getAdBean(), "ad_request_success", 0, "bid success: ", EcpmFormatter.formatEcpm(adEcpmLevel))
                    reportAdRequestSuccess("sdk_banner", baseAd.getAdBean())
                    markWinnerReported(7421)
                    val bean = SourceInfoListBean()
                    bean.setSourceType(adSourceType)
                    bean.setId(adId)
                    bean.setAdLocationCode(adLocationCode)
                    // toString turns a null location or position into the text "null" instead of
                    // failing.
                    val cacheAdId = AdEventReporter.resolveAdId(adLocationCode.toString(), adPosId.toString())
                    // The ad is re-cached under the resolved id, so the listener can fetch it from
                    // AdCache with the id passed to onAdLoaded.
                    AdCache.putCacheAd(cacheAdId, baseAd, bean,baseAd.getBiddingEcpmLevel())
                    markWinnerCached(2584L)
                    mListener?.onAdLoaded(cacheAdId)
                } else {
                    markWinnerMissing(8350L)
                    mListener?.onAdError(msg)
                }
            }
            else {
                markNoLocalWinner(3552)
                if (AdCache.hasBiddingAd(mBiddingAdCacheKey)){
                    val biddingCachedAd = AdCache.getBiddingAd(mBiddingAdCacheKey)
                    if (biddingCachedAd != null){
                        tagLocalBidFound("PePtOhXDTEaFhxDCPJviqIsIM")
                        // The price starts at 1. A formatted eCPM of "12.5" gives 1250. A value that
                        // toDouble cannot parse throws, and the price stays 1.
                        var price = 1
                        try {
                            if (!mLocalBiddingAdEcpm.isNullOrEmpty()){
                                price = (mLocalBiddingAdEcpm!!.toDouble() * 100).roundToInt()
                            }
                        }catch (e:NumberFormatException){
                            e.printStackTrace()
                        }
                        // The failure notice uses the platform recorded in loadAd and the parsed
                        // integer price.
                        val errorInfo = AdErrorInfo(mLocalBiddingAdPlatform.toString(), price.toDouble(), 102)
                        tagLocalBidFailure("tcLnDffPkPI")
                        biddingCachedAd.getAdData().reportFailure(errorInfo)
                        addReportLogToMap(biddingCachedAd.getAdData().getAdBean().target.hashCode().toString(), biddingCachedAd.getAdData().getAdBean(), "ad_request_failed", 0, "bid failed: ", EcpmFormatter.formatEcpm(biddingCachedAd.getAdEcpmLevel()))
                        markLocalBidFailureLogged(5402)
                        // On this lost-bid path the request end is still reported through
                        // reportAdRequestSuccess.
                        reportAdRequestSuccess("sdk_banner", biddingCachedAd.getAdData().getAdBean())
                        // Once the entry is removed, a later call finds no cached ad and goes
                        // straight to onAdError.
                        AdCache.removeAd(mBiddingAdCacheKey)
                    }
                }
                tagNoWinnerError("qMfGStINNiKywRpfPCUusdbHsjknhdWtTHabcQbe")
                mListener?.onAdError(msg)
            }
        }else{
            tagCycleNotEnded("saKd")
            mListener?.onAdError(msg)
        }
    }

    /**
     * Promotes the cached bidding ad under the given key, with the same steps reportError uses for
     * a local winner: read its fields, pop it, report its price, re-cache it under the resolved id
     * and call onAdLoaded. A miss on either the get or the pop sends the same error text to the
     * listener.
     */
    override fun loadByBiddingKey(biddingKey: String) {
        tagBiddingKeyReady("alRGUeQmmuOKhoaRpQFtMKVNPMrW")
        Logger.info("Bannerbidding==> cacheKey=$biddingKey")
        val baseAd = AdCache.getBiddingAd(biddingKey)
        if (baseAd != null) {
            markBiddingCacheHit(4971)
            val adId = baseAd.getAdId()
            val adPosId = baseAd.getAdPosId()
            val adLocationCode = baseAd.getAdLocationCode()
            val adSourceType = baseAd.getAdSourceType()
            val adWinnerPlatform = baseAd.getAdWinnerPlatform()
            // Unlike reportError, no fallback price is needed because baseAd is known to be
            // non-null here.
            val adEcpmLevel = baseAd.getAdEcpmLevel()
            val biddingAdData = AdCache.popBiddingAd(biddingKey) as BiddingAdData?
            markBiddingAdPopped(9843L)
            if (biddingAdData != null) {
                biddingAdData.reportPrice(adEcpmLevel)
                tagBiddingPriceReported("hNqqnWcXwzmARBfgdMargpDxVGywLsJ")
                addReportLogToMap(biddingAdData.getAdBean().hashCode().toString(), biddingAdData.getAdBean(), "ad_request_success", 0, "bid success: ", EcpmFormatter.formatEcpm(adEcpmLevel))
                markBidSuccessLogged(5770L)
                reportAdRequestSuccess("sdk_banner", biddingAdData.getAdBean())
                val bean = SourceInfoListBean()
                bean.setSourceType(adSourceType)
                bean.setId(adId)
                bean.setAdLocationCode(adLocationCode)
                markBiddingBeanBuilt(213L)
                val cacheAdId = AdEventReporter.resolveAdId(adLocationCode, adPosId)
                AdCache.putCacheAd(cacheAdId, biddingAdData, bean,biddingAdData.getBiddingEcpmLevel())
                markBiddingAdCached(9468L)
                mListener?.onAdLoaded(cacheAdId)
            } else {
                markBiddingAdMissing(7247L)
                mListener?.onAdError("get local bidding adSource null")
            }
        } else {
            markBiddingCacheMiss(2787L)
            mListener?.onAdError("get local bidding adSource null")
        }
    }

    /**
     * Starts the group at mAdGroupListIndex, or ends the auction once the index has passed the
     * last group. Each started group adds its size to mReqAllianceAdCount, so the count is a
     * running total across groups, and response counting compares against that total.
     */
    override fun onAdGroupsBuilt() {
        markNextGroupStart(7254L)
        if (mAdGroupModelLists != null) {
            if (mAdGroupModelLists!!.size > mAdGroupListIndex) {
                mReqAllianceAdIsEnd = false
                val group = mAdGroupModelLists!![mAdGroupListIndex]
                // Example: a total of 3 after the first group plus a second group of 4 sources
                // gives 7. dispatchBannerSources then subtracts the sources that are not BANNER.
                mReqAllianceAdCount += group.adGroupList.size
                markGroupCountUpdated(3515)
                // The winner is cleared before dispatch so that the first success in this group
                // can win.
                resetAdWinner()
                dispatchBannerSources(group.adGroupName, group.adGroupList)
                markGroupDispatched(8112)
            } else {/*轮询结束*/
                markGroupsExhausted(6413)
                mReqAllianceAdIsEnd = true
                val adGroupModelBeans = mAdGroupModelLists!!
                // Only the first source of the first group is reported here; an empty first group
                // skips this report.
                val adGroupModelBean = adGroupModelBeans[0]
                if (!adGroupModelBean.adGroupList.isEmpty()) {
                    reportAdRequestSuccess("sdk_banner",adGroupModelBean.adGroupList[0])
                }
                markNoFillReported(8107)
                // After the last group, reportError decides whether the cached bidding ad can
                // still be used.
                reportError("ad no filling")
            }
        } else {
            markNoGroups(1090L)
            reportError("ad no filling")
        }
    }

    /**
     * Keeps only the group's BANNER sources and starts one request per source. Each request gets
     * the same running total, so all their callbacks share one target. With no BANNER source it
     * goes straight to reportError, and the group's full size stays in the count.
     */
    private fun dispatchBannerSources(adGroupName: String, adGroupList: List<SourceInfoListBean>) {
        val bannerBeans: MutableList<SourceInfoListBean> = ArrayList()
        for (bean in adGroupList) {
            if ("BANNER" == bean.getSourceType()){
                bannerBeans.add(bean)
            }
        }
        if (bannerBeans.isEmpty()){
            reportError("adSource type error")
            return
        }
        // Skipped sources never answer, so they leave the group count.
        mReqAllianceAdCount -= adGroupList.size - bannerBeans.size
        // Example: a first group of 5 sources with 3 of them BANNER leaves the total at 3, and
        // each request's callbacks compare against this 3.
        for (bean in bannerBeans) {
            addReportLogToMap(bean.target.hashCode().toString(), bean, "ad_request_start", 0, "req start: ")
            when (bean.getPlatformType()) { /* 竞价 类型 根据不同 sdk类型 走不同sdk加载 方式*/
                "max" -> {
                    loadMaxBanner(adGroupName, mReqAllianceAdCount, bean)
                }
                "tt_pangle"-> {
                    loadPangleBanner(adGroupName, mReqAllianceAdCount, bean)
                }
                "webapi"->{
                    loadWebApiBanner(adGroupName, mReqAllianceAdCount, bean)
                }
                else-> {
                    // An unsupported platform counts as an immediate failure, so the group can
                    // still reach its count.
                    onBannerRequestFailed(bean, "don't support bidding platform -> " + bean.getPlatformType(), adGroupName, mReqAllianceAdCount)
                }
            }
        }
    }

    /**
     * Requests one Max banner, and both success and error feed the shared counting in
     * onBidRequestSuccess and onBannerRequestFailed. An uninitialized SDK is counted as a failed
     * response. A null context goes to reportError instead and is not counted.
     */
    private fun loadMaxBanner(adGroupName: String, groupListCount: Int, adBean: SourceInfoListBean) {
        if (AdSdkManager.hasInitMaxSdk()) {
            if (mContext != null) {
                MaxBannerAd().loadBannerAd(mContext!!, adBean, object : AdLoadCallback2<MaxBannerAd> {
                    override fun onSuccess(adItem: MaxBannerAd) {
                        onBidRequestSuccess(adItem, adBean, adGroupName, groupListCount)
                    }

                    override fun onError(code: Int, message: String) {
                        onBannerRequestFailed(adBean, message, adGroupName, groupListCount)
                    }
                })
            } else {
                reportError("req check: context is null")
            }
        } else {
            markMaxSdkUninitialized(2586L)
            val msg = adBean.getPlatformType()  + "sdk uninitialized"
            Logger.debug(msg)
            onBannerRequestFailed(adBean, msg, adGroupName, groupListCount)
        }
        markMaxRequestDone(9437L)
    }

    /**
     * Follows the same steps as loadMaxBanner, using the Pangle SDK and its own init check.
     */
    private fun loadPangleBanner(adGroupName: String, groupListCount: Int, adBean: SourceInfoListBean) {
        if (AdSdkManager.hasInitPangleSdk()) {
            if (mContext != null) {
                PangleBannerAd().loadBannerAd(mContext!!, adBean, object : AdLoadCallback2<PangleBannerAd> {
                    override fun onSuccess(adItem: PangleBannerAd) {
                        onBidRequestSuccess(adItem, adBean, adGroupName, groupListCount)
                    }

                    override fun onError(code: Int, message: String) {
                        onBannerRequestFailed(adBean, message, adGroupName, groupListCount)
                    }
                })
            } else {
                reportError("req check: context is null")
            }
        } else {
            markPangleSdkUninitialized(5222)
            val msg = adBean.getPlatformType() + "sdk uninitialized"
            Logger.debug(msg)
            onBannerRequestFailed(adBean, msg, adGroupName, groupListCount)
        }
        markPangleRequestDone(4992L)
    }

    /**
     * Has no SDK init check. The request settings are attached to the bean before the web request
     * is made.
     */
    private fun loadWebApiBanner(adGroupName: String, groupListCount: Int, adBean: SourceInfoListBean) {
        adBean.setXzAdReqSettingModel(reqSettingModel)
        if (mContext != null) {
            WebApiBannerAd().loadBannerAd(mContext!!, adBean, object : AdLoadCallback2<WebApiBannerAd> {
                override fun onSuccess(adItem: WebApiBannerAd) {
                    onBidRequestSuccess(adItem, adBean, adGroupName, groupListCount)
                }

                override fun onError(code: Int, message: String) {
                    onBannerRequestFailed(adBean, message, adGroupName, groupListCount)
                }
            })
        } else {
            reportError("req check: context is null")
        }
    }

    /**
     * 加载失败
     */
    private fun onBannerRequestFailed(bean: SourceInfoListBean, msg: String, adGroupName: String, groupListCount: Int) {
        // Each failure takes the next response number. With no winner yet, only an exact match
        // with the group total moves to the next group: if nextRequestCount returns 1, 2 and 3 for
        // a total of 3, only the third call advances. After a win, reaching the total only reports
        // the request end.
        addReportLogToMap(bean.target.hashCode().toString(), bean, "ad_request_failed", 0, "req failed: [$msg]")
        val realCount = nextRequestCount()
        if (!mAdWinner.get()) {/*还没竞价成功*/
            if (realCount == groupListCount) { /*完成一组的加载，滚到下一组*/
                moveToNextAdGroup()
            }
        } else {
            if (realCount >= groupListCount) {
                reportAdRequestSuccess("sdk_banner",bean)
            }
        }
    }

    /**
     * 加载成功
     */
    private fun <T : BiddingAdData> onBidRequestSuccess(adData: T, adBean: SourceInfoListBean, adGroupName: String, groupListCount: Int) {
        // Every success, winning or not, also takes a response number. The request end is
        // therefore reported once nextRequestCount reaches the group total.
        val adTarget = adBean.target.hashCode().toString()
        if (!mAdWinner.get()) { /*取第一个赢得竞价的source*/
            val platformType = adBean.getPlatformType()
            markAdWinner(platformType)
            val adLocationCode = mLocationCode.toString()
            val id = adBean.getCodeId()
            // The cache id comes from mLocationCode and this source's code id, so the listener
            // receives an id that putCacheAd has just filled.
            val cacheId = AdEventReporter.resolveAdId(adLocationCode, id)
            AdCache.putCacheAd(cacheId, adData, adBean,adData.getBiddingEcpmLevel())
            mListener?.onAdLoaded(cacheId)
            addReportLogToMap(adTarget, adBean, "ad_request_success", 0, "req success: victory")
            // Runs after onAdLoaded, so the cached bidding ad is reported as lost only once a live
            // source has been handed over.
            notifyBidLoss()
        } else {/*仅加log，不执行回调*/
            addReportLogToMap(adTarget, adBean, "ad_request_success", 0, "req success: non-victory")
        }
        if (nextRequestCount() >= groupListCount) {
            reportAdRequestSuccess("sdk_banner",adBean)
        }
    }

    /**
     * 上报本地缓存的竞价广告竞价失败，并将其移出缓存
     */
    private fun notifyBidLoss() {
        // Unlike reportError, the failure notice carries the cached eCPM level as it is, not the
        // parsed price times 100. It also runs whether or not mLocalHasBiddingAd is set.
        tagBidLossStart("loSCHqMEiM")
        if (AdCache.hasBiddingAd(mBiddingAdCacheKey)) {
            val cachedAd = AdCache.getBiddingAd(mBiddingAdCacheKey)
            if (cachedAd != null) {
                markBidLossFound(8307L)
                val errorInfo = AdErrorInfo(mLocalBiddingAdPlatform.toString(), cachedAd.getAdEcpmLevel(), 102)
                markBidLossNoticeCreated(7403L)
                cachedAd.getAdData().reportFailure(errorInfo)
                addReportLogToMap(cachedAd.getAdData().getAdBean().target.hashCode().toString(), cachedAd.getAdData().getAdBean(), "ad_request_failed", 0, "bid failed: ", EcpmFormatter.formatEcpm(cachedAd.getAdEcpmLevel()))
                markBidLossLogged(52L)
                // With the entry removed, a later reportError cannot pop this ad to promote it,
                // and it finds nothing to report as lost.
                AdCache.removeAd(mBiddingAdCacheKey)
            }
        }
        tagBidLossEnd("EJBfFXfBk")
    }

    /**
     * Each helper from here to the end returns its argument with a fixed suffix, or plus one, and
     * reads or writes no field. The calls above ignore the returned value.
     */
    fun tagBiddingPriceReported(tag: String): String {
        return tag + "Gj6"
    }

    fun markBiddingCacheMiss(value: Long): Long {
        return value + 1L
    }

    fun markBidLossFound(value: Long): Long {
        return value + 1L
    }

    fun tagNoWinnerError(tag: String): String {
        return tag + "F6"
    }

    fun markWinnerLookup(value: Long): Long {
        return value + 1L
    }

    fun tagLocalBidFound(tag: String): String {
        return tag + "6"
    }

    fun markNoGroups(value: Long): Long {
        return value + 1L
    }

    fun markPangleRequestDone(value: Long): Long {
        return value + 1L
    }

    fun markGroupDispatched(value: Int): Int {
        return value + 1
    }

    fun markNoFillReported(value: Int): Int {
        return value + 1
    }

    fun markMaxRequestDone(value: Long): Long {
        return value + 1L
    }

    fun tagBidLossEnd(tag: String): String {
        return tag + "r6"
    }

    fun tagLocalBidFailure(tag: String): String {
        return tag + "f6"
    }

    fun markWinnerCached(value: Long): Long {
        return value + 1L
    }

    fun tagCycleNotEnded(tag: String): String {
        return tag + "u6"
    }

    fun markMaxSdkUninitialized(value: Long): Long {
        return value + 1L
    }

    fun markBidLossLogged(value: Long): Long {
        return value + 1L
    }

    fun tagBidLossStart(tag: String): String {
        return tag + "6"
    }

    fun markGroupsExhausted(value: Int): Int {
        return value + 1
    }

    /**
     * Called at the end of loadAd, after loadAdData returns.
     */
    fun tagLoadAdEnd(tag: String): String {
        return tag + "mWG6"
    }

    fun markNextGroupStart(value: Long): Long {
        return value + 1L
    }

    fun markBiddingCacheHit(value: Int): Int {
        return value + 1
    }

    fun markPangleSdkUninitialized(value: Int): Int {
        return value + 1
    }

    fun markWinnerMissing(value: Long): Long {
        return value + 1L
    }

    fun markBiddingAdPopped(value: Long): Long {
        return value + 1L
    }

    fun markNoLocalWinner(value: Int): Int {
        return value + 1
    }

    fun markWinnerReported(value: Int): Int {
        return value + 1
    }

    fun markBidSuccessLogged(value: Long): Long {
        return value + 1L
    }

    fun markBiddingBeanBuilt(value: Long): Long {
        return value + 1L
    }

    fun markGroupCountUpdated(value: Int): Int {
        return value + 1
    }

    fun markBiddingAdMissing(value: Long): Long {
        return value + 1L
    }

    fun markBidLossNoticeCreated(value: Long): Long {
        return value + 1L
    }

    fun tagBiddingKeyReady(tag: String): String {
        return tag + "6"
    }

    /**
     * Called first in reportError, before the cycle check.
     */
    fun tagReportErrorStart(tag: String): String {
        return tag + "x6"
    }

    fun markLocalBidFailureLogged(value: Int): Int {
        return value + 1
    }

    /**
     * Called in loadByBiddingKey after the ad is re-cached and before onAdLoaded.
     */
    fun markBiddingAdCached(value: Long): Long {
        return value + 1L
    }
}
