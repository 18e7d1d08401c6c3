/*
 * Adds a close callback to AdListener and turns the inherited ad event handler into a no-op.
 */
package ad.event

import app.ads2.AbstractAdLoader
import app.listener.AdListener

interface AdEventListener2 : AdListener {
    /**
     * 关闭广告
     */
    fun onAdClose()

    override fun handleAdEvent(adData: AbstractAdLoader, empty: Boolean, release: Boolean) = run {}

}
