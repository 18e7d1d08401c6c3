/*
 * Builds ordered groups of ad sources for one ad location and hands them to a subclass to load,
 * while logging and reporting how each source's request ended. loadAdData and loadBiddingAdData
 * take sources from a local store, from a per-subStyle cache, or from a remote request in
 * requestAdSource. adDataGroup buckets them by concurrentParam into mAdGroupModelLists, resets the
 * index to zero and calls onAdGroupsBuilt; moveToNextAdGroup later advances that index. Subclasses
 * record each source's progress with addReportLogToMap and send it with reportAdRequestSuccess,
 * which makes at most three attempts before dropping the logs. The log map, the flattened record
 * list and the retry count share one reentrant lock.
 */
package adsdk.source

import android.text.TextUtils
import ad.cache.LocalSourceStore
import ad.callback.AdCallback
import ad.callback.FailureCallback
import ad.util.EcpmFormatter
import ad.util.JsonUtils
import ad.util.Logger
import xz.SourceCache
import adgroup.AdGroup
import adlog.AdRequestLogRecord
import ad.model.AdRequestSettings
import request.AdSettingModel
import fs.AdResponse
import fs.AdResponse.SourceInfoListBean
import response.ApiResponse
import app.callback2.BaseResultCallback
import app.config.AppConfig
import app.network.ProxyRequestClient
import app.report2.AdEventReporter
import appstate.AppState
import crypto.CryptoUtils
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock

/**
 * Subclasses supply the report scene, load the current group in onAdGroupsBuilt, and handle a
 * bidding key that the subStyle selects.
 */
abstract class AdSourceManager
{
    // Holds groups in the order their concurrentParam first appears; stays null until the first
    // adDataGroup call, which then clears and refills it on every later call.
    protected var mAdGroupModelLists: MutableList<AdGroup>? = null //按照concurrentParam分组
    // Reset to 0 in adDataGroup; moveToNextAdGroup increments it without checking the list size,
    // so it can pass the last group.
    protected var mAdGroupListIndex = 0
    @Volatile
    protected var mReqAllianceAdCount = 0
    @Volatile
    protected var mReqAllianceAdIsEnd = false
    protected var mLocalBiddingAdPlatform: String? = null
    protected var mLocalBiddingAdEcpm: String? = null
    // Written only by loadAdData, from subStyleCycleEnd; loadBiddingAdData leaves the previous
    // value.
    protected var mSubStyleCycleIsEnd = false
    // Set only by loadAdData, so a bidding load keeps whatever an earlier normal load stored.
    protected var reqSettingModel: AdRequestSettings? = null //请求广告参数信息
    // Log records grouped under a report key, which is the hash of the targeting map as a string;
    // created lazily under the lock.
    private var adRequestLogMap: ConcurrentHashMap<String, MutableList<AdRequestLogRecord>>? = null
    // Flattened records built by getAdRequestLogJson, holding at most one record per adId and
    // codeId pair until clearReportLogs empties it.
    private var mAdRequestLogRecordList: MutableList<AdRequestLogRecord>? = null
    // Counts failed sends in reportAdRequestSuccess; a success, an empty log or giving up resets
    // it to 0.
    private var reportRetryCount = 0
    // Copied onto every source in adDataGroup; stays -1 until a load with AdRequestSettings
    // supplies the feed draw size.
    private var requireAdWidth = -1
    private var requireAdHeight = -1
    abstract fun getReportScene(): String
    // Must be reentrant: reportAdRequestSuccess holds it while calling getAdRequestLogJson and
    // clearReportLogs, and both of those lock it again.
    private val lock = ReentrantLock()
    // Reset by loadAdData and read through nextRequestCount; after a reset, the first call returns
    // 1 and the second returns 2.
    private val requestCounter = AtomicInteger(0)
    protected var mLocationCode: String? = ""
    protected var mWebUrlAdModelLists: MutableList<SourceInfoListBean> = ArrayList()
    protected val mAdWinner = AtomicBoolean(false)
    @Volatile
    protected var mAdWinnerPlatform: String = ""
    // Fallback key for addReportLogToMap when the caller passes an empty key; the cache path in
    // loadAdData leaves it at the earlier value.
    private var reportLogKey: String = ""
    // A null bean is passed through, and its target is then null as well.
    protected fun innerReportEvent(event: String, bean: SourceInfoListBean?, errMsg: String = "") {
        AdEventReporter.reportEvent(getReportScene(), bean, bean?.target, event, errMsg)
    }

