package app.ads2

import ad.callback.AdLoadCallback2
import app.report2.AdEventReporter

/**
 * What the ad bases of each format share: a shown ad's events go to mListener, and are reported
 * under the format's kind (for example "sdk_splash"); the network's answer to a load, or its
 * timeout, reaches the load callback.
 */
abstract class NetworkAdBase<L>(private val reportKind: String) : AbstractAdLoader() {

    var mListener: L? = null

    fun setAdInteractionListener(interactionListener: L?) {
        mListener = interactionListener
    }

    fun innerReportEvent(event: String, errMsg: String = "") {
        AdEventReporter.reportEvent(reportKind, mAdBean, mAdBean.target, event, errMsg)
    }

    private val reported = HashSet<String>()

    /** Reports event for this ad once: a show or click heard again is not reported again. */
    fun reportOnce(event: String) {
        if (reported.add(event)) innerReportEvent(event)
    }

    abstract fun getAdSourceType(): String

    /** The callback of this ad's load, kept when the load starts; a timeout answers it. */
    var loadCallback: AdLoadCallback2<*>? = null

    fun answerTimeout() {
        loadCallback?.onError(0, "${getAdSourceType()}: Ad error, ad request timed out")
    }

    /**
     * The network answered the load: after the timeout that is only reported; else kept (which
     * keeps the network's ad and tells whether there was one) decides whether the load callback
     * hears this ad or nullMsg.
     */
    fun answerLoad(nullMsg: String, kept: () -> Boolean) {
        if (allianceAdReqIsTimeout) {
            innerReportEvent("ad_request_timeout_success", "Ad response timed out [30000] succeeded after")
            return
        }
        setAllianceAdReqResponseSuc()
        if (!kept()) {
            loadCallback?.onError(0, "${getAdSourceType()}$nullMsg")
            return
        }
        mAdReqIsSuc = true
        // The callback kept is the one of this ad's own load, so it takes this ad.
        @Suppress("UNCHECKED_CAST")
        (loadCallback as AdLoadCallback2<Any>?)?.onSuccess(this)
    }

    /** The network's load failed: after the timeout that is only reported; else the load callback hears it. */
    fun answerLoadFailed(code: Int, msg: String) {
        if (allianceAdReqIsTimeout) {
            innerReportEvent("ad_request_timeout_failed", "Ad response timed out [30000] fails after")
            return
        }
        setAllianceAdReqResponseSuc()
        loadCallback?.onError(code, msg)
    }
}
