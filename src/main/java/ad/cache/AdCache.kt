/*
 * Keeps preloaded ad loaders in memory in three thread-safe, lazily created maps: regular cache
 * entries with a price and an expiry, bidding entries, and a string-to-string key map that links
 * keys to cache keys. The put methods stamp the current time and compute expiry from the bean's
 * preloadCacheTime, read as seconds. Readers either peek, through getCacheAd, getBiddingAd and the
 * getCache helpers, or pop, which removes the entry and its linked key before checking expiry.
 * Expired entries are logged or reported through AdTracker and yield null or false instead of the
 * ad.
 */
package ad.cache

import ad.util.AdTracker
import ad.util.Logger
import app.ads2.AbstractAdLoader
import fs.AdResponse
import java.util.concurrent.ConcurrentHashMap
import model.AdSourceInfo
import model.CacheAd

object AdCache {

    /**
     * The pop methods remove the entry stored under the ad's location code plus a fixed suffix,
     * using the two-argument remove so that a mapping replaced concurrently with another value is
     * left in place.
     */
    private val mKeyMap: ConcurrentHashMap<String, String> by lazy {
        ConcurrentHashMap()
    }

    private val mCacheMap: ConcurrentHashMap<String, CacheAd> by lazy {
        ConcurrentHashMap()
    }

    private val mBiddingAdMap: ConcurrentHashMap<String, AdSourceInfo> by lazy {
        ConcurrentHashMap()
    }

    fun getCacheAd(key: String): CacheAd? {
        if (key.isEmpty()) return null
        return mCacheMap[key]
    }

    fun putKey(key: String, cacheKey: String): Boolean {
        if (key.isNotEmpty() && cacheKey.isNotEmpty()) {
            mKeyMap[key] = cacheKey
            return true
        }
        return false
    }

    /**
     * Expiry is checked lazily here: an entry past expirationTime is removed, logged and tracked,
     * and false is returned, so true means only that the entry was present and unexpired at the
     * moment of the check.
     */
    fun hasValidCache(key: String): Boolean = if (mCacheMap.containsKey(key)) {
        val cacheAd = getCacheAd(key)
        if (null != cacheAd) {
            val curTime = System.currentTimeMillis()
            // The comparison is strict, so at exactly expirationTime the entry still counts as
            // valid.
            if (curTime > cacheAd.expirationTime) {
                mCacheMap.remove(key)
                val msg =
                    "check[" + cacheAd.adLocationCode + "] local ad[" + cacheAd.adId + "," + cacheAd.adRealPrice + "}]has expiration time..remove cur_time:" + curTime + ",c_time:" + cacheAd.createTime + ",exp_time:" + cacheAd.expirationTime
                AdTracker.trackEvent(
                    "sdk_full_screen_video",
                    null,
                    null,
                    eventAttr = "test_get_higher_price_failed",
                    eventMsg = msg
                )
                Logger.error(msg)
                false
            } else {
                true
            }
        } else false

    } else false

