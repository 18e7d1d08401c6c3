package webapi

import app.ad.AdEventListener
import markers.ServiceMarker

/** Passes a web-API ad view's show, click and close to the ad's listener, reporting show and click. */
class WebApiViewListener(private val listener: () -> ServiceMarker?, private val report: (String) -> Unit) : AdEventListener {
    override fun onAdShow() {
        report("ad_show")
        listener()?.onAdShow()
    }

    override fun onAdClose() {
        listener()?.onAdClose()
    }

    override fun onAdClick() {
        report("ad_click")
        listener()?.onAdClick()
    }
}
