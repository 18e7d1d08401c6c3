/*
 * Shared network behaviour for the loader interfaces: loadWebApiAd adds source fields to the
 * entry's request map, encrypts it as JSON and posts it to the host's b1 endpoint, while reportUrl
 * sends a bare request.
 */
package ad.loader

import app.config.AppConfig
import app.network.ProxyRequestClient
import callback3.RequestCallback
import crypto.CryptoUtils
import fs.AdResponse
import ad.util.JsonUtils
import java.util.WeakHashMap

interface WebApiAd {
    /**请求网络广告
     *
     * @param adBean SourceInfoListBean
     * @param callback RequestCallback
     */
    fun loadWebApiAd(
        adBean: AdResponse.SourceInfoListBean,
        callback: RequestCallback
    ) {
        val xzAdReqSettingModel = adBean.xzAdReqSettingModel
        // If the settings model or its map is null, nothing is sent and the callback is never
        // invoked.
        val infors = xzAdReqSettingModel?.webApiInfors
        //网络广告需要的参数
        infors?.put("sourceType", adBean.sourceType)
        infors?.put("codeId", adBean.codeId)
        infors?.put("appId", adBean.appId)
        infors?.let {
            var url = AppConfig.getHostUrl()
            val pathArr = url.split("/").toTypedArray()
            // 只保留前三段路径
            if (pathArr.size > 3) {
                url = ""
                for (i in 0..2) {
                    url += pathArr[i] + "/"
                }
            }
            if (url.endsWith("/")) {
                url = url.substring(0, url.length - 1)
            }
            url += "/b1"
            val json = JsonUtils.getInstance().toJson(it)
            val dataMap = WeakHashMap<String, Any>()
            dataMap[""] = CryptoUtils.encrypt(json)
            val headMap = WeakHashMap<String, String>()
            headMap["appCode"] = AppConfig.sysName
            ProxyRequestClient.getInstance().loadAdCached(url, headMap, dataMap, callback)
        }
    }

    /**上报广告链接
     *
     * @param url String
     */
    fun reportUrl(url: String) {
        // No headers, body or callback are passed, so the caller gets no result back.
        ProxyRequestClient.getInstance().loadAd(url, null, null, null)
    }
}
