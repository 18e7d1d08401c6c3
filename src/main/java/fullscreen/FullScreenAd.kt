package fullscreen

import android.app.Activity
import app.ads2.NetworkAdBase
import sdk.ad.reward.AdInteractionListener

/**
 * A full-screen video ad of one network: shown over an activity, its events go to mListener and
 * are reported as "sdk_full_screen_video".
 */
abstract class FullScreenAd : NetworkAdBase<AdInteractionListener>("sdk_full_screen_video") {

    abstract fun showAd(activity: Activity?)
}
