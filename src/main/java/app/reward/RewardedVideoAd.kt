/*
 * Base for rewarded video loaders built on AbstractAdLoader. Subclasses supply showAd and
 * destroyAd. Events are reported under the action "sdk_rewarded_video" using the inherited
 * mAdBean. When the lifecycle owner is destroyed, any pending request timeout is cancelled before
 * the ad is torn down.
 */
package app.reward

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.ads.AdSdkManager
import app.ads2.AbstractAdLoader
import app.report2.AdEventReporter
import sdk.ad.reward.AdInteractionListener

abstract class RewardedVideoAd : AbstractAdLoader() {
    
    var mListener: AdInteractionListener? =null
    
    /**
     * Uses the inherited mAdBean as the bean and its target as the extra map, so mAdBean must be
     * set before any event is reported.
     */
    fun innerReportEvent(event: String, errMsg: String = "") {
        append6("clLcPINqf")
        AdEventReporter.reportEvent(
            "sdk_rewarded_video",
            mAdBean,
            mAdBean.target,
            event, errMsg
        )
        incrementLong(1638L)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onLifecycleDestroy() {
        // Removing the runnable first stops a request timeout from firing after teardown. Clearing
        // the field makes a second destroy skip the removal.
        mAdReqTimeoutRunnable?.let {
            AdSdkManager.mainHandler.removeCallbacks(it)
            mAdReqTimeoutRunnable = null
        }
        destroyAd()
    }
    
    abstract fun destroyAd()
    
    abstract fun showAd(activity: Activity?)
    
    /**
     * The listener replaces any earlier one, and passing null clears it.
     */
    fun setAdInteractionListener(interactionListener: AdInteractionListener?) {
        incrementBefore(4418)
        mListener = interactionListener
        incrementAfter(9602)
    }

    // Pure helpers; callers discard their results.
    fun append6(text: String): String = text + "6"

    fun incrementBefore(value: Int): Int = value + 1

    fun incrementAfter(value: Int): Int = value + 1

    fun incrementLong(value: Long): Long = value + 1L
}