    protected abstract fun onAdGroupsBuilt()

    protected abstract fun loadByBiddingKey(biddingKey: String)

    /**
     * 根据广告源数据, 按照concurrentParam分组
     */
    private fun adDataGroup(
        sourceInfoList: MutableList<SourceInfoListBean>,
        target: MutableMap<String, String>?,
        adLocationCode: String?,
        biddingAd: Boolean = false
    ) {
        // LinkedHashMap keeps the order in which each param is first seen. For params 1.00, 0.50,
        // 1.00 this gives group 1.00 with two sources, then group 0.50 with one.
        val adGroupMap: MutableMap<String, MutableList<SourceInfoListBean>> = LinkedHashMap()
        // Every bidding source gets the same param, so they all fall into a single group.
        if (biddingAd) {
            for (sbean in sourceInfoList) {
                sbean.setConcurrentParam("0.00")
            }
        }
        for (sourcebean in sourceInfoList) {
            // A null target or location code leaves each bean's stored value in place; the
            // subStyle cache path passes both as null.
            if (target != null) {
                sourcebean.target = target
            }
            if (adLocationCode != null) {
                sourcebean.adLocationCode = adLocationCode
            }
            sourcebean.requireAdWidth = requireAdWidth
            sourcebean.requireAdHeight = requireAdHeight
            sourcebean.isBidding = biddingAd
            var list = adGroupMap[sourcebean.concurrentParam]
            if (list == null) {
                list = ArrayList()
            }
            list.add(sourcebean)
            adGroupMap[sourcebean.concurrentParam] = list
        }
        if (mAdGroupModelLists == null) {
            mAdGroupModelLists = ArrayList<AdGroup>()
        }
        // Clearing and resetting the index means any call discards the previous grouping, even
        // while a subclass is still working through it.
        mAdGroupModelLists!!.clear()
        mAdGroupListIndex = 0
        for (ecpmKey in adGroupMap.keys) {
            mAdGroupModelLists!!.add(AdGroup(ecpmKey, adGroupMap[ecpmKey]!!))
        }
        // Called only after the list is complete and the index is 0, so the subclass starts at the
        // first group.
        onAdGroupsBuilt()
    }

    /**
     * 从缓存栈中取下一批广告数据
     */
    protected fun moveToNextAdGroup() {
        advanceIntD(3273)
        // The subclass reloads the group at the new index; past the last group, the index equals
        // the list size.
        mAdGroupListIndex++
        onAdGroupsBuilt()
        advanceIntE(2801)
    }

    protected fun addReportLogToMap(
        key: String, adBean: SourceInfoListBean,
        rTypeStr: String, rCode: Int = 0, rMsg: String, bPrice: String? = null
    ) {
        // Rebound because the empty key is replaced by reportLogKey below.
        var key = key
        try {
            lock.lock()
            if (adRequestLogMap == null) {
                adRequestLogMap = ConcurrentHashMap()
            }
            // 2:请求开始, 1:请求成功, 0:其他
            var currentRtype = 0
            // Any event other than request start or request success is stored as 0.
            if ("ad_request_start" == rTypeStr) {
                currentRtype = 2
            } else if ("ad_request_success" == rTypeStr) {
                currentRtype = 1
            }

            //如果key为空就重新赋值
            if (key.length == 0) {
                key = reportLogKey
            }
            // When both the given key and reportLogKey are empty, nothing is recorded.
            if (key.length > 0) {
                var list = adRequestLogMap!![key]
                if (list == null) {
                    list = ArrayList()
                }
                if (list.isNotEmpty()) {
                    // Matches are made on adId plus codeId. The same type again is ignored, and an
                    // existing start record is overwritten in place. A record already at 1 or 0
                    // lets the loop continue, so a new record is appended. So start then success
                    // leaves one record of type 1, while success then failure leaves two records.
                    for (tmp in list) {
                        if (tmp.adId == adBean.id && tmp.codeId == adBean.codeId) {
                            if (currentRtype == tmp.getrType()) {
                                // 状态未改变,直接return
                                return
                            } else if (2 == tmp.getrType()) {
                                //原先状态是请求开始,可以修改状态
                                tmp.setrType(currentRtype)
                                tmp.setrMsg(rMsg)
                                tmp.setbPrice(bPrice)
                                tmp.setrCode(rCode)
                                return
                            }
                        }
                    }
                }
                val record = AdRequestLogRecord()
                record.setrType(currentRtype)
                record.adId = adBean.id
                record.codeId = adBean.codeId
                record.setrCode(rCode)
                record.setrMsg(rMsg)
                record.setbPrice(bPrice)
                list.add(record)
                // The put is needed because the list may have just been created above.
                adRequestLogMap?.put(key, list)
            }
        } finally {
            lock.unlock()
        }
    }

