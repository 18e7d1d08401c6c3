package app.ads2

import ad.callback.AdLoadCallback2
import app.report2.AdEventReporter

/**
 * What the ad bases of each format share: a shown ad's events go to mListener, and are reported
 * under the format's kind (for example "sdk_splash").
 */
abstract class NetworkAdBase<L>(private val reportKind: String) : AbstractAdLoader() {

    var mListener: L? = null

    fun setAdInteractionListener(interactionListener: L?) {
        mListener = interactionListener
    }

    fun innerReportEvent(event: String, errMsg: String = "") {
        AdEventReporter.reportEvent(reportKind, mAdBean, mAdBean.target, event, errMsg)
    }

    abstract fun getAdSourceType(): String

    /** Answers the load callback of a request that timed out. */
    fun answerTimeout(reqCallback: AdLoadCallback2<*>?) {
        reqCallback?.onError(0, "${getAdSourceType()}: Ad error, ad request timed out")
    }
}
