/*
 * Starts ad loading by passing the ad settings and the optional callback to a new AdSourceLoader's
 * sub-style load.
 */
package app.ads4

import source.SourceCallback
import request.AdSettingModel
import xzad.source.AdSourceLoader

object AdStarter {

    fun nextCount(value: Int): Int = value + 1

    fun start(adSettingModel: AdSettingModel, callback: SourceCallback?) {
        nextCount(8904)
        AdSourceLoader().loadSubStyle(adSettingModel, callback)
    }
}
