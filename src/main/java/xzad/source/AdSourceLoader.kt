/*
 * Loads the ad source configuration for one ad location code. It reads cached sources from
 * LocalSourceStore first, and posts an encrypted request only when that cache is empty, saving the
 * split response. Both paths go through useLocalSources into mergeSourceGroups, which groups the
 * non-bidding entries and adds a bidding group when AdCache holds one. The result is stored in
 * SourceCache and reported. The callback field is set by loadSubStyle and read by every later
 * step, so a new call replaces the callback of any request still in flight.
 */
package xzad.source

import group.SourceGroups
import group.SubStyleConfig
import ad.cache.AdCache
import ad.cache.LocalSourceStore
import ad.util.EcpmFormatter
import ad.util.JsonUtils
import ad.util.Logger
import android.text.TextUtils
import app.callback2.BaseResultCallback
import app.config.AppConfig
import app.network.ProxyRequestClient
import fs.AdResponse
import response.ApiResponse
import request.AdSettingModel
import crypto.CryptoUtils
import source.SourceCallback
import xz.SourceCache
import java.util.WeakHashMap

class AdSourceLoader {

    // 回调
    private var callback: SourceCallback? = null

    // 获取广告源列表
    fun loadSubStyle(adSettingModel: AdSettingModel, xzAdSourceCallback: SourceCallback?) {
        // Stored before any branch so the asynchronous network response reports to the most recent
        // caller.
        this.callback = xzAdSourceCallback

        var adCodeStr = adSettingModel.adLocationCode.toString()
        // A null or empty cached list sends control to the network request.
        val normalList = LocalSourceStore.getSources(adCodeStr)

        if (normalList.isNullOrEmpty()) {
            Logger.warn("$adCodeStr :merge sub style normal list null, request api...")
            requestSourceList(adSettingModel)
        } else {
            Logger.warn("$adCodeStr :merge sub style normal list not null, use local normal")
            useLocalSources(adCodeStr, normalList, LocalSourceStore.getTargets(adCodeStr))
        }
    }

    // 按连续相同的 preload 和 sourceType 分组
    private fun mergeSourceGroups(
        sourceInfoList: MutableList<AdResponse.SourceInfoListBean>?,
        targetList: Map<String,String>?,
        adCodeStr: String
    ) {

        // Maps each group key to its entries; a key encodes the run's preload flag, source type
        // and member ids.
        val groups = mutableMapOf<String, MutableList<AdResponse.SourceInfoListBean>?>()
        if (!sourceInfoList.isNullOrEmpty()) {
            for (sit in sourceInfoList) {
                // Every entry gets the targets and location code before grouping, so grouped beans
                // carry them.
                sit.target = targetList
                sit.adLocationCode = adCodeStr
            }

            // Each pass takes the run starting at index 0. For types A, A, B, A with equal preload
            // flags this gives three passes: [A, A], [B], [A].
            do {
                val sourceType: String = sourceInfoList[0].sourceType
                val preload: Boolean = sourceInfoList[0].isPreload
                var key = EcpmFormatter.formatKey(preload, sourceType)

                val srcList = mutableListOf<AdResponse.SourceInfoListBean>()
                // Breaks at the first mismatch; the first element always matches itself, so
                // srcList holds at least one entry.
                for (sit in sourceInfoList) {
                    if (preload == sit.isPreload && sourceType == sit.sourceType) {
                        srcList.add(sit)
                    } else {
                        break
                    }
                }

                // When formatKey returns an empty prefix the run gets no group, but it is still
                // removed below, so the loop still ends.
                if (srcList.isNotEmpty() && key.isNotEmpty()) {

                    for (si in srcList) {
                        // With prefix P and ids 3 and 7, the key becomes "P3,7," and then "P3,7"
                        // after the trailing comma is dropped.
                        key += "${si.id},"
                    }

                    if (key.endsWith(",")) {
                        key = key.dropLast(1)
                    }

                    // A key repeats only for the same prefix and ids, in which case entries are
                    // appended to the existing list.
                    var infoList = groups[key] ?: ArrayList()
                    infoList.addAll(srcList)
                    groups[key] = infoList
                }
                // Removes every list element equal to a run member, so the list shrinks on each
                // pass.
                sourceInfoList.removeAll(srcList)
            } while (!sourceInfoList.isNullOrEmpty())
        }

        // 这里处理竞价
        val biddingKey = AdCache.getCacheKey("${adCodeStr}_bidding_key!@#$123")
        if (AdCache.hasBiddingAd(biddingKey)) {
            AdCache.getBiddingAd(biddingKey)?.let { gcl ->
                val list: MutableList<AdResponse.SourceInfoListBean> = mutableListOf(AdResponse.SourceInfoListBean())
                groups["${EcpmFormatter.formatName(gcl.adSourceType)}${biddingKey}"] = list
            }
        }

        // With no sources and no bidding ad, the failure callback fires instead.
        if (groups.isNotEmpty()) {
            val sourceGroups = SourceGroups(adCodeStr, groups)
            SourceCache.put(adCodeStr, sourceGroups)
            // The callback receives the groups read back from SourceCache after the put.
            val callbackGroup = SourceCache.get(adCodeStr)
            callback?.onLoaded(SubStyleConfig(adCodeStr, callbackGroup))
        } else {
            callback?.onLoadFailed("SubStyle")
        }
    }

