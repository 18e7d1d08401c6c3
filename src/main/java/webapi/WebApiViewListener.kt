package webapi

import admodel.WebApiAdData
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import app.ad.AdEventListener
import app.ads2.NetworkAdBase
import app.ads2.ShownAdListener

/** Passes a web-API ad view's show, click and close to the ad's listener, reporting show and click. */
class WebApiViewListener(private val ad: NetworkAdBase<out ShownAdListener>) : AdEventListener {
    override fun onAdShow() {
        ad.innerReportEvent("ad_show")
        ad.mListener?.onAdShow()
    }

    override fun onAdClose() {
        ad.mListener?.onAdClose()
    }

    override fun onAdClick() {
        ad.innerReportEvent("ad_click")
        ad.mListener?.onAdClick()
    }
}

/** Shows this web-API ad by starting screen; hand gives the ad to the screen first. */
fun NetworkAdBase<out ShownAdListener>.startWebApiScreen(activity: Activity?, screen: Class<out Activity>, hand: () -> Unit) {
    val data = mWAAdData
    if (activity == null || data == null) {
        mListener?.onAdError("${getAdSourceType()}: no activity or ad data")
        return
    }
    data.listener = WebApiViewListener(this)
    hand()
    activity.startActivity(Intent(activity, screen))
}

/** Shows this web-API ad in its container, as the view that view makes of its data. */
fun NetworkAdBase<out ShownAdListener>.showWebApiView(adContainer: ViewGroup?, view: (Context, WebApiAdData) -> View) {
    val data = mWAAdData
    if (adContainer == null || data == null) {
        mListener?.onAdError("${getAdSourceType()}: no container or ad data")
        return
    }
    data.listener = WebApiViewListener(this)
    adContainer.removeAllViews()
    adContainer.addView(view(adContainer.context, data))
}
