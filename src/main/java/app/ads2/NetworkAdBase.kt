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

    /** The callback of this ad's load, kept by the load helpers; a timeout answers it. */
    var loadCallback: AdLoadCallback2<*>? = null

    fun answerTimeout() {
        loadCallback?.onError(0, "${getAdSourceType()}: Ad error, ad request timed out")
    }
}
