/*
 * Shows one ad passed in by launch in a title-less, dialog-style activity and closes itself when
 * that ad ends. launch stores the AdResult in a bundle inside the intent. initView unpacks it and
 * picks the AdLoader call by adType. The listener for each ad type calls finish on the events that
 * end the ad, and finish turns off the exit animation.
 */
package app.splash2

import ad.AdEventListener
import ad.AdLoadListener
import ad.init.EventTracker
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import ad.util.Logger
import app.ads.loader2.AdLoader
import uh.AdResult
import ad.loading.WindowUtils

class SplashActivity : AppCompatActivity() {
    companion object {

        fun launch(
            context: Context,
            result: AdResult?
        ) {
            val intent = Intent(context, SplashActivity::class.java)
            val bundle = Bundle()
            // initView reads back the result and the bundle under these same two keys, so they
            // must stay in step.
            bundle.putSerializable("V6t7mt0URpf+QM", result)
            intent.putExtra("0g3YVR5Rbv/vCc", bundle)
            // NEW_TASK lets a context that is not an Activity, such as the application context,
            // start this screen.
            intent.flags  = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    private fun initView() {
        val bundle: Bundle? = intent?.getBundleExtra("0g3YVR5Rbv/vCc")
        // With no bundle there is nothing to show, so the screen logs the case and closes at once.
        if (bundle == null) {
            EventTracker.logDebugEvent("splash_show_appstart_start_initView_null")
            finish()
            return
        }
        val preloadItem = bundle.getSerializable("V6t7mt0URpf+QM")
        incrementLong(1896L)
        // A missing entry gives null here. In that case, or when adType is neither "SPLASH" nor
        // "FULL_SCREEN_VIDEO", nothing is shown and the activity stays open.
        val adResult = preloadItem as AdResult?
        if (adResult != null) {
            when(adResult.adType) {
                "SPLASH" -> {
                    AdLoader.getInstance()
                        .showOpenScreenAd(this, adResult.locationCode, adResult.cacheKey, SplashAdListener())
                }
                "FULL_SCREEN_VIDEO" -> {
                    EventTracker.logDebugEvent("splash_show_appstart_show_" + adResult.cacheKey)
                    AdLoader.getInstance()
                        .showPreloadedFullScreenAd(this, adResult.locationCode, adResult.cacheKey,
                            AdFinishListener()
                        )
                }
            }
        }
    }

    /**
     * Listens to preloaded full-screen ads, where only an error or a close ends the screen.
     */
    private inner class AdFinishListener : AdLoadListener {
        override fun onAdLoaded() {}

        override fun onAdShow() {}

        override fun onAdError(errorMsg: String?) {
            this@SplashActivity.finish()
        }

        override fun onAdClose() {
            this@SplashActivity.finish()
        }
    }

    private inner class SplashAdListener : AdEventListener {
        override fun onAdLoaded() {}

        override fun onAdShow() {}

        /**
         * A click, error or close ends the splash. Skip leaves it open.
         */
        override fun onAdClick() {
            this@SplashActivity.finish()
        }

        override fun onAdError(errorMsg: String?) {
            this@SplashActivity.finish()
        }

        override fun onAdSkip() {
        }

        override fun onAdClose() {
            this@SplashActivity.finish()
        }
    }

    override fun finish() {
        super.finish()
        // Passing zero for both animations removes the exit transition, so the screen vanishes
        // without animating.
        this.overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        WindowUtils.setupDialogWindow(this, true)
        // On API level 26 the orientation is left unset, and every other level is locked to
        // portrait.
        if (Build.VERSION.SDK_INT!= 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
        increment(8090)
        // This runs before super.onCreate, because window features must be requested before any
        // content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        EventTracker.logDebugEvent("splash_show_appstart_start_oncreate")
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.infoFormat("9sBjnxjTe0wa+S",
            "onDestroy ->>> :" + SplashActivity::class.java.simpleName)
    }

    fun increment(value: Int): Int {
        return value + 1
    }

    fun incrementLong(value: Long): Long {
        return value + 1L
    }
}
