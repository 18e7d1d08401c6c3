package webapi

import ad.callback.AdLoadCallback2
import ad.loader.WebApiAd
import ad.util.JsonUtils
import admodel.WebApiAdData
import app.ads2.AbstractAdLoader
import app.ads2.NetworkAdBase
import app.callback2.BaseResultCallback
import crypto.CryptoUtils
import fs.AdResponse
import response.ApiResponse

/**
 * Reads the ad host's /b1 reply into the ad's web-API data, then answers with null, or with why
 * no ad came.
 */
class WebApiAdCallback(private val ad: AbstractAdLoader, private val done: (String?) -> Unit) :
    BaseResultCallback<ApiResponse>() {
    override fun handleSuccess(result: ApiResponse?) {
        ad.setAllianceAdReqResponseSuc()
        if (result == null || result.resCode != 0) {
            done("[code=${result?.resCode},msg=${result?.msg}]")
            return
        }
        val data = JsonUtils.getInstance().fromJson(CryptoUtils.decrypt(result.data), WebApiAdData::class.java)
        if (data == null) {
            done("decode web ad error")
            return
        }
        ad.mWAAdData = data
        done(null)
    }

    override fun handleFailure(reason: String?) {
        ad.setAllianceAdReqResponseSuc()
        done("[req failed: $reason]")
    }
}

/** Asks the ad host's web API for this ad and answers the load callback with it, or with why not. */
fun <T> T.loadFromWebApi(adBean: AdResponse.SourceInfoListBean, reqCallback: AdLoadCallback2<in T>)
        where T : NetworkAdBase<*>, T : WebApiAd {
    mAdBean = adBean
    loadCallback = reqCallback
    startCheckAdResponseStatus()
    loadWebApiAd(adBean, WebApiAdCallback(this) { error ->
        if (error == null) {
            mAdReqIsSuc = true
            reqCallback.onSuccess(this)
        } else {
            reqCallback.onError(0, error)
        }
    })
}