    // 请求广告源列表
    private fun requestSourceList(adReq: AdSettingModel) {
        // The request model is serialized to JSON and then encrypted into the request body.
        val body = JsonUtils.getInstance().toJson(adReq)
        Logger.debug("getAdSourceV1:body[ $body ]")

        val encryptBody: WeakHashMap<String, Any> = WeakHashMap()
        encryptBody[""] = CryptoUtils.encrypt(body)

        val header: WeakHashMap<String, String> = WeakHashMap()
        header["appCode"] = AppConfig.sysName

        // The host is checked before sending; when it is empty, failure is reported without a
        // network call.
        if (AppConfig.getHostUrl().isEmpty()) {
            callback?.onLoadFailed("host address is null")
            return
        }

        ProxyRequestClient.getInstance().loadAdCached(
            AppConfig.getHostUrl(),
            header,
            encryptBody,
            object : BaseResultCallback<ApiResponse>() {
                override fun handleSuccess(result: ApiResponse?) {
                    if (result != null) {
                        // Only resCode 0 counts as success; a null code falls through to the error
                        // report below.
                        if (result.resCode != null && result.resCode == 0) {
                            val decrypt = CryptoUtils.decrypt(result.data)
                            if (TextUtils.isEmpty(decrypt)) {
                                callback?.onLoadFailed("decode data error")
                                return
                            }

                            val adResponse =
                                JsonUtils.getInstance().fromJson(decrypt, AdResponse::class.java)
                            if (adResponse == null) {
                                callback?.onLoadFailed("decode json error")
                                return
                            }

                            // Entries are split by isBidding; both lists are saved, but only the
                            // non-bidding list is grouped now.
                            val copyList = mutableListOf<AdResponse.SourceInfoListBean>()
                            val biddingList = mutableListOf<AdResponse.SourceInfoListBean>()
                            for (bean in adResponse.sourceInfoList) {
                                if (bean.isBidding) {
                                    biddingList.add(bean)
                                } else {
                                    copyList.add(bean)
                                }
                            }

                            LocalSourceStore.saveSources(
                                adReq.adLocationCode.toString(),
                                copyList,
                                biddingList,
                                adResponse.target
                            )

                            // The fresh response continues down the same path as cached sources.
                            useLocalSources(
                                adReq.adLocationCode.toString(),
                                copyList,
                                adResponse.target
                            )
                        } else {
                            callback?.onLoadFailed("[code=${result.resCode},msg=${result.msg}]")
                        }
                    } else {
                        callback?.onLoadFailed("parse resp error")
                    }
                }

                override fun handleFailure(errorMsg: String?) {
                    callback?.onLoadFailed("[req failed $errorMsg]")
                }
            })
    }

    private fun useLocalSources(
        adCodeStr: String,
        copyList: MutableList<AdResponse.SourceInfoListBean>,
        target: Map<String,String>?)
    {
        // An empty list is passed as null, so run grouping is skipped while the bidding check
        // still runs.
        if (copyList.isEmpty()) {
            mergeSourceGroups(null, target, adCodeStr)
        } else {
            mergeSourceGroups(copyList, target, adCodeStr)
        }
    }
}
