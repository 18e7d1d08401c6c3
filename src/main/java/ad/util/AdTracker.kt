package ad.util

import ad.callback.AdCallback
import app.config.AppConfig
import app.network.ProxyRequestClient
import callback3.RequestCallback
import crypto.CryptoUtils
import event.AdEventModel
import fs.AdResponse
import java.util.WeakHashMap

/**
 * Sends one ad event to the ad host: the common request params, the scene (action), the event
 * and its message, the source's ids and its target, encrypted like the other bodies.
 */
object AdTracker {
    fun trackEvent(
        action: String,
        bean: AdResponse.SourceInfoListBean?,
        map: Map<String, String>?,
        eventAttr: String,
        eventMsg: String,
        callback: AdCallback? = null
    ) {
        val params = AppConfig.buildRequestParams()
        params["action"] = action
        params["event"] = eventAttr
        params["msg"] = eventMsg
        if (bean != null) {
            params["adId"] = bean.id
            params["codeId"] = bean.codeId
            params["platformType"] = bean.platformType
            params["adLocationCode"] = bean.adLocationCode
        }
        map?.let { params.putAll(it) }
        post(params, eventAttr, callback)
    }

    /** Sends a queued report (ReportQueue): its common params and the event. */
    fun report(model: AdEventModel, event: String) {
        val params = HashMap<String, Any?>(model.commonInfo)
        params["event"] = event
        post(params, event, null)
    }

    private fun post(params: Map<String, Any?>, eventAttr: String, callback: AdCallback?) {
        val body = WeakHashMap<String, Any>()
        body[""] = CryptoUtils.encrypt(JsonUtils.getInstance().toJson(params))
        val header = WeakHashMap<String, String>()
        header["appCode"] = AppConfig.sysName
        ProxyRequestClient.getInstance().loadAd(AppConfig.getHostUrl(), header, body, object : RequestCallback {
            override fun onReqSuccess(result: String?) {
                callback?.onSuccess()
            }

            override fun onReqFailed(message: String?) {
                callback?.onFailure(eventAttr, message)
            }
        })
    }
}