    /**
     * get bidding ad and remove
     */
    fun <AdModel : AbstractAdLoader> popBiddingAd(key: String): AdModel? = if (key.isNotEmpty()) {
        mBiddingAdMap.remove(key)?.let {
            // The link is removed only if it still maps to the value just read.
            mKeyMap[it.adLocationCode + "_bidding_key!@#\$123"]?.let { cacheKey ->
                Logger.debug("remove key--> ${mKeyMap.remove(it.adLocationCode + "_bidding_key!@#\$123", cacheKey)}")
            }
            val timestamp = System.currentTimeMillis()
            if (timestamp > it.expirationTime) {
                Logger.debug("current ad has expiration: exp_time = ${it.expirationTime}")
                AdTracker.trackEvent(
                    "sdk_full_screen_video", null, null, eventAttr = "test_get_cache_ad_null",
                    eventMsg = "key=" + key + " ," + "[bidding]" + it.adLocationCode + " ad has expiration:" + " c_time=" + it.createTime + ", e_time = " + it.expirationTime + ",cur_time = " + timestamp
                )
                null
            } else {
                it.adData as? AdModel
            }
        }

    } else null

    /**
     * getCacheAd ad and remove
     */
    fun <AdModel : AbstractAdLoader> popCacheAd(key: String): AdModel? = if (key.isNotEmpty()) {
        val cacheAd = mCacheMap.remove(key);
        if (null != cacheAd) {
            mKeyMap[cacheAd.adLocationCode + "_higher_price_key!@#\$123"]?.let { cacheKey ->
                mKeyMap.remove(cacheAd.adLocationCode + "_higher_price_key!@#\$123", cacheKey)
            }
            val timestamp = System.currentTimeMillis()
            if (timestamp > cacheAd.expirationTime) {
                AdTracker.trackEvent(
                    "sdk_full_screen_video", null, null, eventAttr = "test_get_cache_ad_null",
                    eventMsg = "key=" + key + " ," + cacheAd.adLocationCode + " ad[ " + cacheAd.adId + " , adRealPrice:" + cacheAd.adRealPrice + " ]expiration:" + " c_time=" + cacheAd.createTime + ", e_time = " + cacheAd.expirationTime + ",cur_time = " + timestamp
                )
                null
            } else {
                cacheAd.adData as? AdModel?
            }
        } else {
            AdTracker.trackEvent(
                "sdk_full_screen_video",
                null,
                null,
                eventAttr = "test_get_cache_ad_null",
                eventMsg = "key=" + key + " ," + "mCacheMap.remove(key)->null"
            )
            null
        }

    } else {
        AdTracker.trackEvent(
            "sdk_full_screen_video",
            null,
            null,
            eventAttr = "test_get_cache_ad_null",
            eventMsg = "get key->null,value: $key"
        )
        null
    }

    fun getBiddingAd(key: String): AdSourceInfo? =
        if (key.isEmpty()) null else mBiddingAdMap[key]

    /**
     * The getCache helpers read without removing or checking expiry, and return 0, 0.0 or an empty
     * string for an empty or absent key.
     */
    fun getCacheCreateTime(key: String): Long {
        if (key.isEmpty()) return 0L
        return getCacheAd(key)?.createTime ?: 0L
    }

    fun getCacheRealPrice(key: String): Double {
        if (key.isEmpty()) return 0.0
        return getCacheAd(key)?.adRealPrice ?: 0.0
    }

    fun getCacheSourceType(key: String): String {
        if (key.isEmpty()) return ""
        return getCacheAd(key)?.adSourceType ?: ""
    }

    fun getCacheKey(key: String): String {
        if (key.isEmpty()) return ""
        return mKeyMap[key] ?: ""
    }

    fun putCacheAd(
        key: String,
        adData: AbstractAdLoader,
        adBean: AdResponse.SourceInfoListBean,
        adRealPrice: Double = 0.0
    ): Boolean {
        if (key.isNotEmpty() && adBean.sourceType.isNotEmpty()) {
            val createTime = System.currentTimeMillis()
            // preloadCacheTime is multiplied into milliseconds; for example, 30 gives expireTime =
            // createTime + 30000. With 0, the entry counts as expired from the next millisecond
            // on.
            val expireTime = createTime + adBean.preloadCacheTime * 1000
            var info = CacheAd(
                createTime,
                expireTime,
                adData,
                adBean.sourceType,
                adBean.adLocationCode,
                adBean.id,
                adBean.ecpm.toString(),
                adRealPrice
            )
            mCacheMap[key] = info
            return true
        }
        AdTracker.trackEvent(
            "sdk_full_screen_video", null, null, eventAttr = "test_get_cache_ad_null",
            eventMsg = "putAdToMap::key->null, key.value: $key ," + "adBean.sourceType=${adBean.sourceType}"
        )
        return false
    }

    /**
     * Clears the key-map and bidding-map entries under this exact key only.
     */
    fun removeAd(key: String) {
        if (key.isEmpty()) return
        if (mKeyMap.containsKey(key)) {
            mKeyMap.remove(key)
        }
        if (mBiddingAdMap.containsKey(key)) {
            mBiddingAdMap.remove(key)
        }
    }

    fun putBiddingAd(
        key: String,
        adData: AbstractAdLoader,
        adBean: AdResponse.SourceInfoListBean,
        adEcpmLevelFirst: Double,
        adWinnerPlatform: String
    ): Boolean {
        // Unlike putCacheAd, an empty sourceType is accepted, and an empty key returns false
        // without tracking.
        if (key.isEmpty()) return false
        val createTime = System.currentTimeMillis()
        val expireTime = createTime + (adBean.preloadCacheTime * 1000)
        val adSourceInfo = AdSourceInfo(
            createTime,
            expireTime,
            adData,
            adBean.sourceType,
            adBean.adLocationCode,
            adBean.id,
            adBean.codeId,
            adEcpmLevelFirst,
            adWinnerPlatform
        )
        mBiddingAdMap[key] = adSourceInfo
        Logger.info("add bidding ad to map: success")
        return true
    }

    /**
     * Checks presence only; expiry is not checked.
     */
    fun hasBiddingAd(key: String): Boolean {
        return mBiddingAdMap.containsKey(key)
    }

}
