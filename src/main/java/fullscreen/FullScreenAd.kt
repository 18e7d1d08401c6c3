package fullscreen

import android.app.Activity
import app.ads2.AbstractAdLoader
import app.report2.AdEventReporter
import sdk.ad.reward.AdInteractionListener

/**
 * A full-screen video ad of one network: shown over an activity, its events go to mListener and
 * are reported as "sdk_full_screen_video".
 */
abstract class FullScreenAd : AbstractAdLoader() {

    var mListener: AdInteractionListener? = null

    fun setAdInteractionListener(interactionListener: AdInteractionListener?) {
        mListener = interactionListener
    }

    fun innerReportEvent(event: String, errMsg: String = "") {
        AdEventReporter.reportEvent("sdk_full_screen_video", mAdBean, mAdBean.target, event, errMsg)
    }

    abstract fun showAd(activity: Activity?)
}
