/*
 * Holds one shared AppLovin SDK instance and caches ad objects by ad unit id, with one map per
 * format: interstitial, rewarded, banner, native loader and app open. Each create method builds a
 * new ad object for the id, stores it in its map over any earlier entry, and returns it through
 * the matching getter. If the SDK does not exist yet, the create method builds it from the stored
 * app key and ActivityTracker's app context. initSdk stores the key and builds the SDK only once,
 * and it is the only path that applies the verbose logging flag, so it must run before any create
 * call for that flag to take effect.
 */
package ad.util

import android.app.Activity
import android.content.Context
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkSettings

object MaxAdManager {

    /**
     * lateinit, so reading it before initSdk or a create method assigns it throws; every writer
     * checks isInitialized before touching it.
     */
    lateinit var maxSdk: AppLovinSdk

    // Store interstitial ads:
    // AdUnitId to its interstitialAd instance
    private val interstitialAds = mutableMapOf<String, MaxInterstitialAd>()

    // Store rewarded ads:
    // AdUnitId to its rewardedAd instance
    private val rewardedAds = mutableMapOf<String, MaxRewardedAd>()

    // Store banner ads:
    // AdUnitId to its banner instance
    private val bannerAds = mutableMapOf<String, MaxAdView>()

    // Store native ad loaders:
    // AdUnitId to its native ad loader instance
    private val nativeAdLoaders = mutableMapOf<String, MaxNativeAdLoader>()

    // Store app open ads:
    // AdUnitId to its app open ad instance
    private val appOpenAds = mutableMapOf<String, MaxAppOpenAd>()

    /**
     * Stays null until setAppKey or initSdk runs, so a create call made before either passes
     * getAppKey's empty-string fallback to the SDK.
     */
    private var appKey: String? = null

    fun getAppKey(): String {
        return appKey ?: ""
    }

    fun setAppKey(key: String) {
        appKey = key
    }

    /**
     * Returns null for an id that no create method has stored yet.
     */
    fun getInterstitialAd(adUnitId: String): MaxInterstitialAd? {
        return interstitialAds[adUnitId]
    }

    fun getRewardedAd(adUnitId: String): MaxRewardedAd? {
        return rewardedAds[adUnitId]
    }

    fun getNativeAdLoader(adUnitId: String): MaxNativeAdLoader? {
        return nativeAdLoaders[adUnitId]
    }


    fun getAppOpenAd(adUnitId: String): MaxAppOpenAd? {
        return appOpenAds[adUnitId]
    }

    fun getBannerAd(adUnitId: String): MaxAdView? {
        return bannerAds[adUnitId]
    }

    fun createInterstitialAd(act: Activity, adUnitId: String): MaxInterstitialAd? {
        // The SDK is built here only on first use, and both branches construct the same ad object.
        // A second call with the same id replaces the cached instance, so callers holding the old
        // one keep a separate object.
        interstitialAds[adUnitId] = if (this::maxSdk.isInitialized) {
            MaxInterstitialAd(adUnitId, maxSdk, act)
        } else {
            maxSdk = AppLovinSdk.getInstance(getAppKey(), AppLovinSdkSettings(ActivityTracker.getAppContext()), ActivityTracker.getAppContext())
            // Matches initSdk's mediation setup, but verbose logging is never set on this path.
            maxSdk.setMediationProvider("max")
            MaxInterstitialAd(adUnitId, maxSdk, act)
        }
        return getInterstitialAd(adUnitId)
    }


    fun createRewardedAd(act: Activity, adUnitId: String): MaxRewardedAd? {
        rewardedAds[adUnitId] = if (this::maxSdk.isInitialized) {
            // Uses the library's getInstance factory, unlike the constructor calls the other
            // formats use.
            MaxRewardedAd.getInstance(adUnitId, maxSdk, act)
        } else {
            maxSdk = AppLovinSdk.getInstance(getAppKey(), AppLovinSdkSettings(ActivityTracker.getAppContext()), ActivityTracker.getAppContext())
            maxSdk.setMediationProvider("max")
            MaxRewardedAd.getInstance(adUnitId, maxSdk, act)
        }
        return getRewardedAd(adUnitId)
    }

    fun createNativeAdLoader(context: Context, adUnitId: String): MaxNativeAdLoader? {
        nativeAdLoaders[adUnitId] = if (this::maxSdk.isInitialized) {
            MaxNativeAdLoader(adUnitId, maxSdk, context)
        } else {
            maxSdk = AppLovinSdk.getInstance(getAppKey(), AppLovinSdkSettings(ActivityTracker.getAppContext()), ActivityTracker.getAppContext())
            maxSdk.setMediationProvider("max")
            MaxNativeAdLoader(adUnitId, maxSdk, context)
        }
        return getNativeAdLoader(adUnitId)
    }

    fun createAppOpenAd(context: Context, adUnitId: String): MaxAppOpenAd? {
        appOpenAds[adUnitId] = if (this::maxSdk.isInitialized) {
            // The app open ad is built from the id and SDK alone.
            MaxAppOpenAd(adUnitId, maxSdk)
        } else {
            maxSdk = AppLovinSdk.getInstance(getAppKey(), AppLovinSdkSettings(ActivityTracker.getAppContext()), ActivityTracker.getAppContext())
            maxSdk.setMediationProvider("max")
            MaxAppOpenAd(adUnitId, maxSdk)
        }
        return getAppOpenAd(adUnitId)
    }

    fun createBannerAd(context: Context, adUnitId: String): MaxAdView? {
        bannerAds[adUnitId] = if (this::maxSdk.isInitialized) {
            MaxAdView(adUnitId, maxSdk, context)
        } else {
            maxSdk = AppLovinSdk.getInstance(getAppKey(), AppLovinSdkSettings(ActivityTracker.getAppContext()), ActivityTracker.getAppContext())
            maxSdk.setMediationProvider("max")
            MaxAdView(adUnitId, maxSdk, context)
        }
        return getBannerAd(adUnitId)
    }

    fun initSdk(appKey: String, verboseLogging: Boolean) : AppLovinSdk {
        // The key is stored even when the SDK already exists. The existing instance is then
        // returned unchanged, so a different key or logging flag passed on a later call does not
        // reach it.
        setAppKey(appKey)
        if(this::maxSdk.isInitialized) {
            return maxSdk
        }
        // Initialize the AppLovin Mediation SDK within the AppLovinSdk instance
        maxSdk = AppLovinSdk.getInstance(appKey, AppLovinSdkSettings(ActivityTracker.getAppContext()), ActivityTracker.getAppContext())
        maxSdk.setMediationProvider("max")
        // Applied only when this call is the one that creates the SDK.
        maxSdk.settings.setVerboseLogging(verboseLogging)

        return maxSdk
    }
}