    /**
     * 获取当前请求的日志
     */
    private fun getAdRequestLogJson(): String {
        try {
            lock.lock()
            advanceIntJ(538)
            // Started records still pending are turned into type 0 in the stored map itself. A
            // later success for the same source therefore finds type 0 and appends a second
            // record.
            if (mAdRequestLogRecordList == null) {
                mAdRequestLogRecordList = ArrayList()
            }
            if (adRequestLogMap != null) {
                for ((_, value) in adRequestLogMap!!) {
                    if (value != null && value.isNotEmpty()) {
                        for (tmp in value) {
                            if (2 == tmp.getrType()) {
                                tmp.setrType(0)
                                tmp.setrMsg("no receive response")
                            }
                            // A record joins the flat list only if none with the same adId and
                            // codeId is already there, so the first one seen wins, across keys and
                            // across earlier calls until clearReportLogs.
                            if (mAdRequestLogRecordList != null) {
                                if (mAdRequestLogRecordList!!.isNotEmpty()) {
                                    val tl: MutableList<AdRequestLogRecord> =
                                        ArrayList()
                                    for (tmpl in mAdRequestLogRecordList!!) {
                                        if (tmp.adId == tmpl.adId && tmp.codeId == tmpl.codeId) {
                                            tl.add(tmpl)
                                        }
                                    }
                                    if (tl.isEmpty()) {
                                        mAdRequestLogRecordList?.add(tmp)
                                    }
                                } else {
                                    mAdRequestLogRecordList?.add(tmp)
                                }
                            }
                        }
                    }
                }
            }
            // Serializes the whole accumulated list, including records added by earlier calls.
            return JsonUtils.getInstance().toJson(mAdRequestLogRecordList)
        } finally {
            lock.unlock()
        }
    }

    /**
     * 加载普通广告
     */
    protected fun loadAdData(xzAdReqSettingModel: AdSettingModel, callback: FailureCallback) {
        advanceIntH(6930)
        advanceIntC(4591)
        // Callers must pass an AdRequestSettings, because the cast throws otherwise; the is check
        // below therefore always holds.
        reqSettingModel = xzAdReqSettingModel as AdRequestSettings
        mLocationCode = xzAdReqSettingModel.adLocationCode
        mSubStyleCycleIsEnd = xzAdReqSettingModel.subStyleCycleEnd
        if (xzAdReqSettingModel is AdRequestSettings) {
            requireAdWidth = xzAdReqSettingModel.adFeedDrawWidth
            requireAdHeight = xzAdReqSettingModel.adFeedDrawHeight
        }
        advanceLongF(676)
        // Counters are reset per normal load; loadBiddingAdData resets only mReqAllianceAdCount.
        requestCounter.set(0)
        mReqAllianceAdCount = 0
        appendSuffixE("WIORzgarHNapvuAaicj")
        val ecpm = EcpmFormatter.getEcpm(xzAdReqSettingModel.adLocationCode.toString())
        // A stored eCPM of 0.0 is sent as null; any other value goes as text, so 1.5 becomes
        // "1.5".
        xzAdReqSettingModel.ecpm = if (ecpm == 0.0) null else ecpm.toString()
        advanceIntM(3679)
        // subStyle以bidding_style开头时, #后面是竞价key
        if (xzAdReqSettingModel.subStyle.toString().startsWith("bidding_style")) {
            advanceIntB(7293)
            loadByBiddingKey(xzAdReqSettingModel.subStyle.toString().split("#")[1])
            advanceIntG(3931)
        } else if (xzAdReqSettingModel.subStyle.isNullOrEmpty()) {
            // A normal load with no subStyle reads stored normal sources first and goes to the
            // network only when none are stored.
            val sourcelist = LocalSourceStore.getNormalSources("$mLocationCode")
            if (sourcelist == null || sourcelist.isEmpty()) {
                Logger.warn("$mLocationCode :local normal ad source list null, start request api")
                requestAdSource(
                    xzAdReqSettingModel,
                    callback,
                    AppState.Normal.type
                )
            } else {
                Logger.warn("$mLocationCode :local normal ad source list not null, use local normal")
                val target = LocalSourceStore.getTarget("$mLocationCode")
                // The key is built from the same target that is attached to every source in the
                // groups.
                reportLogKey = target.hashCode().toString()
                adDataGroup(sourcelist, target, xzAdReqSettingModel.adLocationCode, false)
            }
        } else {
            advanceIntN(4305)
            val locationKey = "$mLocationCode"
            appendSuffixD("irOaHl")
            // Cached sources are grouped with null target and location, so they keep their own
            // values, and reportLogKey is not updated.
            val sourcelist = SourceCache.getSources(locationKey, xzAdReqSettingModel.subStyle.toString())
            // On a cache miss for this subStyle the callback hears the failure; no groups are built.
            if (sourcelist == null || sourcelist.isEmpty()) {
                advanceIntP(6061)
                advanceIntQ(6660)
                callback.onFailure("$locationKey: no sources for subStyle")
                return
            }
            appendSuffixB("NZdrxDKZDRcJyyiCTVMqpalnswElGBQT")
            adDataGroup(sourcelist, null, null, false)
        }
        appendSuffixC("jqJbzQobslmUh")
    }

