package ad.loader2

import ad.AdAdapter
import android.app.Activity
import app.ads.loader.BaseAdLoader
import app.ads.loader2.AdLoader
import group.SubStyleConfig
import uh.AdResult

/**
 * Runs a location's sub-styles one after another (AdLoadingActivity): a preload style opens its
 * presenter screen with the preloaded ad, a load style opens the screen that loads and shows it,
 * and a failure goes on to the next sub-style.
 */
class AdLoadProcess : BaseAdLoader() {

    fun runLoad(activity: Activity, locationCode: String) {
        mActivity = activity
        mLocationCode = locationCode
        releaseAd()
    }

    override fun releaseAd() {
        AdLoader.getInstance().loadAdSource(mLocationCode, object : AdAdapter() {
            override fun onResult(success: Boolean, adAsset: SubStyleConfig?) {
                val list = adAsset?.getSubStyleList()
                if (success && !list.isNullOrEmpty()) {
                    mSubStyleList = list
                    loadAd(mLocationCode, list[0])
                }
            }
        })
    }

    override fun loadAd(locationCode: String, subStyleId: String) {
        when {
            subStyleId.contains(SUB_PRELOAD_INTERCTION_STYLE) || subStyleId.contains(BIDDING_SUB_INTERCTION_STYLE) -> preloadInterstitialAd()
            subStyleId.contains(RANDOM_PRELOAD_FULLSCREEN_STYLE) || subStyleId.contains(BIDDING_SUB_FULLSCREEN_STYLE) -> preLoadFullScreen()
            subStyleId.contains(SUB_PRELOAD_SPLASH_STYLE) || subStyleId.contains(BIDDING_SUB_SPLASH_STYLE) -> preloadSplashAd()
            subStyleId.contains(SUB_INTERCTION_STYLE) -> startActivity("", config.AdActivityRegistry.pickSplashProvider())
            subStyleId.contains(SUB_FULLSCREEN_STYLE) -> startActivity("", config.AdActivityRegistry.pickFeedProvider())
            else -> nextLoad()
        }
    }

    override fun onLoadFinished() {
    }

    override fun handleAdResult(adResult: AdResult) {
    }

    override fun getAdSourceName(): String = "$mLocationCode --->> $curSubStyle"
}
