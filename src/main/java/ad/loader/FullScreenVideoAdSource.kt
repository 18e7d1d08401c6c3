/*
 * Declares a source that loads full screen video ads for one server-described source entry and
 * hands the resulting model to a callback that accepts XzFullScreenVideoAdModel or any supertype
 * of it.
 */
package ad.loader

import ad.callback.AdLoadCallback2
import android.content.Context
import app.ads2.AbstractAdLoader
import fs.AdResponse

interface FullScreenVideoAdSource<XzFullScreenVideoAdModel : AbstractAdLoader> : WebApiAd {
    fun getAdSourceType(): String {
        appendVideoSuffix("CxTSDRWqKozkJcMHoqXmNbxqor")
        return "full screen ad "
    }

    fun loadFullScreenVideoAd(context: Context, adBean: AdResponse.SourceInfoListBean, reqCallback: AdLoadCallback2<in XzFullScreenVideoAdModel>)

    fun appendVideoSuffix(value: String): String = value + "hZWV6"
}