    /**
     * 请求广告数据
     */
    private fun requestAdSource(
        xzAdReqSettingModel: AdSettingModel,
        callback: FailureCallback?,
        adSourceType: Int
    ) {
        // The settings travel as one encrypted JSON body value, with the app name in the appCode
        // header.
        val json = JsonUtils.getInstance().toJson(xzAdReqSettingModel)
        Logger.debug("getAdSourceV1:body[ $json ]")
        val bodyParams = WeakHashMap<String, Any>()
        bodyParams[""] = CryptoUtils.encrypt(json)
        val headerParams = WeakHashMap<String, String>()
        headerParams["appCode"] = AppConfig.sysName
        val url = AppConfig.getHostUrl()
        // With no host configured, the callback fails before any request is made.
        if (url.isEmpty()) {
            callback?.onFailure("host address is null")
            return
        }
        val apiClient = ProxyRequestClient.getInstance()
        apiClient.loadAdCached(
            url,
            headerParams,
            bodyParams,
            object : BaseResultCallback<ApiResponse?>() {
                override fun handleSuccess(eo: ApiResponse?) {
                    if (eo != null) {
                        // A missing or non-zero resCode is a failure, and the message carries both
                        // the code and msg.
                        if (eo.resCode == null || 0 != eo.resCode) {
                            incrementIntK(9919)
                            callback?.onFailure("[code=" + eo.resCode + ",msg=" + eo.msg + "]")
                            return
                        }
                        val data = eo.data
                        val decodeData = CryptoUtils.decrypt(data)
                        if (TextUtils.isEmpty(decodeData)) {
                            appendSoTD("hWLufLdC")
                            callback?.onFailure("decode data error")
                            return
                        }
                        appendSuffixH("DgaqPKhqdQLE")
                        val mJson = JsonUtils.getInstance().fromJson<AdResponse?>(
                            decodeData, AdResponse::class.java
                        )
                        if (mJson == null) {
                            advanceLongC(7183)
                            callback?.onFailure("decode json data error")
                            return
                        }
                        incrementLongG(1389)
                        val adSourceList = mJson.sourceInfoList
                        if (adSourceList == null || adSourceList.isEmpty()) {
                            advanceIntL(819)
                            callback?.onFailure("get adSource is null")
                            return
                        }
                        advanceLongD(4248)
                        val normallist: MutableList<SourceInfoListBean> =
                            ArrayList()
                        val biddinglist: MutableList<SourceInfoListBean> =
                            ArrayList()
                        // Splits the response by isBidding. Both lists are then saved, so a later
                        // load of the other type can use the stored list without a request.
                        for (item in mJson.sourceInfoList) {
                            if (item.isBidding) {
                                biddinglist.add(item)
                            } else {
                                normallist.add(item)
                            }
                        }
                        Logger.warn("test group adSource: normal:" + normallist.size + " ,bidding:" + biddinglist.size)
                        LocalSourceStore.saveSources(
                            "$mLocationCode", normallist, biddinglist, mJson.target
                        )
                        // Only the list for the requested type must be non-empty. Here
                        // adSourceType is only Normal or Bidding, and Bidding selects the bidding
                        // list and the flag below.
                        if (adSourceType == AppState.Normal.type) {
                            if (normallist.isEmpty()) {
                                callback?.onFailure("[current req type: $adSourceType, server response normalList empty: " + normallist.size + "]")
                                return
                            }
                        } else if (adSourceType == AppState.Bidding.type) {
                            if (biddinglist.isEmpty()) {
                                callback?.onFailure("[current req type: $adSourceType, server response biddingList empty: " + biddinglist.size + "]")
                                return
                            }
                        }
                        // Taken from the response target, which is then passed to adDataGroup, so
                        // log keys match the new groups.
                        reportLogKey = mJson.target.hashCode().toString()
                        adDataGroup(
                            if (adSourceType == AppState.Normal.type) normallist else biddinglist,
                            mJson.target,
                            xzAdReqSettingModel.adLocationCode,
                            adSourceType == AppState.Bidding.type
                        )
                    } else {
                        incrementLongA(5089)
                        callback?.onFailure("parse data error")
                    }
                }

                // Transport failures reach the caller wrapped as "[req failed: reason]".
                override fun handleFailure(reason: String?) {
                    advanceIntO(299)
                    callback?.onFailure("[req failed: $reason]")
                }
            })
    }

