/*
 * Loads a bas feed ad through the source manager base and reports the outcome to a single
 * FeedAdListener. loadAd stores the listener and starts loading with a BasAdCallback, so request
 * failures reach that same listener through onAdError. When onAdGroupsBuilt runs, it inspects
 * mAdGroupModelLists. It then either passes the first entry's image, click and callback URLs to
 * onAdLoaded or reports one error.
 */
package ad.feed

import adsdk.source.AdSourceManager
import basad.FeedAdListener
import ad.model.AdRequestSettings

class BasAdHandler : AdSourceManager() {
    override fun getReportScene() = "sdk_bas"

    /**
     * Holds the listener from the latest loadAd call, and a later call replaces it; while it is
     * null, every report is skipped.
     */
    private var listener: FeedAdListener? = null

    fun loadAd(xzAdReqSettingModel: AdRequestSettings, listener: FeedAdListener?) {
        this.listener = listener
        loadAdData(xzAdReqSettingModel, BasAdCallback(listener))
        appendWrapSuffix("optTj")
    }

    fun appendWrapSuffix(key: String): String {
        return key + "wWr6"
    }

    override fun onAdGroupsBuilt() {
        appendHashSuffix("XGmPRUpKILVEIECaUHFH")
        val adGroupList = mAdGroupModelLists
        if (adGroupList != null) {
            if (adGroupList.isNotEmpty()) {
                // Only the first entry of the first group is used; null data, no groups, an empty
                // first group and a missing bas each produce their own error message.
                if (adGroupList[0].adGroupList.isNotEmpty()) {
                    appendSixSuffix("SiaVLLbhntOIlvTaerjByuFXdsinuKjlyxznCczHTudjmVt")
                    val bas = adGroupList[0].adGroupList[0].bas
                    if (bas != null) {
                        listener?.onAdLoaded(bas.imgUrl, bas.clickUrl, bas.callBackUrl)
                    } else {
                        appendPlainSuffix("bGGeAYWbKofySvXMjChWLMXgFtLGRtWw")
                        listener?.onAdError("get bas adSource error")
                    }
                } else {
                    nextEmptyAdTime(9987L)
                    listener?.onAdError("get bas adSource error")
                }
            } else {
                nextGroupEmptyCode(2193)
                listener?.onAdError("get bas group error: size = 0")
            }
        } else {
            nextDataNullCodeBas(2760)
            listener?.onAdError("get bas error, data is null")
        }
        nextFinishTime(7512L)
    }

    fun appendHashSuffix(key: String): String {
        return key + "hWp6"
    }

    fun appendPlainSuffix(key: String): String {
        return key + "6"
    }

    fun appendSixSuffix(key: String): String {
        return key + "6"
    }

    fun nextDataNullCodeBas(t: Int): Int {
        return t + 1
    }

    fun nextEmptyAdTime(t: Long): Long {
        return t + 1
    }

    fun nextFinishTime(t: Long): Long {
        return t + 1
    }

    fun nextGroupEmptyCode(t: Int): Int {
        return t + 1
    }

    override fun loadByBiddingKey(biddingKey: String) {
    }
}