    /**
     * 加载竞价广告
     *
     */
    protected fun loadBiddingAdData(
        xzAdReqSettingModel: AdSettingModel,
        callback: FailureCallback
    ) {
        // Unlike loadAdData, this leaves reqSettingModel, mSubStyleCycleIsEnd and requestCounter
        // unchanged.
        mLocationCode = xzAdReqSettingModel.adLocationCode
        if (xzAdReqSettingModel is AdRequestSettings) {
            requireAdWidth = xzAdReqSettingModel.adFeedDrawWidth
            requireAdHeight = xzAdReqSettingModel.adFeedDrawHeight
        }
        mReqAllianceAdCount = 0
        val sourcelist = LocalSourceStore.getBiddingSources("$mLocationCode")
        if (sourcelist == null || sourcelist.isEmpty()) {
            Logger.warn("$mLocationCode :local bidding ad source list null, start request api")
            requestAdSource(
                xzAdReqSettingModel,
                callback,
                AppState.Bidding.type
            )
        } else {
            Logger.warn("$mLocationCode :local bidding ad source list not null, use local bidding")
            val target = LocalSourceStore.getTarget("$mLocationCode")
            reportLogKey = target.hashCode().toString()
            // Passing true forces the param to "0.00", so every stored bidding source forms one
            // group.
            adDataGroup(
                sourcelist,
                target,
                xzAdReqSettingModel.adLocationCode,
                true
            )
        }
    }

    /**
     * 重置广告source状态
     */
    protected fun resetAdWinner() {
        advanceIntA(7395)
        // Both winner fields are cleared together, undoing markAdWinner.
        mAdWinner.set(false)
        mAdWinnerPlatform = ""
    }

    private fun clearReportLogs() {
        try {
            appendSuffixG("OunkkgPZIGuPlfaTNAkqew")
            // Called from the report callbacks and from reportAdRequestSuccess while it holds the
            // lock; reentrancy lets the second lock succeed.
            lock.lock()
            if (adRequestLogMap != null) {
                adRequestLogMap!!.clear()
            }
            if (mAdRequestLogRecordList != null) {
                mAdRequestLogRecordList!!.clear()
            }
        } finally {
            lock.unlock()
        }
    }

    protected fun reportAdRequestSuccess(action: String, adBean: SourceInfoListBean) {
        try {
            appendNZ("POcavkbrwdtpHudidLkMSnqMOJbPuHadGaComkNML")
            lock.lock()
            // The lock is held across building the JSON and starting the send, so log writers wait
            // until the report is handed off.
            val json = getAdRequestLogJson()
            // No log JSON or no log records means nothing to send, so the retry budget starts over.
            if (json.length == 0 || mAdRequestLogRecordList.isNullOrEmpty()) {
                reportRetryCount = 0
                return
            }
            advanceIntI(6158)
            // Sends are made with the count at 0, 1 and 2, so at most three attempts. A fourth
            // call with the count at 3 sends a retry-fail event instead, resets the count and
            // drops the logs.
            if (reportRetryCount < 3) {
                appendSuffixF("aspFYZxOxJOkzkxmMWNlmUW")
                AdEventReporter.reportEventWithCallback(
                    action,
                    adBean,
                    adBean.target,
                    "ad_request_success",
                    json,
                    object : AdCallback {
                        override fun onSuccess() {
                            // On success the count resets and the sent logs are cleared, so the
                            // next report starts from fresh records.
                            reportRetryCount = 0
                            clearReportLogs()
                        }

                        override fun onFailure(event: String, msg: String?) {
                            // A failure raises the count and sends the rebuilt JSON again, which
                            // may include records added in the meantime.
                            reportRetryCount++
                            reportAdRequestSuccess(action, adBean)
                        }
                    })
                advanceLongB(4869)
            } else {
                reportRetryCount = 0
                innerReportEvent(
                    "sdk_request_report_retry_fail",
                    adBean,
                    "report many times failed.."
                )
                clearReportLogs()
            }
        } finally {
            lock.unlock()
        }
    }

    // Returns 1, 2, 3 and so on since the last loadAdData reset; the atomic increment keeps values
    // unique across threads.
    protected fun nextRequestCount(): Int {
        advanceIntF(9002)
        return requestCounter.incrementAndGet()
    }

    protected fun markAdWinner(winnerPlatform: String) {
        // The flag is set before the platform name; resetAdWinner clears both.
        mAdWinner.set(true)
        incrementLongE(2935)
        mAdWinnerPlatform = winnerPlatform
    }

    fun appendSoTD(value: String): String {
        return value + "SoTD6"
    }

    fun incrementLongA(value: Long): Long {
        return value + 1L
    }

    fun appendSuffixB(value: String): String {
        return value + "Yah6"
    }

    fun appendSuffixC(value: String): String {
        return value + "BOZM6"
    }

    fun advanceLongB(value: Long): Long {
        return value + 1L
    }

    fun advanceIntA(value: Int): Int {
        return value + 1
    }

    fun advanceLongC(value: Long): Long {
        return value + 1L
    }

    fun advanceIntB(value: Int): Int {
        return value + 1
    }

    fun advanceIntC(value: Int): Int {
        return value + 1
    }

    fun appendNZ(value: String): String {
        return value + "nZ6"
    }

    fun advanceLongD(value: Long): Long {
        return value + 1L
    }

    fun appendSuffixD(value: String): String {
        return value + "6"
    }

    fun advanceIntD(value: Int): Int {
        return value + 1
    }

    fun advanceIntE(value: Int): Int {
        return value + 1
    }

    fun advanceIntF(value: Int): Int {
        return value + 1
    }

    fun advanceIntG(value: Int): Int {
        return value + 1
    }

    fun advanceIntH(value: Int): Int {
        return value + 1
    }

    fun advanceIntI(value: Int): Int {
        return value + 1
    }

    fun advanceIntJ(value: Int): Int {
        return value + 1
    }

    fun incrementIntK(value: Int): Int {
        return value + 1
    }

    fun appendSuffixE(value: String): String {
        return value + "6"
    }

    fun appendSuffixF(value: String): String {
        return value + "SRp6"
    }

    fun incrementLongE(value: Long): Long {
        return value + 1L
    }

    fun advanceIntM(value: Int): Int {
        return value + 1
    }

    fun advanceIntN(value: Int): Int {
        return value + 1
    }

    fun advanceIntL(value: Int): Int {
        return value + 1
    }

    fun advanceIntP(value: Int): Int {
        return value + 1
    }

    fun appendSuffixG(value: String): String {
        return value + "jQcq6"
    }

    fun appendSuffixH(value: String): String {
        return value + "qTrw6"
    }

    fun advanceLongF(value: Long): Long {
        return value + 1L
    }

    fun advanceIntQ(value: Int): Int {
        return value + 1
    }

    fun incrementLongG(value: Long): Long {
        return value + 1L
    }

    fun advanceIntO(value: Int): Int {
        return value + 1
    }
}
